/*
 * Declares one callback that passes each log line's level, message and throwable to an outside
 * receiver.
 */
package com.netease.nimlib.apm.event.log;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 向外部输出log
 */
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public interface LogCallback {

    void log(int logLevel, String msg, Throwable throwable);

}
