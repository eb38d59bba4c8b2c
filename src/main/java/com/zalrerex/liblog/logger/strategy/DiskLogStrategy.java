/*
 * Writes log entries to files through the Mars xlog library. The constructor opens an asynchronous
 * appender under cachePath with the namePrefix and installs Xlog as the log implementation, which
 * must happen before log is called. commit flushes buffered entries, and release flushes and then
 * closes the appender.
 */
package com.zalrerex.liblog.logger.strategy;

import android.os.Looper;

import com.zalrerex.liblog.interfaces.ICommitable;
import com.zalrerex.liblog.interfaces.ILifeStyle;
import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("5bf86093a2f57de47bf4448c751978bf-liblog")
public class DiskLogStrategy implements LogStrategy, ICommitable, ILifeStyle {

    public DiskLogStrategy(String cachePath, String namePrefix) {
        Xlog.open(true, 0, Xlog.AppednerModeAsync, "", cachePath, namePrefix, "");
        Log.setLogImp(new Xlog());
    }

    @Override
    public void log(int priority, String tag, String message) {
        // The caller's process and thread ids are recorded, along with the main thread's id.
        Xlog.logWrite2(priority, tag, "", "", 0, android.os.Process.myPid(), android.os.Process.myTid(),
                Looper.getMainLooper().getThread().getId(), message);
    }

    @Override
    public void commit() {
        Log.appenderFlush(false);
    }

    @Override
    public void release() {
        commit();
        // The flush runs first so that buffered entries are written before the appender closes.
        Log.appenderClose();
    }
}
