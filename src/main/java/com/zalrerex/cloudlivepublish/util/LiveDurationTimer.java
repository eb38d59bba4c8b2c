/*
 * Lazily created singleton that counts live duration. start stops any previous run, seeds the
 * millisecond count, and schedules DurationTicker on a fresh single-thread scheduler. stop cancels
 * that schedule, shuts the scheduler down and zeroes the count. release also drops the listener
 * and the singleton, so the next getInstance builds a new timer and fetches the listener again.
 */
package com.zalrerex.cloudlivepublish.util;

import com.zalrerex.cloudlivepublish.ObjectCache;
import com.zalrerex.cloudlivepublish.interfaces.OnLiveDurationListener;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * @Description 直播时间计时器
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class LiveDurationTimer {

    private static volatile LiveDurationTimer instance;

    public static LiveDurationTimer getInstance() {
        // Double-checked locking: the volatile field is read once into a local on the fast path.
        LiveDurationTimer local = instance;
        if(local == null){
            synchronized (LiveDurationTimer.class) {
                local = instance;
                if (local == null) {
                    local = new LiveDurationTimer();
                    instance = local;
                }
            }
        }

        return local;
    }

    private ScheduledExecutorService executor;

    private ScheduledFuture<?> future;

    long durationMillis;

    OnLiveDurationListener listener;

    Object lock = new Object();

    private LiveDurationTimer() {
        listener = (OnLiveDurationListener) ObjectCache.getInstance().get(4104);
    }

    /**
     * 启动计时器
     */
    public final void start(long time) {
        // Stopping first leaves only one scheduler running. Because stop zeroes the count, the
        // seed is written after it.
        stop();
        synchronized (lock) {
            durationMillis = time;
        }
        DurationTicker worker = new DurationTicker(this);
        executor = Executors.newSingleThreadScheduledExecutor();
        // The first tick comes after 2 s, then one every second. start(0) reports 1 at 2 s and 2
        // at 3 s.
        future = executor.scheduleAtFixedRate(worker, 2000, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * 停止计时器
     */
    public final void stop(){
        if (future != null) {
            // Interrupts a tick that is still running, then the scheduler's thread is shut down.
            future.cancel(true);

            if(executor != null) {
                executor.shutdownNow();
            }

        }

        synchronized (lock) {
            durationMillis = 0;
        }
        future = null;
        executor = null;
    }

    public final void release() {
        stop();
        listener = null;
        synchronized (LiveDurationTimer.class) {
            instance = null;
        }
    }
}
