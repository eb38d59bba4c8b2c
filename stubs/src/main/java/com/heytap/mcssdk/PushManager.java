// Stand-in for the HeyTap (OPPO) push SDK's PushManager (com.heytap.mcssdk, not served by any
// registry). There is no OPPO push service on this device: not supported, no register id.
package com.heytap.mcssdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public String getRegisterID() {
        return null;
    }

    public void requestNotificationPermission() {
    }
}
