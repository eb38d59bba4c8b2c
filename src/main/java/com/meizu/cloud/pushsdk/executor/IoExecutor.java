/*
 * Runs submitted tasks on one shared, lazily created pool that hands each task straight to a
 * thread instead of queueing it. The pool keeps no idle core threads, grows up to a cap set by the
 * processor count, and lets spare threads end after 30 seconds idle.
 */
package com.meizu.cloud.pushsdk.executor;

import android.util.Log;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@ModuleAnnotation("4d877a7cbbba66608152a91c731da672-classes")
public class IoExecutor implements Executor {

    private final ThreadPoolExecutor executor;

    private IoExecutor() {
        // Dividing by 1-0.8, about 0.2, makes the cap roughly five times the processor count; for
        // example, 8 processors give 40 threads.
        int coreThreadSize = (int) (Runtime.getRuntime().availableProcessors()/(1-0.8));
        int maxThreadSize = coreThreadSize < 0 ? 10:coreThreadSize;

        ThreadFactory threadFactory = new ThreadFactory() {
            private AtomicInteger counter = new AtomicInteger(0);
            @Override
            public Thread newThread(Runnable r) {
                if(counter.get() == Integer.MAX_VALUE){
                    counter.set(0);
                }
                return new Thread(r,"IOTask#"+counter.getAndIncrement()) ;
            }
        };

        RejectedExecutionHandler rejectedExecutionHandler = (r, executor) -> {
            onRejected(r, executor);
        };
        // The SynchronousQueue holds nothing, so a task with no idle thread starts a new one. Once
        // maxThreadSize threads are busy, the next task goes to the rejection handler.
        this.executor = new ThreadPoolExecutor(0, maxThreadSize, 30L, TimeUnit.SECONDS,
                new SynchronousQueue<>(), threadFactory,rejectedExecutionHandler);
    }

    public static IoExecutor getInstance() {
        return IoInstanceHolder.instance;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }

    /**
     * This handler replaces the default abort policy, so a rejected task never runs and the caller
     * gets no exception, only this log line.
     */
    private static void onRejected(Runnable r, ThreadPoolExecutor executor) {
        Log.e("IOExecutorUtils","Exceeded ThreadPoolExecutor pool size");
    }

    @ModuleAnnotation("4d877a7cbbba66608152a91c731da672-classes")
    private static abstract class IoInstanceHolder {
        private static IoExecutor instance = new IoExecutor();
    }
}
