// Stand-in for the OPPO push SDK's PushManager (com.coloros.mcssdk, not served by any registry).
// There is no OPPO push service on this device: push is not supported and registering fails.
package com.coloros.mcssdk;

import android.content.Context;

import com.coloros.mcssdk.callback.PushCallback;

public class PushManager {

    public static final int CODE_NOT_SUPPORTED = -2;

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public void register(Context context, String appKey, String appSecret, PushCallback callback) {
        if (callback != null) {
            callback.onRegister(CODE_NOT_SUPPORTED, "OPPO push is not available");
        }
    }
}
