/*
 * Wraps one shared ThreadPoolExecutor for background work, created lazily by getThreadPool with
 * two core threads, a maximum of three and a keep-alive of 3 milliseconds. Callers submit or
 * execute Runnables through the wrapper, remove queued tasks, or shut the pool down.
 * createThreadPoolExecutor can also be called alone to build a separate pool with the same queue
 * and rejection settings.
 */
package com.zalrerex.cloudlivepublish.common;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class ThreadPoolFactory {
    private static ThreadPoolFactory instance;
    private ThreadPoolExecutor executor;

    private ThreadPoolFactory(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
        executor = createThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime);
    }

    public static ThreadPoolExecutor createThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
        int CORE_POOL_SIZE = corePoolSize;
        int MAX_POOL_SIZE = maximumPoolSize;
        long KEEP_ALIVE = keepAliveTime;
        // With an unbounded LinkedBlockingQueue, the pool never grows past its core size: extra
        // tasks wait in the queue, and AbortPolicy rejects tasks only once the pool is shut down.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                KEEP_ALIVE,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                Executors.defaultThreadFactory(),
                new ThreadPoolExecutor.AbortPolicy());
        return executor;
    }

    public static ThreadPoolFactory getThreadPool() {
        if (instance == null) {
            synchronized (ThreadPoolFactory.class) {
                if (instance == null) {
                    instance = new ThreadPoolFactory(2, 3, 3);
                }
            }
        }
        return instance;
    }


    /**
     * submit wraps the task in a Future, so an exception it throws is held in the Future instead
     * of reaching the thread's uncaught-exception handler.
     */
    public Future<?> SubmitTask(Runnable runnable) {
        return executor.submit(runnable);
    }


    /**
     * shutdownNow interrupts running tasks and drops queued ones, then the executor reference is
     * cleared.
     */
    public void destroy() {
        if (executor != null && !isShutDown()) {
            executor.shutdownNow();
        }
        executor = null;
    }

    public void executeTask(Runnable runnable) {
        executor.execute(runnable);
    }

    public boolean isShutDown() {
        return executor.isShutdown();
    }

    public boolean isTerminated() {
        return executor.isTerminated();
    }

    /**
     * remove succeeds only for tasks still waiting in the queue that were given through
     * executeTask; a Runnable passed to SubmitTask is wrapped in a FutureTask and will not match.
     */
    public void removeTask(Runnable runnable) {
        executor.remove(runnable);
    }

    /**
     * shutdown lets queued and running tasks finish but accepts no new ones; shutDownNow also
     * interrupts running tasks and discards the queue.
     */
    public void shutDown() {
        executor.shutdown();
    }

    public void shutDownNow() {
        executor.shutdownNow();
    }
}
