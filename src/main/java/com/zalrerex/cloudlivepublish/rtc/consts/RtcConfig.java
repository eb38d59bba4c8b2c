/*
 * ZHUBO_ID is a non-final static, so any code may overwrite its default of 1, whereas DESKTOP_ID
 * stays 2.
 */
package com.zalrerex.cloudlivepublish.rtc.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class RtcConfig {
  public static int ZHUBO_ID = 1;
  public static final int DESKTOP_ID = 2;
}
