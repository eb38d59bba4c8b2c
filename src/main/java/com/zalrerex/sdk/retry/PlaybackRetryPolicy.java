/*
 * Retries playback by asking the presenter to load its next URL two seconds after each retry call.
 * The constructor registers the policy with the presenter. retry() counts, then scheduleRetry
 * drops pending messages and posts one delayed message to a main-looper handler. When that message
 * arrives, the handler calls loadNextUrl only if the presenter is still alive and is a playback
 * presenter. cancel clears pending messages and resets the count, so shouldRetry starts fresh.
 */
package com.zalrerex.sdk.retry;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalrerex.sdk.presenter.VideoViewPresenterImpl;
import com.zalrerex.sdk.presenter.playback.PlaybackVideoViewPresenterImpl;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.ref.WeakReference;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class PlaybackRetryPolicy extends BaseRetryPolicy {
    private PlaybackRetryHandler handler;
    private static long retryDelay = 2000; //重试间隔2000ms

    public PlaybackRetryPolicy(VideoViewPresenterImpl presenter) {
        handler = new PlaybackRetryHandler(presenter);
        presenter.setRetryPolicy(this);
    }


    /**
     * 開始重试
     */
    @Override
    public void scheduleRetry() {
        if (handler != null) {
            // Removing pending messages first keeps only one retry queued, so rapid retry calls do
            // not stack up several URL loads.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(PlaybackRetryHandler.MSG_RETRY, retryDelay);
        }
    }

    /**
     * 暂停重试
     */
    @Override
    public void cancel() {
        retryCount = 0;
        handler.removeCallbacksAndMessages(null);
    }


    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    static class PlaybackRetryHandler extends Handler {
        public static final int MSG_RETRY = 400;
        protected WeakReference<VideoViewPresenterImpl> presenter;

        public PlaybackRetryHandler(VideoViewPresenterImpl presenter) {
            super(Looper.getMainLooper());
            this.presenter = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_RETRY) {
                VideoViewPresenterImpl presenter = null;
                if (this.presenter != null) {
                    presenter = this.presenter.get();
                }
                if (presenter != null && presenter instanceof PlaybackVideoViewPresenterImpl) {
                    ((PlaybackVideoViewPresenterImpl) presenter).loadNextUrl();
                }
            }
        }
    }
}
