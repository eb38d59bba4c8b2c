/*
 * Shared threading for the link code: background work runs on the executor, and listener callbacks
 * go back to the main thread through mainHandler.
 */
package com.umeng.umlink.internal;

import android.os.Handler;
import android.os.Looper;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@ModuleAnnotation("371e68c562ffed01b91f87f7d4a20953-classes")
public abstract class ExecutorHolder {
    /**
     * Core size 0 with a 30-second keep-alive lets the pool shrink to no threads when idle;
     * waiting tasks sit in an unbounded queue.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 2, 30, TimeUnit.SECONDS, new LinkedBlockingQueue(), new ULinkThreadFactory());
    /**
     * Bound to the main looper, so every Runnable posted here runs on the app's UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
}
