/*
 * When run, registers a listener with the shared network monitor that forwards network changes to
 * a native handler. onAvailable passes the new Network, onLost passes null, and errors are
 * ignored. A static helper gives other classes access to the private native JSON builder.
 */
package com.zx.core;

import android.net.Network;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.zx.module.annotation.Java2C;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("767ae2aabb346f3300186c3ba2707b0a-classes")
public class NetworkCallbackTask implements Runnable {
    /**
     * Needed because a is private; it only delegates to that instance.
     */
    public static JSONObject buildNetworkJson(NetworkCallbackTask networkCallbackTask, int i) throws JSONException {
        return networkCallbackTask.a(i);
    }

    @Override
    public void run() {
        try {
            NetworkMonitor.Holder.instance.register(new NetworkMonitor.Listener() {
                @Java2C.Method2C
                private native void b(Network network);

                @Override
                public void onAvailable(Network network) {
                    b(network);
                }

                @Override
                public void onError(int i, String str) {
                }

                @Override
                public void onLost() {
                    b(null);
                }
            });
        } catch (Throwable th) {
            // If registration fails, the failure is only logged and no listener is installed.
            DebugLog.log(th);
        }
    }

    @Java2C.Method2C
    private native JSONObject a(int i) throws JSONException;
}
