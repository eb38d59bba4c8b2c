package com.zalrerex.cloudlivepublish.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 场景类型
 * 分为 教育场景 与 生活场景
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class ScenesType {

    /**
     * 教育场景
     */
    public final static int EDUCATION = 1;

    /**
     * 生活场景
     */
    public final static int LIFE = 2;

}
