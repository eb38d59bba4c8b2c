package com.torvalia.adsdk.lib.security;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Implementations return true to filter out this ad slot for the given parameter, false to keep
 * it.
 */
@ModuleAnnotation("ptgcore")
public interface AdFilter<Param> {

    /**
     * 广告过滤方法
     *
     * @param param
     * @return true: 过滤本广告位 false: 不过滤
     */
    boolean onFilter(Param param);

}
