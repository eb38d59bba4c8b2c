// Stand-in for the NIM UIKit (project fork, in-house http helpers): reads and writes the app's default
// shared preferences (where the session token "TOKEN" is kept).
package com.netease.nim.uikit.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.netease.nim.uikit.NimUIKit;

public class PreferencesUtils {

    private static SharedPreferences preferences(Context context) {
        Context c = context != null ? context : NimUIKit.getContext();
        return c == null ? null : PreferenceManager.getDefaultSharedPreferences(c);
    }

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences sp = preferences(context);
        return sp == null ? defaultValue : sp.getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences sp = preferences(context);
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences sp = preferences(context);
        return sp == null ? defaultValue : sp.getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = preferences(context);
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }
}
