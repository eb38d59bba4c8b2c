/*
 * Implements the delegate by forwarding each call to static Helper routines, with a string-decode
 * step added before decryption.
 */
package cn.com.chinatelecom.account.api.report;

import android.content.Context;

import cn.com.chinatelecom.account.api.Helper;
import cn.com.chinatelecom.account.api.codec.StringCodec;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("33a32a89cd253f7ab8eccfa69808aa05-classes")
public class ApiDelegateImpl implements ApiDelegate {
    public ApiDelegateImpl() {
    }

    @Override
    public String buildPayload(Context mContext, String appid, String userId, String appSecret, long datetime, boolean isAuth, String deviceinfo) {
        return Helper.dnepah(mContext, appid, userId, appSecret, datetime, false, isAuth, deviceinfo);
    }

    @Override
    public String decryptString(String data, String key) {
        try {
            // Any Throwable from decoding or decrypting yields an empty string, and so does a null
            // result; the bytes become text in the platform default charset.
            byte[] decrypted = Helper.dnepmret(StringCodec.decode(data), key);
            return decrypted == null ? "" : new String(decrypted);
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public String getDeviceInfo(boolean isAuth) {
        return Helper.cepahsul(isAuth);
    }
}
