/*
 * Holds the live room's rtcOpen flag. It starts false, and clear() resets it to false.
 */
package com.zalrerex.cloudlivepublish.model;

import com.alberio.muf.plugin.ModuleAnnotation;

/**直播间数据*/
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class LiveInfo {
    private boolean rtcOpen = false;

    public void clear() {
        rtcOpen = false;
    }

    public boolean isRtcOpen() {
        return rtcOpen;
    }

    public void setRtcOpen(boolean rtcOpen) {
        this.rtcOpen = rtcOpen;
    }
}
