/*
 * Sends tracking URLs on a time schedule measured from start. A caller passes TrackInfo steps,
 * start sorts them by delay and records an uptime base, and run then alternates between picking
 * the next step and reporting it once its time arrives. All scheduling goes through one Handler on
 * the main looper, so the list and pending step are touched only from that thread's callbacks
 * after start. Calling start or cancel again drops whatever is still queued.
 */
package com.torvalia.ptgapi.tracking;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.torvalia.adsdk.lib.core.net.NetUtils;
import com.torvalia.adsdk.lib.utils.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 监播定时器
 */
@ModuleAnnotation("ptgapi")
public class AdTrackTimer implements Runnable {

    /**
     * Shared by every timer; each instance posts itself, so removeCallbacks(this) clears only that
     * timer's work.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Orders steps by ascending delayTime so run can always take index 0 as the earliest.
     */
    private static final Comparator<TrackInfo> COMPARATOR = new Comparator<TrackInfo>() {
        @Override
        public int compare(TrackInfo o1, TrackInfo o2) {
            return (int) (o1.delayTime - o2.delayTime);
        }
    };

    /**
     * Used by the no-argument constructor; it approves every step, so all URLs are reported.
     */
    private static final AdActionVerifier DEFAULT_VERIFIER = new AdActionVerifier() {

        @Override
        public boolean onVerify(AdTrackTimer timer) {
            return true;
        }
    };

    private final AdActionVerifier mVerifier;
    private final List<TrackInfo> mTrackList = new ArrayList<>();
    /**
     * Step waiting for its due time; null tells run to pick the next step from mTrackList instead
     * of reporting.
     */
    private TrackInfo mNextTrack = null;
    private long mStartTime;

    public AdTrackTimer() {

        this(DEFAULT_VERIFIER);
    }

    public AdTrackTimer(AdActionVerifier verifier) {

        mVerifier = verifier;
    }

    public void start(List<TrackInfo> list) {
        // A null verifier, null list or empty list logs and leaves any earlier schedule untouched.
        if (mVerifier == null || list == null || list.isEmpty()) {
            Logger.e("");
            return;
        }
        // Clears the old schedule first, so a second start replaces steps rather than merging with
        // them.
        cancel();
        mTrackList.addAll(list);
        Collections.sort(mTrackList, COMPARATOR);
        // Same uptime clock that postAtTime uses, so each step is due at mStartTime plus its
        // delay.
        mStartTime = SystemClock.uptimeMillis();
        sMainHandler.post(this);
    }

    public void cancel() {
        sMainHandler.removeCallbacks(this);
        mNextTrack = null;
        mTrackList.clear();
    }

    private void executeReport(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        NetUtils.asyncSimpleReport(urls);
    }

    /**
     * This runs in two phases. If no step is pending, it takes the earliest step and waits until
     * that step's delayTime after start. When it fires with a pending step, it reports and posts
     * itself again to pick the next one. So 0, 1000 and 3000 report at about 0, 1000 and 3000 ms.
     */
    @Override
    public void run() {
        // Drops any other queued copy so only one callback for this timer is pending.
        sMainHandler.removeCallbacks(this);
        final TrackInfo nextSchedule = mNextTrack;
        mNextTrack = null;
        if (nextSchedule == null) {
            if (!mTrackList.isEmpty()) {
                mNextTrack = mTrackList.remove(0);
                // A step whose time has already passed, such as two steps both at 1000, is posted
                // with a past time and runs at once.
                sMainHandler.postAtTime(this, mStartTime + mNextTrack.delayTime);
            }
        } else {
            if (mVerifier == null || mVerifier.onVerify(this)) {
                executeReport(nextSchedule.urls);
            }
            // Re-posts immediately so the next run picks the following step; an empty list ends
            // the cycle.
            sMainHandler.post(this);
        }
    }

    @ModuleAnnotation("ptgapi")
    public static class TrackInfo {
        public long delayTime;
        public List<String> urls;
    }
}
