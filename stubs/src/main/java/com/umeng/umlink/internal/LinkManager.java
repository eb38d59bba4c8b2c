// Stand-in for Umeng U-Link's LinkManager (com.umeng.umlink, not served by any registry): the
// state the tree's U-Link classes share. The install cache is off and the service's config
// (request interval) is only taken from what onConfig is handed.
package com.umeng.umlink.internal;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import org.json.JSONException;
import org.json.JSONObject;

public final class LinkManager {

    public static volatile boolean configInitialized;
    public static volatile boolean installCacheEnabled;
    public static volatile long lastRequestTime;
    public static volatile long requestInterval;

    public static void onConfig(String source, JSONObject config) {
        if (config != null) {
            requestInterval = config.optLong("requestInterval", requestInterval);
        }
    }

    /** No install result is cached by this stand-in. */
    public static Pair readInstallCache(Context context) {
        return null;
    }

    public static JSONObject buildMatchParams(Context context) {
        JSONObject params = new JSONObject();
        try {
            params.put("package", context == null ? "" : context.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static void saveLink(Context context, String linkId, Uri uri, String scene) {
        if (context != null) {
            context.getSharedPreferences("umeng_general_config", 0).edit()
                    .putString("umlink_last_link", linkId + " " + uri + " " + scene).apply();
        }
    }
}
