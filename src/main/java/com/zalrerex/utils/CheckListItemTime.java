/*
 * Polls the SDK's current video time once a second while a playing flag is set, and stores it, cut
 * to an int, in the playback data manager. A single shared instance, created lazily through
 * InstanceHolder, owns a single-thread scheduler. startCheck replaces any running poll by calling
 * stopCheck first. The flag only gates each tick, so the schedule keeps running while playback is
 * off until stopCheck is called.
 */
package com.zalrerex.utils;

import com.zalrerex.sdk.HtSdk;
import com.zalrerex.sdk.data.PlaybackDataManage;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class CheckListItemTime {
    private static CheckListItemTime checkListItemTime;
    Object locked = new Object();
    /**
     * Read under the lock on every tick; while it is false a tick does nothing.
     */
    boolean videoPlaying = false;
    private ScheduledExecutorService scheduledPool;
    private ScheduledFuture<?> loadingHandler;

    private CheckListItemTime() {
    }

    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    public static class InstanceHolder {
        public static CheckListItemTime getInstance() {
            if (checkListItemTime == null) {
                checkListItemTime = new CheckListItemTime();
            }
            return checkListItemTime;
        }
    }

    public boolean isVideoPlaying() {
        return videoPlaying;
    }

    /**
     * 设置是否播放标示，默认是没有播放
     *
     * @param state
     */
    public void setVideoPlaying(boolean state) {
        this.videoPlaying = state;
    }

    public void startCheck() {
        // Ends any earlier poll first, so each instance drives at most one scheduler at a time.
        stopCheck();
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                synchronized (locked) {
                    if (videoPlaying) {
                        int curTime = (int) HtSdk.getInstance().getVideoCurrentTime();
                        PlaybackDataManage.getInstance().setCurrentTime(curTime);
                    }
                }
            }
        };
        scheduledPool = Executors.newSingleThreadScheduledExecutor();
        // The first tick comes after one second, then one every second.
        loadingHandler = scheduledPool.scheduleAtFixedRate(runnable, 1000, 1000, TimeUnit.MILLISECONDS);
    }

    public void stopCheck() {
        if (loadingHandler != null) {
            // cancel(true) interrupts a tick in progress, and shutdownNow drops the scheduler, so
            // the next startCheck must build a new one.
            loadingHandler.cancel(true);
            if (scheduledPool != null) {
                scheduledPool.shutdownNow();
            }
        }
        // Nulling both fields makes a second stopCheck a no-op.
        loadingHandler = null;
        scheduledPool = null;
    }
}
