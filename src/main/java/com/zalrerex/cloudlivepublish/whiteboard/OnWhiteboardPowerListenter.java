/*
 * Listener told about drawing permission changes, receiving the affected RTC user when drawing is
 * disabled or enabled.
 */
package com.zalrerex.cloudlivepublish.whiteboard;

import com.zalrerex.cloudlivepublish.rtc.entity.RtcUserEntity;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface OnWhiteboardPowerListenter {
    public void onDrawDisable(RtcUserEntity rtcUserEntity);
    public void onDrawEnable(RtcUserEntity rtcUserEntity);
}
