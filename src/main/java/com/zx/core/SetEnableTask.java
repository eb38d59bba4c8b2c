/*
 * Applies the enable switch on a worker thread, storing it in the shared settings as 1 or 0.
 * Failures are logged; the AuthContext argument is not kept.
 */
package com.zx.core;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("767ae2aabb346f3300186c3ba2707b0a-classes")
public class SetEnableTask implements Runnable {
    public final boolean enabled;

    public SetEnableTask(AuthContext authContext, boolean z) {
        this.enabled = z;
    }

    @Override
    public void run() {
        try {
            CoreHolder.Holder.instance.settings.setEnabled(this.enabled ? 1 : 0);
        } catch (Throwable th) {
            ErrorLogger.log(th, MessageBuilder2.build("ZXCore setEnable failed: "));
        }
    }
}
