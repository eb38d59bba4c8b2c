// Stand-in for the NetEase NIM SDK: entry point; every service it hands out is the in-process IM (LocalNim).
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.local.LocalNim;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {

    public static void init(Context context, LoginInfo info, SDKOptions options) {
        LocalNim.get().init(context, info, options);
    }

    /**
     * A service LocalNim lacks throws here, while the SDK returns an implementation for each of
     * its service interfaces.
     */
    public static <T> T getService(Class<T> clazz) {
        LocalNim nim = LocalNim.get();
        if (!clazz.isInstance(nim)) {
            throw new IllegalArgumentException("no such service: " + clazz.getName());
        }
        return clazz.cast(nim);
    }

    public static StatusCode getStatus() {
        return LocalNim.get().getStatus();
    }

    public static void toggleNotification(boolean on) {
        LocalNim.get().toggleNotification(on);
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        LocalNim.get().updateStatusBarNotificationConfig(config);
    }
}
