/*
 * Pings the current push host and hands the result to the manager's handler as a
 * PingResultReporter. If any exception is thrown, the manager's statistics are reset instead.
 */
package com.zalrerex.cloudlivepublish.presenter;

import android.text.TextUtils;

import com.zalrerex.cloudlivepublish.ping.PingResult;
import com.zalrerex.cloudlivepublish.ping.Pinger;
import com.zalrerex.cloudlivepublish.model.DataRepository;
import com.zalrerex.cloudlivepublish.model.MediaConfig;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class NetworkPingTask implements java.lang.Runnable {
    final NetWorkDetectionManager manager;

    NetworkPingTask(NetWorkDetectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            MediaConfig mediaConfig = DataRepository.getMediaConfig();
            // A missing config, an empty host or a null handler each end the run with no report,
            // leaving the statistics as they are.
            if (mediaConfig == null) {
                return;
            }
            final String host = mediaConfig.getCurrentPushHost();
            if (TextUtils.isEmpty(host)) return;

            Pinger pinger = new Pinger(1, 10);
            final PingResult result = pinger.ping(host);
            if (manager.handler == null) return;

            manager.handler.post(new PingResultReporter(this, result));

        } catch (Exception e) {
            // Any exception, including one from ping, resets the manager's statistics before the
            // trace is printed, and no report is posted.
            manager.resetStats();
            e.printStackTrace();
        }
    }
}
