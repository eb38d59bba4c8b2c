/*
 * Whiteboard draw-power codes compared against by DrawPowerListener and RtcUserCacher.
 */
package com.zalrerex.cloudlivepublish.rtc.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class DrawPowerStatus {
  public static final int OPEN = 1;
  public static final int CLOSE = 2;
}
