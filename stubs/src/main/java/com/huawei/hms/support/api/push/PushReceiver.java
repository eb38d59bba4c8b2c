// Stand-in for Huawei HMS push's PushReceiver (com.huawei.hms, not served by any registry): the
// receiver of Huawei push broadcasts; none arrive here.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushReceiver extends BroadcastReceiver {

    /** The kinds of push event. */
    public enum Event {
        NOTIFICATION_OPENED
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
