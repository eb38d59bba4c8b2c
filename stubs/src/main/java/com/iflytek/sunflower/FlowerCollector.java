// Stand-in for iFlytek's FlowerCollector analytics (com.iflytek.sunflower, not served by any
// registry): events are not collected.
package com.iflytek.sunflower;

import android.content.Context;

public class FlowerCollector {

    public static void onEvent(Context context, String eventId) {
    }
}
