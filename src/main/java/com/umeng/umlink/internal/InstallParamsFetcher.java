/*
 * Looks up install-time deep-link parameters and reports them to a UMLinkListener, running off the
 * main thread and posting every callback to ExecutorHolder.mainHandler. A run registers for
 * configuration once, answers from LinkManager's install cache when enabled, otherwise enforces
 * the request interval and posts the match request. A 200 reply is cached raw, parsed, saved
 * through LinkManager.saveLink and passed to onInstall; throttling, network and parse failures end
 * in onError.
 */
package com.umeng.umlink.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.umeng.ccg.CcgAgent;
import com.umeng.commonsdk.debug.UMLog;
import com.umeng.umlink.UMLinkListener;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

// getInstallParams
@ModuleAnnotation("371e68c562ffed01b91f87f7d4a20953-classes")
public final class InstallParamsFetcher implements Runnable {
    public final Context context;
    public final UMLinkListener listener;

    public InstallParamsFetcher(Context context, UMLinkListener listener) {
        this.context = context;
        this.listener = listener;
    }


    @Override
    public final void run() {
        // configInitialized is set even when registration throws, so a failed registration is not
        // retried on later runs.
        if (!LinkManager.configInitialized) {
            try {
                // 自己请求配置
                CcgAgent.getConfigInfo(new InitConfigResultListener());
                // 配置更新监听
                CcgAgent.registerConfigUpdateListener(new ConfigUpdateHandler());
            } catch (Throwable th) {
                UMLog.mutlInfo("Link", "[initConfig error]:" + th.getMessage(), 1, "", null, null);
            }
            LinkManager.configInitialized = true;
        }
        // 尝试读本地缓存
        if (LinkManager.installCacheEnabled) {
            // A non-null cached pair is delivered with no network request and without updating
            // lastRequestTime.
            Pair cached = LinkManager.readInstallCache(this.context);
            if (cached != null) {
                InstallSuccessRunnable firstParamRunnable = new InstallSuccessRunnable(this, cached);
                ExecutorHolder.mainHandler.post(firstParamRunnable);
                return;
            }
        }
        String deviceFingerprintUrl;
        // 检查请求间隔
        if (LinkManager.lastRequestTime != 0) {
            // Whole seconds on the monotonic elapsedRealtime clock, truncated; e.g. last at 10,000
            // ms and now 69,900 ms gives 59, which an interval of 60 refuses.
            long currentTimeMillis = (SystemClock.elapsedRealtime() - LinkManager.lastRequestTime) / 1000;
            long duration = LinkManager.requestInterval;
            if (currentTimeMillis < duration) {
                deviceFingerprintUrl = "request too frequent, interval config: " + LinkManager.requestInterval + " current:" + currentTimeMillis;
                UMLog.mutlInfo("Link", "[getInstallParams failed]:" + deviceFingerprintUrl, 3, "", null, null);
                InstallErrorRunnable errorRunnable = new InstallErrorRunnable(this, deviceFingerprintUrl);
                ExecutorHolder.mainHandler.post(errorRunnable);
                return;
            }
        }
        // Stamped before the request, so a failed or empty reply still starts a new interval.
        LinkManager.lastRequestTime = SystemClock.elapsedRealtime();
        // 请求安装参数
        String e2 = HttpUtil.post("https://deeplink.umeng.com/deeplink/match", LinkManager.buildMatchParams(this.context).toString()); // network

        try {
            // Empty replies and non-200 codes are thrown so the catch below reports them through
            // onError with their message.
            if (TextUtils.isEmpty(e2)) {
                throw new Exception("network error");
            } else {
                JSONObject jSONObject = new JSONObject(e2);
                if (jSONObject.getInt("code") != 200) {
                    throw new Exception("code=" + jSONObject.getInt("code"));
                } else {
                    SharedPreferences sharedPreferences = null;
                    Context context = this.context;
                    if (context != null) {
                        sharedPreferences = context.getSharedPreferences("umeng_general_config", 0);
                    }
                    if (sharedPreferences != null) {
                        // The raw reply is stored before data is parsed, so it is cached even when
                        // data is null or a later lookup throws; commit writes synchronously on
                        // this background thread.
                        sharedPreferences.edit().putString("umlink_install_cache", e2).commit();
                    }
                    HashMap hashMap = new HashMap();
                    Uri uri = Uri.EMPTY;
                    String str2 = "";
                    // A null or absent data field means no match: the listener gets an empty map
                    // and Uri.EMPTY, and saveLink is skipped.
                    if (jSONObject.isNull("data")) {
                        UMLog.mutlInfo("Link", "[match result]:none", 3, str2, null, null);
                    } else {
                        JSONObject jSONObject3 = jSONObject.getJSONObject("data");
                        // linkId, installParams, matchType and wakeupUrl are all required; a
                        // missing one throws and the run ends in onError.
                        String string = jSONObject3.getString("linkId");
                        if (!TextUtils.isEmpty(string)) {
                            str2 = string;
                        }
                        JSONObject jSONObject4 = jSONObject3.getJSONObject("installParams");
                        Iterator keys = jSONObject4.keys();
                        while (keys.hasNext()) {
                            String str3 = (String) keys.next();
                            hashMap.put(str3, jSONObject4.getString(str3));
                        }
                        String string2 = jSONObject3.getString("matchType");
                        String string3 = jSONObject3.getString("wakeupUrl");
                        if (!TextUtils.isEmpty(string3)) {
                            // Tags the parsed wake-up link with the _scene_=install query parameter.
                            uri = Uri.parse(string3).buildUpon().appendQueryParameter("_scene_", "install").build();
                        }
                        UMLog.mutlInfo("Link", "[match result]:" + string2, 3, "", null, null);
                        // An empty linkId is passed as the empty string.
                        LinkManager.saveLink(this.context, str2, uri, "install");

                    }
                    InstallResultRunnable installResultRunnable = new InstallResultRunnable(this, hashMap, uri);
                    ExecutorHolder.mainHandler.post(installResultRunnable);
                }
            }
        } catch (Throwable th3) {
            deviceFingerprintUrl = th3.getMessage();
            UMLog.mutlInfo("Link", "[getInstallParams failed]:" + deviceFingerprintUrl, 1, "", null, null);
            FetchErrorRunnable fetchErrorRunnable = new FetchErrorRunnable(this, deviceFingerprintUrl);
            ExecutorHolder.mainHandler.post(fetchErrorRunnable);
            return;
        }


    }
}
