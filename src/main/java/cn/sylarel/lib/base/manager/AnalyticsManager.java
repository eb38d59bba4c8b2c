/*
 * Thin static pass-through to the MobclickAgent analytics calls, so callers never touch that
 * library directly. Error reports all go under the fixed event id "errorEvent". The page pair maps
 * resume and pause onto page start and end, so each resume should be matched by a pause with the
 * same page name.
 */
package cn.sylarel.lib.base.manager;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

/**
 * <p>
 * Desc : 友盟统计
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class AnalyticsManager {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(context, eventId, map);
    }

    public static void onEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    /**
     * The map carries the error details; the event id is fixed so all errors land under one event.
     */
    public static void onErrorEvent(Context context, Map<String, String> map) {
        MobclickAgent.onEvent(context, "errorEvent", map);
    }


    public static void onPageResume(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPagePause(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }
}
