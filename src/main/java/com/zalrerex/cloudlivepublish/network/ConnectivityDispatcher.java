/*
 * Fans each connectivity change out to every listener in ConnectivityManager.listeners, in the
 * order they were added.
 */
package com.zalrerex.cloudlivepublish.network;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
final class ConnectivityDispatcher implements ConnectivityMonitor.ConnectivityListener {
    @Override
    public final void onConnectivityChanged(boolean isConnected) {
        for (ConnectivityMonitor.ConnectivityListener listener : ConnectivityManager.listeners) {
            listener.onConnectivityChanged(isConnected);
        }
    }
}
