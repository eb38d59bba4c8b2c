/*
 * Gives the library its own static logger under the tag "MUF", filtered by the global log level.
 * When upload is on and MufCore is enabled, each line is printed and also written through
 * FileLogWriter on the shared executor; otherwise it only goes to logcat. The class is only used
 * through its static methods.
 */
package com.alberio.muf.log2;

import com.alberio.muf.MUFKit;
import com.alberio.muf.MUFLogLevel;
import com.alberio.muf.base.MufConstants;
import com.alberio.muf.base.MufCore;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 单独用于库内部日志生成
 */
@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public class MufLog extends FileLogWriter {

    /**
     * Always throws; even if registration in the superclass succeeds, the instance never reaches a
     * caller.
     */
    public MufLog(Class<? extends MUFKit> mufKit, MUFLogLevel level) throws Exception {
        super(mufKit, level);
        throw new Exception("cannot be instantiated");
    }

    /**
     * 最低日志打印等级
     *
     * @param text log 信息
     */
    public static void logVerbose(String text) {
        logAndWrite(text, MUFLogLevel.VERBOSE);
    }

    /**
     * 常规日志打印等级
     *
     * @param text log 信息
     */
    public static void logInfo(String text) {
        logAndWrite(text, MUFLogLevel.INFO);
    }

    /**
     * 调试日志打印等级
     *
     * @param text log 信息
     */
    public static void logDebug(String text) {
        logAndWrite(text, MUFLogLevel.DEBUG);
    }

    /**
     * 警告日志等级
     *
     * @param text log 信息
     */
    public static void logWarning(String text) {
        logAndWrite(text, MUFLogLevel.WARN);
    }

    /**
     * 异常日志等级
     *
     * @param text log 信息
     */
    public static void logError(String text) {
        logAndWrite(text, MUFLogLevel.ERROR);
    }

    /**
     * 调试日志打印等级，同logDebug
     *
     * @param text log 信息
     */
    public static void logDebugShort(String text) {
        logDebug(text);
    }

    private static void logAndWrite(String text, MUFLogLevel level) {
        boolean isUpload = MufConstants.enableUpload;

        // Lines below the global level are dropped before anything is printed.
        if (MufConstants.logLevel.value() > level.value()){
            return;
        }

        // Passing a null logger makes addToWrite use the main log directory and the shared
        // single-thread executor.
        if (isUpload && MufCore.isEnable()) {
            // 打印日志并写入本地文件
            log("MUF", text, level, null, true, isUpload);
        } else {
            // 上传开关关闭或未启用，只打印日志
            realLog("MUF", text, level);
        }
    }
}
