/*
 * Logs a start message, then calls the native Context-based helper with the configured context,
 * logging any failure instead of passing it on.
 */
package com.zx.core;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("767ae2aabb346f3300186c3ba2707b0a-classes")
public class StartupTask implements Runnable {

    @Override
    public void run() {
        try {
            DebugLog.log("tb2 start!");
            NativePackageHelper.a(Config2.context);
        } catch (Throwable th) {
            DebugLog.log(th);
        }
    }
}
