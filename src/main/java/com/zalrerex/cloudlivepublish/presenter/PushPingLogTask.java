/*
 * Pings the host taken from the last RTMP push URL and sends the result as a push log with the
 * failed flag set to false. Each run reads the media config again, so a changed push URL is used
 * from the next run on.
 */
package com.zalrerex.cloudlivepublish.presenter;

import android.text.TextUtils;

import com.zalrerex.cloudlivepublish.ZalreRexHelper;
import com.zalrerex.cloudlivepublish.ping.PingResult;
import com.zalrerex.cloudlivepublish.ping.Pinger;
import com.zalrerex.cloudlivepublish.model.DataRepository;
import com.zalrerex.cloudlivepublish.model.MediaConfig;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 推流状态上报
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class PushPingLogTask implements Runnable {
    private PushLogSender sender;
    PushPingLogTask(PushLogSender sender){
        this.sender = sender;
    }

    @Override
    public void run() {
        // Every exception is caught, because one escaping a periodic task would silently cancel
        // all later runs.
        try {
            MediaConfig mediaConfig = DataRepository.getMediaConfig();
            // With no media config, or no host parsed from the URL, this run sends nothing and the
            // next run tries again.
            if (mediaConfig == null) return;
            String host = ZalreRexHelper.getHost(mediaConfig.getLastRtmpPushUrl());
            if (TextUtils.isEmpty(host)) return;

            // ping returns its result directly, so this thread waits for the whole ping before the
            // log is sent.
            Pinger pinger = new Pinger(4, 10);
            PingResult result = pinger.ping(host);
            // The flag is false here. PushPingResultCallback passes whatever flag it was given
            // when it was built.
            PushLogSender.sendPingPushLog(sender, result, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
