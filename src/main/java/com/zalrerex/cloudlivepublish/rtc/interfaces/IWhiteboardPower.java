package com.zalrerex.cloudlivepublish.rtc.interfaces;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 讲师授权白板操作
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface IWhiteboardPower {

    /**
     * 授权某人操作白板
     * @param commId 用户id
     * @param callback 回调
     */
    void give(String commId, Callback callback);

    /**
     * 收回某人白板授权
     * @param commId 用户id
     * @param callback 回调
     */
    void cancel(String commId, Callback callback);
}
