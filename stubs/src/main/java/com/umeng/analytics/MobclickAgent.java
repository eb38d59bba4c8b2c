// Stand-in for Umeng analytics' MobclickAgent. The served SDK's class (umsdk common) carries
// bytecode that the JVM running Robolectric refuses to verify, so this class takes its place on
// the class path: analytics is not available on this machine, and events and page views are
// dropped. Members are those the app calls.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setCatchUncaughtExceptions(boolean enable) {
    }
}
