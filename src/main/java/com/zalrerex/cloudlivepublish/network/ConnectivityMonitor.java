/*
 * Tracks whether the device has a network, using a connected flag and a broadcast receiver
 * registered on the application context. register() first stores the current state in connected
 * and then listens for CONNECTIVITY_ACTION. unregister() removes the receiver so that register()
 * can run again.
 */
package com.zalrerex.cloudlivepublish.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.NetworkInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Watches the connectivity broadcast and tells its listener when the network comes or goes.
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public final class ConnectivityMonitor {
    public interface ConnectivityListener {
        void onConnectivityChanged(boolean isConnected);
    }

    private final Context context;
    final ConnectivityListener listener;
    boolean connected;
    private ConnectivityReceiver receiver;

    ConnectivityMonitor(Context context, ConnectivityListener listener) {
        // Registering and unregistering must use the same context, so the application context is
        // kept for both.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    boolean isNetworkConnected() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network counts as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    void register() {
        // A repeated register call is ignored, so at most one receiver is registered at a time.
        if (receiver != null) {
            return;
        }
        connected = isNetworkConnected();
        receiver = new ConnectivityReceiver(this);
        context.registerReceiver(receiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
    }

    void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Clearing the field lets a later register() start again, and makes a second
            // unregister() do nothing.
            receiver = null;
        }
    }
}
