/*
 * Runnable that reports permission state to a callback. It wraps the callback, then either posts a
 * RequestPermissionTask to the ZXManager main handler or reports authorized or unauthorized at
 * once from the shared ZXManager instance. Any throwable is logged instead of rethrown.
 */
package com.zx.core;

import android.app.Activity;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.zx.sdk.api.PermissionCallback;

@ModuleAnnotation("767ae2aabb346f3300186c3ba2707b0a-classes")
public class AuthorizeTask implements Runnable {
    public final PermissionCallback callback;
    public final Activity activity;

    public AuthorizeTask(final AuthContext authContext, final PermissionCallback callback, final Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            final PermissionCallbackWrapper listenerWrapper = new PermissionCallbackWrapper(this.callback);
            final ZXManager manager = ZXManager.Holder.instance;
            // The permission request is posted to the main handler; otherwise the current state is reported directly
            if (manager.shouldRequestPermission()) {
                ZXManager.mainHandler.post(new RequestPermissionTask(manager, this.activity, listenerWrapper));
                return;
            }
            // Reached only when no request is needed; here the wrapper receives exactly one of the
            // two callbacks.
            if (manager.isAuthorized()) {
                listenerWrapper.onAuthorized();
            } else {
                listenerWrapper.onUnauthorized();
            }
        }
        catch (Throwable t) {
            // Throwable is caught, so errors from the manager or the callback never escape run()
            // to the thread executing the task.
            ErrorLogger.log(t, StringBuilders.of("ZXManager.registerListener(listener) failed: "));
        }
    }
}
