/*
 * Counts live playback time in milliseconds. startCount seeds a total, and a single-thread
 * scheduler then adds 1000 each second. Each tick posts the whole seconds to the UI thread, where
 * the listener registered in ListenerManager under 4104 receives them. stopCount resets the total
 * to zero, so each restart needs a new seed. release also drops the cached listener and clears the
 * shared instance, so the next getInstance builds a fresh one.
 */
package com.zalrerex.utils;

import com.zalrerex.sdk.event.ListenerManager;
import com.zalrerex.sdk.event.OnLiveDurationListener;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class CurrentPlayTimeCount {
    private static CurrentPlayTimeCount mCurrentPlayTimeCount;
    Object locked = new Object();
    /**
     * Guarded by locked, because startCount, stopCount and scheduler ticks each touch it.
     */
    long totalTime;
    /**
     * Cached after the first successful lookup on the UI thread; only release clears it.
     */
    OnLiveDurationListener onLiveDurationListener;
    private ScheduledExecutorService scheduledPool;
    private ScheduledFuture<?> loadingHandler;

    private CurrentPlayTimeCount() {

    }

    public static CurrentPlayTimeCount getInstance() {
        if (mCurrentPlayTimeCount == null) {
            mCurrentPlayTimeCount = new CurrentPlayTimeCount();
        }
        return mCurrentPlayTimeCount;
    }

    public void release() {
        stopCount();
        onLiveDurationListener = null;
        // Callers still holding the old instance keep a stopped counter; getInstance now creates a
        // new one.
        mCurrentPlayTimeCount = null;
    }

    /**
     * 直播开始统计
     */
    public void startCount(long totalTime) {
        // Ends any running count first, so only one scheduler adds to the total, then seeds it.
        stopCount();
        synchronized (locked) {
            this.totalTime = totalTime;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                synchronized (locked) {
                    CurrentPlayTimeCount.this.totalTime += 1000;
                    // Example: a seed of 5500 becomes 6500 on the first tick, which reports 6
                    // seconds.
                    final int seconds = (int) (CurrentPlayTimeCount.this.totalTime / 1000);
                    HandlerUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs later on the UI thread and reports the value taken when
                            // posted.
                            if (onLiveDurationListener == null) {
                                // The lookup repeats on every tick until some listener is
                                // registered under this id.
                                onLiveDurationListener = (OnLiveDurationListener) ListenerManager.getInstance().getListener(4104);
                            }
                            if (onLiveDurationListener != null) {
                                onLiveDurationListener.onTime(seconds);
                            }
                        }
                    });
                }
            }
        };
        scheduledPool = Executors.newSingleThreadScheduledExecutor();
        // The first tick comes two seconds after start but still adds only 1000, then one tick
        // every second.
        loadingHandler = scheduledPool.scheduleAtFixedRate(runnable, 2000, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * 直播停止统计
     */
    public void stopCount() {
        if (loadingHandler != null) {
            loadingHandler.cancel(true);
            if (scheduledPool != null) {
                scheduledPool.shutdownNow();
            }
        }
        synchronized (locked) {
            // Zeroed under the lock, so a tick already inside the lock finishes with the old value
            // before the reset.
            totalTime = 0;
        }
        loadingHandler = null;
        scheduledPool = null;
    }
}
