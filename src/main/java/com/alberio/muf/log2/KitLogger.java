/*
 * Provides each registered kit with a logger that filters by level and writes through
 * FileLogWriter. The superclass constructor registers the kit's simple name; after that, this
 * constructor sets the tag, the kit log directory and the level, and builds a single-thread
 * executor. Every level method goes through one filter, which picks either the global upload level
 * or this logger's own level before handing off to the shared log.
 */
package com.alberio.muf.log2;

import android.util.Log;

import com.alberio.muf.MUFKit;
import com.alberio.muf.MUFLogLevel;
import com.alberio.muf.base.LogPaths;
import com.alberio.muf.base.MufConstants;
import com.alberio.muf.exception.KitNotRegisterException;
import com.alberio.muf.exception.RepeatCallException;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.thread.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 每个kit对应唯一的KitLogger用于log生成。
 * 实现如下功能：
 * 1.设置日志打印级别；
 * 2.日志异步写入存储。
 */
@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public abstract class KitLogger extends FileLogWriter {

    /**
     * Stored for reference; the tag and the thread name come from its simple name.
     */
    Class<? extends MUFKit> kitClazz;
    protected MUFLogLevel curLevel;
    /**
     * Named "<Kit>-log"; addToWrite runs this kit's file writes here, one at a time and in order.
     */
    ExecutorService thread;
    private String tag = "";

    public KitLogger(Class<? extends MUFKit> clazz, MUFLogLevel level) throws KitNotRegisterException, RepeatCallException {
        // A missing, unregistered or duplicate kit throws here, before any of the fields below are
        // set.
        super(clazz, level);
        this.kitClazz = clazz;
        tag = clazz.getSimpleName();
        // Used as the root when addToWrite has to create this kit's next file.
        logRootDirectory = LogPaths.getKitDir();
        this.curLevel = level;
        NamedThreadFactory factory = new NamedThreadFactory(clazz.getSimpleName() + "-log");
        thread = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), factory);
    }

    /**
     * 获取当前日志等级
     *
     * @return 日志等级
     */
    protected MUFLogLevel getLevel() {
        return curLevel;
    }

    /**
     * 设置当前日志等级
     *
     * @param level ERROR,WARN,INFO,DEBUG,VERBOSE
     */
    public void setLevel(MUFLogLevel level) {
        // Used only while upload is off; with upload on, the global level decides.
        this.curLevel = level;
    }

    /**
     * 最低日志打印等级
     *
     * @param text log 信息
     */
    protected void logVerbose(String text) {
        logAndWrite(text, MUFLogLevel.VERBOSE);
    }

    /**
     * 常规日志打印等级
     *
     * @param text log 信息
     */
    protected void logInfo(String text) {
        logAndWrite(text, MUFLogLevel.INFO);
    }

    /**
     * 调试日志打印等级
     *
     * @param text log 信息
     */
    protected void logDebug(String text) {
        logAndWrite(text, MUFLogLevel.DEBUG);
    }

    /**
     * 警告日志等级
     *
     * @param text log 信息
     */
    protected void logWarning(String text) {
        logAndWrite(text, MUFLogLevel.WARN);
    }

    /**
     * 异常日志等级
     *
     * @param text log 信息
     */
    protected void logError(String text) {
        logAndWrite(text, MUFLogLevel.ERROR);
    }

    /**
     * With upload on, the global level filters and the line is always written to file; for
     * example, with a global level of WARN a DEBUG line is dropped and a WARN line is printed and
     * written.
     */
    private void logAndWrite(String text, MUFLogLevel level) {

        // A logger whose registration never completed reports to logcat and drops the line.
        if (!isInitSuccess()) {
            Log.e("MUF", "this logger init error!!!!");
            return;
        }

        boolean writeLog = this.isWriteLog;

        if (MufConstants.enableUpload) {
            if (MufConstants.logLevel.value() > level.value()) {
                return;
            }
            writeLog = true;
        } else {
            // With upload off, this logger's level filters and the file write follows isWriteLog.
            if (curLevel.value() > level.value()) {
                return;
            }
        }

        log(tag, text, level, this, isPrintLog, writeLog);
    }
}
