/*
 * Refreshes the monitor's cached connected flag on each broadcast and calls the monitor's listener
 * only when the value changes, so repeated broadcasts with an unchanged state notify nothing.
 */
package com.zalrerex.cloudlivepublish.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
final class ConnectivityReceiver extends BroadcastReceiver {

    private ConnectivityMonitor monitor;

    ConnectivityReceiver(ConnectivityMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(@NonNull Context context, Intent intent) {
        // The old value must be read before it is overwritten, or the change check below could
        // never succeed.
        boolean isConnected = monitor.connected;
        monitor.connected = monitor.isNetworkConnected();
        if (isConnected != monitor.connected) {
            if (Log.isLoggable("NetworkMoniter", Log.DEBUG))
                new StringBuilder("connectivity changed, isConnected: ").append(monitor.connected);
            monitor.listener.onConnectivityChanged(monitor.connected);
        }
    }
}
