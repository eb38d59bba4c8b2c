// Stand-in for the Meizu push SDK's PushLogger (com.meizu.cloud.pushsdk, not served by any
// registry): writes to the Android log.
package com.meizu.cloud.pushsdk.log;

import android.util.Log;

public class PushLogger {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
