/*
 * Reads and writes the chat notification settings in a private SharedPreferences file.
 * getStatusConfig builds a StatusBarNotificationConfig from the stored keys only after
 * setStatusConfig has run once, which is marked by the status_config_saved flag. Until then it
 * falls back to the config NimCache holds. NimCache must already have a context, because every
 * read and write opens the file through it.
 */
package cn.sylarel.lib.nim.preference;

import android.content.Context;
import android.content.SharedPreferences;

import cn.sylarel.lib.nim.NimCache;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The user's chat notification settings, kept in the "nim_user" preferences: the notification
 * switch and the status bar settings (quiet hours, light, sound, icon).
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class UserPreferences {
    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_DOWN_TIME_TOGGLE = "down_time_toggle";
    private static final String KEY_DOWN_TIME_BEGIN = "down_time_begin";
    private static final String KEY_DOWN_TIME_END = "down_time_end";
    private static final String KEY_DOWN_TIME_ENABLE_NOTIFICATION = "down_time_enable_notification";
    private static final String KEY_LED_ARGB = "led_argb";
    private static final String KEY_LED_ON_MS = "led_on_ms";
    private static final String KEY_LED_OFF_MS = "led_off_ms";
    private static final String KEY_SOUND = "notification_sound";
    private static final String KEY_SMALL_ICON = "notification_small_icon";
    /**
     * Every setStatusConfig sets this flag to true. It tells a saved config apart from one never
     * written, since the other keys all read back with defaults.
     */
    private static final String KEY_SAVED = "status_config_saved";

    private UserPreferences() {
    }

    /**
     * The preferences are fetched on each call rather than kept in a field, so the methods need
     * only NimCache's context.
     */
    private static SharedPreferences sp() {
        return NimCache.getContext().getSharedPreferences("nim_user", Context.MODE_PRIVATE);
    }

    public static boolean getNotificationToggle() {
        // Notifications count as on until false is stored under this key; nothing in this class
        // writes it.
        return sp().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    /**
     * The saved settings, else those NimCache holds (set at start), else the defaults.
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        SharedPreferences sp = sp();
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        StatusBarNotificationConfig current = NimCache.getNotificationConfig();
        // notificationEntrance is never stored, so it is copied from the NimCache config even when
        // saved settings are used.
        if (current != null) {
            config.notificationEntrance = current.notificationEntrance;
        }
        if (!sp.getBoolean(KEY_SAVED, false)) {
            // Before any save, this returns the NimCache config as it is, or a fresh default
            // config if NimCache has none.
            return current != null ? current : config;
        }
        config.downTimeToggle = sp.getBoolean(KEY_DOWN_TIME_TOGGLE, false);
        config.downTimeBegin = sp.getString(KEY_DOWN_TIME_BEGIN, null);
        config.downTimeEnd = sp.getString(KEY_DOWN_TIME_END, null);
        config.downTimeEnableNotification = sp.getBoolean(KEY_DOWN_TIME_ENABLE_NOTIFICATION, true);
        // A missing LED key reads back as -1 and a missing icon key as 0.
        config.ledARGB = sp.getInt(KEY_LED_ARGB, -1);
        config.ledOnMs = sp.getInt(KEY_LED_ON_MS, -1);
        config.ledOffMs = sp.getInt(KEY_LED_OFF_MS, -1);
        config.notificationSound = sp.getString(KEY_SOUND, null);
        config.notificationSmallIconId = sp.getInt(KEY_SMALL_ICON, 0);
        return config;
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        // All fields go through one editor, so the saved flag and the values are committed
        // together; apply writes them to disk asynchronously. A null string removes its key, and
        // getStatusConfig then reads it back as null.
        sp().edit()
                .putBoolean(KEY_SAVED, true)
                .putBoolean(KEY_DOWN_TIME_TOGGLE, config.downTimeToggle)
                .putString(KEY_DOWN_TIME_BEGIN, config.downTimeBegin)
                .putString(KEY_DOWN_TIME_END, config.downTimeEnd)
                .putBoolean(KEY_DOWN_TIME_ENABLE_NOTIFICATION, config.downTimeEnableNotification)
                .putInt(KEY_LED_ARGB, config.ledARGB)
                .putInt(KEY_LED_ON_MS, config.ledOnMs)
                .putInt(KEY_LED_OFF_MS, config.ledOffMs)
                .putString(KEY_SOUND, config.notificationSound)
                .putInt(KEY_SMALL_ICON, config.notificationSmallIconId)
                .apply();
    }
}
