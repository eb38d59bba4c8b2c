/*
 * Reports whether the time since the last report is still inside the configured interval. It
 * returns false when the mode differs, the config is empty, or any step throws.
 */
package com.zx.core;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

@ModuleAnnotation("767ae2aabb346f3300186c3ba2707b0a-classes")
public class ReportFrequency {
    public static boolean isWithinReportFrequency() {
        boolean withinFrequency = false;
        try {
            if (!Config2.reportMode.equals(Config2.expectedMode)) {
                return false;
            }
            if (TextUtils.isEmpty(Config2.reportConfig)) {
                return false;
            }
            // frequency is in seconds: 60 gives 60000 ms, so a check 30000 ms after the last
            // report counts as within it.
            long j = new JSONObject(Config2.reportConfig).getLong("frequency") * 1000L;
            if (System.currentTimeMillis() - Config2.lastReportTime < j) {
                DebugLog.log("report freq c true");
                withinFrequency = true;
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return withinFrequency;
    }
}
