/*
 * Declares seven log levels; in ordinal order ALL comes first and NONE last.
 */
package com.zalrerex.liblog.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 日志级别定义
 */
@ModuleAnnotation("libcommon.jar")
public enum LogLevel {
    ALL, DEBUG, INFO, WARN, ERROR, FATAL, NONE
}
