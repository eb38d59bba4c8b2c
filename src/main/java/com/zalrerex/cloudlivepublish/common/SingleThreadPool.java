/*
 * Queues Runnables in its own list and hands them, one per Handler message, to a fixed-size
 * executor, taking from the head for FIFO or the tail for LIFO. The constructor starts a looper
 * thread that builds the Handler and then releases a semaphore. addTask waits on that semaphore
 * the first time, appends the task and posts a message, and handleMessage pulls the next task
 * under the object lock. The first getInstance call fixes the thread count and order for the
 * process.
 */
package com.zalrerex.cloudlivepublish.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class SingleThreadPool {
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public enum Type {
        FIFO, LIFO
    }

    private static volatile SingleThreadPool instance;
    private LinkedList<Runnable> taskQueue;
    private Thread thread;
    Handler handler;
    /**
     * Starts with zero permits, so the first addTask blocks until the looper thread has created
     * handler.
     */
    Semaphore semaphore = new Semaphore(0);
    ExecutorService executor;
    private Type type;

    private SingleThreadPool(int threadCount, Type type) {
        executor = Executors.newFixedThreadPool(threadCount);
        this.type = type;
        taskQueue = new LinkedList<>();
        thread = new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Each message consumes exactly one task; which one is decided by
                        // nextTask, so under LIFO a burst of tasks runs newest first.
                        executor.execute(nextTask());
                    }
                };
                semaphore.release();
                Looper.loop();
            }
        };
        thread.start();
    }

    /**
     * Synchronized with addTask on the same instance, so the looper thread and callers never
     * change the list at once.
     */
    final synchronized Runnable nextTask() {
        if (Type.FIFO == type)
            return taskQueue.removeFirst();
        else if (Type.LIFO == type)
            return taskQueue.removeLast();
        return null;
    }

    public static SingleThreadPool getInstance() {
        return getInstance(1, Type.FIFO);
    }

    /**
     * Double-checked locking on the volatile field; only the first call's threadCount and type
     * take effect, and later arguments are ignored.
     */
    public static SingleThreadPool getInstance(int threadCount, Type type) {
        if (instance == null) {
            synchronized (SingleThreadPool.class) {
                if (instance == null) {
                    instance = new SingleThreadPool(threadCount, type);
                }
            }
        }
        return instance;
    }

    public synchronized void addTask(Runnable runnable) {
        taskQueue.add(runnable);
        try {
            // 等待后台线程创建好handler
            if (handler == null)
                semaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The message code is not checked; handleMessage runs the next task for any message.
        handler.sendEmptyMessage(0x110);
    }
}
