/*
 * Static holders for the application context, the logged-in account and the notification config,
 * shared across the process with no instance needed. NimManager.init sets the context, and its
 * notification setup stores the config here.
 */
package cn.sylarel.lib.nim;

import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * What the chat layer keeps for the process: the application context, the logged-in chat
 * account and the notification settings.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class NimCache {
    private static Context sContext;
    private static String sAccount;
    private static StatusBarNotificationConfig sNotificationConfig;

    /**
     * The constructor is private because only the static members are used.
     */
    private NimCache() {
    }

    public static void clear() {
        // Only the account is reset; the context and notification config stay set after clear.
        sAccount = null;
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        // Keeps the application context so that no activity is held. A null context fails here.
        sContext = context.getApplicationContext();
    }

    public static String getAccount() {
        return sAccount;
    }

    public static void setAccount(String account) {
        sAccount = account;
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        return sNotificationConfig;
    }

    public static void setNotificationConfig(StatusBarNotificationConfig config) {
        sNotificationConfig = config;
    }
}
