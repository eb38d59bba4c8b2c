package com.zalrerex.cloudlivepublish.util;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
final class DurationNotifier implements Runnable {
    private DurationTicker ticker;

    DurationNotifier(DurationTicker ticker) {
        this.ticker = ticker;
    }

    @Override
    public final void run() {
        if (ticker.timer.listener != null) {
            // Reports whole seconds, so 6500 ms becomes 6. The count is read when this runs, not
            // when it was posted.
            ticker.timer.listener.onTime((int) (ticker.timer.durationMillis / 1000));
        }
    }
}
