/*
 * Declares the callback through which a command fetch reports its results, either one string per
 * success or an error code with a message.
 */
package com.zalrerex.cloudlivepublish.whiteboard;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public final class CommandCallbacks {
    // 获取socket指令缓存
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface CommandCallback {
        void getCommandSuccess(String errorBean);

        void getCommandError(int code, String msg);
    }
}
