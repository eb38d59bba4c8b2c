/*
 * Gives a single lazily created shared instance through double-checked locking on a volatile
 * field. The class holds no other state or behaviour.
 */
package cn.sylarel.merchants.app.purchaser.service;

import cn.sylarel.lib.base.manager.AccountManager;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class PurchaserH5Url {

    private volatile static PurchaserH5Url INSTANCE;

    public static PurchaserH5Url getInstance() {
        if (INSTANCE == null) {
            // The lock is AccountManager's class object, so it is shared with any other code that
            // synchronizes on that class.
            synchronized (AccountManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PurchaserH5Url();
                }
            }
        }
        return INSTANCE;
    }
}
