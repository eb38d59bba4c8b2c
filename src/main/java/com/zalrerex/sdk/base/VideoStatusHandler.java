/*
 * Internal video-status listener registered with the base controller. Status 4 with a retry policy
 * that still allows retries triggers a retry and is not passed on. Status 3 stops the live through
 * the live-event handler, which also tries warm-up again. All other statuses, and a 4 that cannot
 * be retried, go to the caller's listener when one is set.
 */
package com.zalrerex.sdk.base;

import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.sdk.event.OnVideoStatusChangeListener;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
class VideoStatusHandler implements OnVideoStatusChangeListener {
    final LiveRoomController liveController;

    VideoStatusHandler(LiveRoomController liveController) {
        this.liveController = liveController;
    }

    @Override
    public void onVideoStatusChange(int status, String msg) {
        if (status == 4 && liveController.recoveryHandler != null
                && liveController.recoveryHandler.shouldRetry()) {
            ZalreRexLogger.i("直播视频加载失败,正在切换地址重新连接");
            liveController.recoveryHandler.retry();
            // Returning here keeps the failure from reaching the caller's listener while a retry
            // runs.
            return;
        } else if (status == 3) {
            ZalreRexLogger.i("视频播放结束");
            if (liveController.liveOperatorsListener != null) {
                liveController.liveOperatorsListener.liveStop();
            }
        }

        if (liveController.videoStatusChangeListener != null) {
            liveController.videoStatusChangeListener.onVideoStatusChange(status, msg);
        }
    }
}
