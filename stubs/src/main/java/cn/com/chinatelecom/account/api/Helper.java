// Stand-in for the China Telecom account SDK (cn.com.chinatelecom.account, not served by any registry):
// the carrier's own request signing and decryption, which can't be had here. It makes no
// payload and decrypts nothing (null), so the carrier sign-in is not available.
package cn.com.chinatelecom.account.api;

import android.content.Context;

public class Helper {

    public static String dnepah(Context context, String appId, String userId, String appSecret, long time,
                                boolean flag, boolean isAuth, String deviceInfo) {
        return null;
    }

    public static byte[] dnepmret(byte[] data, String key) {
        return null;
    }

    public static String cepahsul(boolean isAuth) {
        return null;
    }
}
