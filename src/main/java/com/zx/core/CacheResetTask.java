/*
 * Clears the shared cache on a worker thread: when the holder's entry list exists, it is replaced
 * by a fresh empty JSONArray and the settings store writes slot 321 with an empty value.
 */
package com.zx.core;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONArray;

@ModuleAnnotation("767ae2aabb346f3300186c3ba2707b0a-classes")
public class CacheResetTask implements Runnable {
    public final CacheHolder cacheHolder;

    public CacheResetTask(CacheHolder cacheHolder) {
        this.cacheHolder = cacheHolder;
    }

    @Override
    public void run() {
        try {
            CacheHolder cacheHolder = this.cacheHolder;
            // A null list is left alone, so a cache that was never loaded is not created here; any
            // error is swallowed without logging.
            if (cacheHolder.entries != null) {
                cacheHolder.entries = new JSONArray();
                PermissionSettings permissionSettings = CoreHolder.Holder.instance.settings;
                permissionSettings.write(321, "", true);
            }
        } catch (Throwable th) {
        }
    }
}
