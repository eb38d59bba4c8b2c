/*
 * Numbers the three display modes: 5 for simple, 3 for default and 6 for mixed stream. The values
 * are not consecutive.
 */
package com.zalrerex.cloudlivepublish.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class ModeType {
    /**
     * 简洁模式
     */
    public static final int SMALL = 5;

    /**
     * 默认模式
     */
    public static final int DEFAULT = 3;

    /**
     * 合流模式
     */
    public static final int MIX = 6;
}
