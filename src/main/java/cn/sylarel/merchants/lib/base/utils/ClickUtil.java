/*
 * Debounces taps with one static timestamp shared by every caller in the process.
 */
package cn.sylarel.merchants.lib.base.utils;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * description: 快速点击校验工具.
 */
@ModuleAnnotation("lib.base")
public class ClickUtil {
    private static long lastClickTime;
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Rejected taps leave lastClickTime alone, so after an accepted tap at 0 ms a tap at 900
        // ms is rejected and one at 1000 ms is accepted.
        if ( time - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
