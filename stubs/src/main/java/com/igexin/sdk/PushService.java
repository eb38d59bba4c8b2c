// Stand-in for the Getui push SDK's PushService (com.igexin.sdk, not served by any registry): the
// service the app's push services extend; with no push service here it does nothing itself.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
