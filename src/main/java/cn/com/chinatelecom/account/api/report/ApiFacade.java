/*
 * Offers static entry points over one ApiDelegateImpl held in a static field. Each encrypted
 * variant passes true as the delegate's flag and each plain variant passes false, while decryption
 * is forwarded unchanged.
 */
package cn.com.chinatelecom.account.api.report;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("33a32a89cd253f7ab8eccfa69808aa05-classes")
public class ApiFacade {
    /**
     * Created once when the class initializes and shared by every static method; nothing in this
     * class replaces it.
     */
    private static ApiDelegate mDelegate = new ApiDelegateImpl();

    public ApiFacade() {
    }

    public static String getEncryptedDeviceInfo() {
        return mDelegate.getDeviceInfo(true);
    }

    public static String buildEncryptedPayload(Context context, String unKey, String appId, String clientType, long timeStamp, String deviceInfo) {
        return mDelegate.buildPayload(context, unKey, appId, clientType, timeStamp, true, deviceInfo);
    }

    public static String decryptString(String data, String key) {
        return mDelegate.decryptString(data, key);
    }

    public static String getPlainDeviceInfo() {
        return mDelegate.getDeviceInfo(false);
    }

    public static String buildPlainPayload(Context context, String unKey, String appId, String clientType, long timeStamp, String deviceInfo) {
        return mDelegate.buildPayload(context, unKey, appId, clientType, timeStamp, false, deviceInfo);
    }
}
