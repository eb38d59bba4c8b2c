/*
 * Runs submitted tasks one at a time, in submission order, on a single shared thread named
 * "ResponseTask". The instance is built lazily, on the first getInstance call, through a holder
 * class.
 */
package com.meizu.cloud.pushsdk.executor;

import android.util.Log;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@ModuleAnnotation("4d877a7cbbba66608152a91c731da672-classes")
public class ResponseExecutor implements Executor {

    private final ThreadPoolExecutor executor;

    private ResponseExecutor() {
        ThreadFactory threadFactory = r -> createThread(r);

        RejectedExecutionHandler rejectedExecutionHandler = (r, executor) -> {
            onRejected(r, executor);
        };
        // Core and max sizes are both one and the queue is unbounded, so tasks wait in line
        // instead of being refused. The zero keep-alive has no effect because core threads are
        // kept.
        this.executor = new ThreadPoolExecutor(1, 1,0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(), threadFactory,rejectedExecutionHandler);
    }

    public static ResponseExecutor getInstance() {
        return ResponseInstanceHolder.instance;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }

    private static Thread createThread(Runnable r) {
        return new Thread(r, "ResponseTask");
    }

    /**
     * Only logs the rejection; the task is dropped and no exception reaches the caller.
     */
    private static void onRejected(Runnable r, ThreadPoolExecutor executor) {
        Log.e("ResponseExecutorUtils","Exceeded ThreadPoolExecutor error");
    }

    @ModuleAnnotation("4d877a7cbbba66608152a91c731da672-classes")
    private static abstract class ResponseInstanceHolder {
        private static ResponseExecutor instance = new ResponseExecutor();
    }
}
