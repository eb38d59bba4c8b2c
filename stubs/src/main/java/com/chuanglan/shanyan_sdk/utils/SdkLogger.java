// Stand-in for the ShanYan one-click login SDK (com.chuanglan.shanyan_sdk, not served by any registry):
// logs to the Android log.
package com.chuanglan.shanyan_sdk.utils;

import android.util.Log;

public class SdkLogger {

    public static void log(String tag, String event, String message) {
        Log.d(tag, event + " " + message);
    }
}
