package com.zalrerex.cloudlivepublish.util;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
final class DurationNotifier implements Runnable {
    private DurationTicker ticker;
    private final int seconds;

    DurationNotifier(DurationTicker ticker, int seconds) {
        this.ticker = ticker;
        this.seconds = seconds;
    }

    @Override
    public final void run() {
        if (ticker.timer.listener != null) {
            // Reports whole seconds, so 6500 ms becomes 6. The count is the one taken when this was
            // posted.
            ticker.timer.listener.onTime(seconds);
        }
    }
}
