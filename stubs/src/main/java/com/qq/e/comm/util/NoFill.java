// Stand-in for the GDT (Tencent ads) SDK (com.qq.e, not served by any registry): posts the
// "no ad" answer every request gets here, on the main thread like the SDK's callbacks.
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {

    public interface Receiver {
        void onNoAD(AdError error);
    }

    public static void post(final Receiver receiver) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                receiver.onNoAD(AdError.noFill());
            }
        });
    }
}
