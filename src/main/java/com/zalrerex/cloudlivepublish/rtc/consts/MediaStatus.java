/*
 * Audio and video state codes: the tens digit tells who set the state (0 teacher, 1 user) and the
 * units digit whether it is open.
 */
package com.zalrerex.cloudlivepublish.rtc.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class MediaStatus {
  /** 老师关闭 */
  public static final int CLOSE_FOR_ZHUBO = 0;
  /** 老师开启 */
  public static final int OPEN_FOR_ZHUBO = 1;
  /** 用户开启 */
  public static final int OPEN_FOR_USER = 11;
  /** 用户关闭 */
  public static final int CLOSE_FOR_USER = 10;
}
