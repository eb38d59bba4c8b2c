/*
 * Logs an uncaught throwable through LogCallbackHolder, but only when it has a message; it neither
 * rethrows nor stops the thread.
 */
package com.netease.yunxin.artemis.util;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 异常捕获
 */
@ModuleAnnotation("12c1171ceb5e73232160066a38ce3b33-classes")
public final class UncaughtExceptionLogger implements Thread.UncaughtExceptionHandler{

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        if ((e != null) && (e.getMessage() != null)) {
            LogCallbackHolder.log("artemis throw exception:" + e);
        }
    }

}
