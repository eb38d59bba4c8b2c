/*
 * Wraps a caller's PermissionCallback so that authorization results are handled through the shared
 * AuthContext on the common executor. A null delegate makes both callbacks do nothing, and any
 * exception is logged rather than thrown back to the caller.
 */
package com.zx.core;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.zx.sdk.api.PermissionCallback;

@ModuleAnnotation("767ae2aabb346f3300186c3ba2707b0a-classes")
public class PermissionCallbackWrapper implements PermissionCallback {
    public PermissionCallback delegate;

    public PermissionCallbackWrapper(PermissionCallback permissionCallback) {
        this.delegate = permissionCallback;
    }

    @Override
    public void onAuthorized() {
        try {
            if (this.delegate != null) {
                // The delegate is handed to AuthorizedTask on the executor rather than being
                // called here.
                AuthContext authContext = AuthContext.requireInstance();
                PermissionCallback permissionCallback = this.delegate;
                ThreadPools.Holder.instance.executor.execute(new AuthorizedTask(authContext, permissionCallback));
            }
        } catch (Throwable th) {
            DebugLog.log(th);
        }
    }

    @Override
    public void onUnauthorized() {
        try {
            if (this.delegate != null) {
                AuthContext authContext = AuthContext.requireInstance();
                ThreadPools.Holder.instance.executor.execute(new UnauthorizedTask(authContext));
                // Unlike onAuthorized, the delegate is called directly on the current thread,
                // possibly before UnauthorizedTask has run.
                this.delegate.onUnauthorized();
            }
        } catch (Throwable th) {
            DebugLog.log(th);
        }
    }
}
