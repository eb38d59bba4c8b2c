/*
 * Static registry owning one ConnectivityMonitor, whose only listener is a ConnectivityDispatcher
 * that forwards events to the listeners list; start creates the monitor once and registers it,
 * stop tears both down.
 */
package com.zalrerex.cloudlivepublish.network;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public final class ConnectivityManager {

    private static ConnectivityMonitor monitor;
    static List<ConnectivityMonitor.ConnectivityListener> listeners = new ArrayList<>();

    public static void stop() {
        // Before start, stop returns early and leaves listeners registered.
        if (null == monitor) return;
        listeners.clear();
        monitor.unregister();
        monitor = null;
    }

    public static void start(Context context) {
        if (null == monitor)
            monitor = new ConnectivityMonitor(context, new ConnectivityDispatcher());
        monitor.register();
    }

    public static void addListener(ConnectivityMonitor.ConnectivityListener listener) {
        // A listener already in the list is not added again.
        if (!listeners.contains(listener)) listeners.add(listener);
    }
}
