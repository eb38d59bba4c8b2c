/*
 * Codes small-class layouts from 0 to 3: one-to-many, dual teacher, six on one screen and sixteen
 * on one screen.
 */
package com.zalrerex.cloudlivepublish.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class SmallType {
    /**
     * 一对多
     */
    public final static int DEFAULT = 0;
    /**
     * 双师模式
     */
    public final static int DOUBLE= 1;
    /**
     * 六人同屏
     */
    public final static int SIX = 2;
    /**
     * 十六人同屏
     */
    public final static int SIXTEEN = 3;

}
