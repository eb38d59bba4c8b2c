/*
 * Runs a repeating network probe on one background thread and holds running delay and packet-loss
 * figures, as a lazily created process-wide singleton. startDetection stops any earlier probe and
 * resets the figures before scheduling a new one, so one task runs at a time.
 */
package com.zalrerex.cloudlivepublish.presenter;

import android.os.Handler;
import android.os.Looper;

import com.zalrerex.cloudlivepublish.interfaces.OnDelayAndPacketLossListener;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class NetWorkDetectionManager {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile NetWorkDetectionManager instance;
    private static Object instanceLock = new Object();

    Handler handler = new Handler(Looper.getMainLooper());
    private ScheduledExecutorService executor;
    private ScheduledFuture pingTask;

    OnDelayAndPacketLossListener pingListener;
    int sampleCount = 0;
    float delaySum;
    float packetLossRate;                               //丢包率

    private NetWorkDetectionManager() {
    }


    public static NetWorkDetectionManager getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new NetWorkDetectionManager();
                }
            }
        }
        return instance;
    }

    final void resetStats() {
        delaySum = 0;
        packetLossRate = 0;
        sampleCount = 0;
    }

    /**
     * Interrupts a running probe, drops every callback queued on the main-thread handler and
     * zeroes the figures; with no task it only clears the handler and figures.
     */
    public void cancle() {
        if (pingTask != null) {
            pingTask.cancel(true);
            pingTask = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        resetStats();
    }

    public void setPingListener(OnDelayAndPacketLossListener pingListener) {
        this.pingListener = pingListener;
    }

    public void startDetection() {
        startDetection(2);
    }

    public void startDetection(long timeInSec) {
        cancle();
        // The executor is created once and reused; cancle stops tasks but does not shut it down.
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        // The first run starts at once, then each next run waits timeInSec seconds after the last
        // one ends, so runs never overlap; the default is 2 seconds.
        pingTask = executor.scheduleWithFixedDelay(new NetworkPingTask(this), 0, timeInSec, TimeUnit.SECONDS);
    }
}
