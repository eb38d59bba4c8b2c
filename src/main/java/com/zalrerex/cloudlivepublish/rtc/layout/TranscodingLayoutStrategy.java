package com.zalrerex.cloudlivepublish.rtc.layout;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 更新 rect 的具体策略
 * @param <T>
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface TranscodingLayoutStrategy<T> {


    /**
     * 更新布局
     * @param userList
     * @return
     */
    T updateLayout(T userList);

}
