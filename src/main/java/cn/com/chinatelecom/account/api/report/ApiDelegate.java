/*
 * Declares the operations the report facade forwards to: building a payload and reading device
 * information, each with an encryption flag, and decrypting a string with a key.
 */
package cn.com.chinatelecom.account.api.report;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("33a32a89cd253f7ab8eccfa69808aa05-classes")
public interface ApiDelegate {
    String buildPayload(Context mContext, String unKey, String appId, String clientType, long timeStamp, boolean isEncrypt, String deviceInfo);

    String decryptString(String data, String key);

    String getDeviceInfo(boolean isEncrypt);
}
