/*
 * Reports a wake-up link to the deep-link service's device-fingerprint endpoint and logs the
 * outcome; the blocking HTTP post runs on whichever thread executes this Runnable. The JSON body
 * carries the app key, the wake-up URL, a seconds timestamp and, when present, the ZID.
 */
package com.umeng.umlink.internal;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.debug.UMLog;
import com.umeng.commonsdk.utils.UMUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

// reportFP
@ModuleAnnotation("371e68c562ffed01b91f87f7d4a20953-classes")
public final class FingerprintReporter implements Runnable {
    public final Context context;
    public final String wakeupUrl;

    public FingerprintReporter(Context context, String str) {
        this.context = context;
        this.wakeupUrl = str;
    }

    @Override
    public final void run() {
        // Stays empty if building the JSON fails, and the post below still goes out with that
        // empty body.
        String str = "";
        try {
            // 构建请求参数
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("appkey", UMUtils.getAppkey(this.context));
            jSONObject.put("wakeupUrl", this.wakeupUrl);
            // Seconds as a string; e.g. 12,345 ms gives 12 and the field "12".
            jSONObject.put("time", "" + ((int) (System.currentTimeMillis() / 1000)));
            String umengZID = UMConfigure.getUmengZID(this.context);
            if (umengZID != null) {
                jSONObject.put("zid", umengZID);
            }
            str = jSONObject.toString();
        } catch (Exception unused) {
            UMLog.mutlInfo("Link", "[reportFP error]:param", 3, "", null, null);
        }
        // 发送请求参数
        String str2 = HttpUtil.post("https://deeplink.umeng.com/deeplink/deviceFingerprint", str);
        try {
            // An empty reply and a non-200 code both become exceptions, so the single catch logs
            // every failure at level 1 with its message; a missing code field throws there too.
            if (TextUtils.isEmpty(str2)) {
                throw new Exception("network error");
            }
            JSONObject response = new JSONObject(str2);
            if (response.getInt("code") != 200) {
                throw new Exception("code=" + response.getInt("code"));
            } else {
                UMLog.mutlInfo("Link", "[reportFP result]:200", 3, "", null, null);
            }
        } catch (Throwable th) {
            UMLog.mutlInfo("Link", "[reportFP error]:" + th.getMessage(), 1, "", null, null);
        }

    }
}
