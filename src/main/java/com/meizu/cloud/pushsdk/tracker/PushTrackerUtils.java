/*
 * Reports push-message events by packing seven short-keyed fields into a JSON string. The string
 * is sent as an Intent extra to a tracker service in another app, addressed by fixed package and
 * action names. The three trackX methods differ only in the event name they pass to track, and
 * whether the send succeeded is not returned to callers.
 */
package com.meizu.cloud.pushsdk.tracker;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.log.PushLogger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@ModuleAnnotation("4d877a7cbbba66608152a91c731da672-classes")
public abstract class PushTrackerUtils {

    public static void trackCpm(Context context, String packageName, String taskId, String seqId, String timestamp) {
        track(context, packageName, taskId, seqId, "cpm", timestamp);
    }

    public static void trackRpe(Context context, String packageName, String taskId, String seqId, String timestamp) {
        track(context, packageName, taskId, seqId, "rpe", timestamp);
    }

    public static void trackSpm(Context context, String packageName, String taskId, String seqId, String timestamp) {
        track(context, packageName, taskId, seqId, "spm", timestamp);
    }



    public static void track(Context context, String packageName, String taskId, String seqId, String eventName, String timeStamp) {
        Map map = new HashMap(7);

        map.put("en", eventName);
        map.put("ti", taskId);
        String ts="";
        // An empty or null timestamp falls back to the current Unix time in whole seconds; for
        // example, 12345678 ms becomes "12345".
        if (TextUtils.isEmpty(timeStamp)){
            ts=String.valueOf((System.currentTimeMillis() / 1000));
        } else {
            ts=timeStamp;
        }
        map.put("ts", ts);
        map.put("pn", packageName);
        map.put("pv", PushManager.getSdkVersion());
        // Unlike ts, nm is always the send time in seconds, whatever timestamp was passed.
        map.put("nm", String.valueOf((System.currentTimeMillis() / 1000)));
        map.put("si", seqId);
        map.put("di", "");
        startTrackerService(context,map);
    }

    /**
     * Any exception while building the JSON or starting the service is caught, logged and turned
     * into false. True only means startService returned without throwing.
     */
    private static boolean startTrackerService(Context context, Map params) {
        try {
            String msg = new JSONObject(params).toString();
            Intent intent = new Intent();
            intent.setPackage("com.meizu.cloud");
            intent.setAction("com.meizu.cloud.pushservice.action.PUSH_TRACKER_SERVICE");
            intent.putExtra("extra_push_tracker", msg);
            context.startService(intent);
            PushLogger.debug("UsageStatsUtils", "startTrackerService success" + msg);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            PushLogger.error("UsageStatsUtils", "startTrackerService error " + e.getMessage());
        }
        return false;
    }
}
