package cn.sylarel.lib.nim.preference;

import android.content.Context;
import android.content.SharedPreferences;

import cn.sylarel.lib.base.BaseApplication;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The chat user's own settings, kept in the app's preferences: the status-bar notification set-up
 * and whether chat notifications are on.
 */
public class UserPreferences {
    private static final String FILE = "nim_user_preferences";
    private static final String KEY_STATUS_CONFIG = "KEY_STATUS_CONFIG";
    private static final String KEY_NOTIFICATION_TOGGLE = "KEY_NOTIFICATION_TOGGLE";

    public static StatusBarNotificationConfig getStatusConfig() {
        String json = prefs().getString(KEY_STATUS_CONFIG, null);
        StatusBarNotificationConfig config = json == null ? null
                : new Gson().fromJson(json, StatusBarNotificationConfig.class);
        return config == null ? new StatusBarNotificationConfig() : config;
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        prefs().edit().putString(KEY_STATUS_CONFIG, new Gson().toJson(config)).apply();
    }

    public static boolean getNotificationToggle() {
        return prefs().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
