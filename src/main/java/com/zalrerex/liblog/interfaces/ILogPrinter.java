package com.zalrerex.liblog.interfaces;

import com.zalrerex.liblog.CourseInfo;
import com.zalrerex.liblog.LogConfig;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 日志输出器接口定义
 */
@ModuleAnnotation("libcommon.jar")
public interface ILogPrinter {

    /**
     * 获取日志配置对象
     *
     * @return 日志配置对象
     */
    LogConfig getConfig();

    /**
     * 日志输出
     *
     * @param level     日志级别
     * @param msg       日志信息
     * @param throwable 异常
     */
    void log(int level, String msg, Throwable throwable);

    /**
     * 输出日志
     *
     * @param info      课程信息
     * @param level     日志级别
     * @param msg       日志内容
     * @param throwable 异常信息
     */
    void log(CourseInfo info, int level, String msg, Throwable throwable);

    /**
     * 判断该级别是否可以输出日志
     *
     * @param level 指定级别
     * @return true:可以输出；false:不输出
     */
    boolean isLoggable(int level);

    /**
     * 释放
     */
    void release();
}
