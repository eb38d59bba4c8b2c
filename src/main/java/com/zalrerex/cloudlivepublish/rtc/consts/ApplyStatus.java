/*
 * Co-hosting application states, together with a parser from the server's status text.
 */
package com.zalrerex.cloudlivepublish.rtc.consts;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class ApplyStatus {
  public static final int APPLYING = 2;
  public static final int ALLOW = 1;
  public static final int NO_APPLY = 0;

  public static int parse(String status) {
    // Null or empty text gives NO_APPLY (0) and exactly "allow" gives ALLOW; any other text, for
    // example "wait", counts as APPLYING.
    if (TextUtils.isEmpty(status)) {
      return 0;
    }
    return "allow".equals(status) ? ALLOW : APPLYING;
  }
}
