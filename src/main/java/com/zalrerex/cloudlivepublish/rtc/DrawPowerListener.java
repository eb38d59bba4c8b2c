/*
 * Receives whiteboard draw-power changes from the RTC event dispatcher and records them through
 * the controller's updateDrawPower. It then reports the affected user to the manager's whiteboard
 * listener. A power of OPEN (1) calls onDrawEnable, and any other value calls onDrawDisable.
 */
package com.zalrerex.cloudlivepublish.rtc;

import com.zalrerex.cloudlivepublish.rtc.consts.DrawPowerStatus;
import com.zalrerex.cloudlivepublish.rtc.entity.RtcUserEntity;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
final class DrawPowerListener implements RtcEventDispatcher.RtcPowerListener {
    private RtcManager manager;

    DrawPowerListener(RtcManager rtcManager) {
        this.manager = rtcManager;
    }

    @Override
    public final void onPowerChanged(int xid, int power) {
        RtcUserEntity user = manager.controller == null ? null : manager.controller.updateDrawPower(xid, power);
        // A null user ends handling without notifying anyone; it comes from a missing controller
        // or from the controller returning no entity for this xid.
        if (user == null) {
            return;
        }
        if (manager.whiteboardPowerListener == null) {
            return;
        }
        if (power == DrawPowerStatus.OPEN) {
            manager.whiteboardPowerListener.onDrawEnable(user);
        } else {
            manager.whiteboardPowerListener.onDrawDisable(user);
        }
    }
}
