// Stand-in for iFlytek MSC's SpeechUtility (com.iflytek.cloud, not served by any registry). The
// speech service can't be had here; there is nothing to set up.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility sInstance;

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (sInstance == null) {
            sInstance = new SpeechUtility();
        }
        return sInstance;
    }
}
