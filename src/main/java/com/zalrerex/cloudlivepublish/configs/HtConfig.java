/*
 * Holds the process-wide display mode as a mutable static int that starts at ModeType.DEFAULT (3).
 */
package com.zalrerex.cloudlivepublish.configs;

import com.zalrerex.cloudlivepublish.consts.ModeType;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class HtConfig {
    //简洁 default 默认 mix 合流
    public static int modeType = ModeType.DEFAULT;
}
