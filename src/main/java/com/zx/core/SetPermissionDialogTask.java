/*
 * Stores the permission-dialog flag as 1 or 0 in Config2, off the caller's thread, and writes it
 * to settings slot 20 as a decimal string.
 */
package com.zx.core;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("767ae2aabb346f3300186c3ba2707b0a-classes")
public class SetPermissionDialogTask implements Runnable {
    public final boolean enabled;

    public SetPermissionDialogTask(AuthContext authContext, boolean z) {
        this.enabled = z;
    }

    @Override
    public void run() {
        try {
            PermissionSettings permissionSettings = CoreHolder.Holder.instance.settings;
            int enabled = this.enabled ? 1 : 0;
            // Persist only when the value actually changes
            if (enabled != Config2.allowPermissionDialog) {
                // The field is updated before the write, so if the write fails the new value still
                // stays in memory and the error is only logged.
                Config2.allowPermissionDialog = enabled;
                permissionSettings.write(20, "" + Config2.allowPermissionDialog, false);
            }
        } catch (Throwable th) {
            ErrorLogger.log(th, MessageBuilder2.build("ZXManager.allowPermissionDialog failed: "));
        }
    }
}
