/*
 * Handles one timer tick: adds a second to the shared duration under the timer's lock, then posts
 * the total in whole seconds to the UI thread.
 */
package com.zalrerex.cloudlivepublish.util;

import com.zalrerex.common.utils.HandlerUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
final class DurationTicker implements Runnable {
    final LiveDurationTimer timer;

    DurationTicker(LiveDurationTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void run() {
        synchronized (timer.lock) {
            // The lock keeps this increment ordered with the resets done in start and stop. For
            // example, start(5000) makes the first tick 6000 ms, which reports 6.
            timer.durationMillis += 1000;
            HandlerUtils.runOnUiThread(new DurationNotifier(this, (int) (timer.durationMillis / 1000)));
        }
    }
}
