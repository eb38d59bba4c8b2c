package com.zalrerex.liblog.logger.strategy;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Each implementation sends an entry to one destination: logcat, disk or server.
 */
@ModuleAnnotation("5bf86093a2f57de47bf4448c751978bf-liblog")
public interface LogStrategy {

    /**
     * @param priority 不单单是 android log 中的优先级
     * @param tag      tag
     * @param message  消息
     */
    void log(int priority, String tag, String message);
}
