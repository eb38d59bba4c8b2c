/*
 * Retries a live video connection. Each retry call counts, then after two seconds a main-looper
 * handler asks MediaUrlConfig for a fresh URL. UrlFetchCallback then either reloads the presenter
 * with that URL or reports failure to the listener. The constructor registers the policy with the
 * presenter. Unlike the playback policy, cancel only drops pending messages and leaves the retry
 * count as it was, so a limit set by setMaxRetries still counts earlier attempts after cancel.
 */
package com.zalrerex.sdk.retry;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalrerex.sdk.event.VideoConnectListener;
import com.zalrerex.sdk.http.MediaUrlConfig;
import com.zalrerex.sdk.presenter.VideoViewPresenterImpl;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.ref.WeakReference;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class VideoRetryPolicy extends BaseRetryPolicy {
    private RetryHandler handler;
    private static long retryDelay = 2000; //重试间隔2000ms

    public VideoRetryPolicy(VideoViewPresenterImpl presenter) {
        handler = new RetryHandler(presenter);
        presenter.setRetryPolicy(this);
    }

    public void setListener(VideoConnectListener listener) {
        handler.setListener(listener);
    }

    /**
     * 開始重试
     */
    @Override
    public void scheduleRetry() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(RetryHandler.MSG_RETRY, retryDelay);
        }
    }

    /**
     * 暂停重试
     */
    @Override
    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }


    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    static class RetryHandler extends Handler {
        public static final int MSG_RETRY = 400;
        protected WeakReference<VideoViewPresenterImpl> presenter;
        /**
         * Package-private so UrlFetchCallback can read it; stays null until a non-null listener is
         * given.
         */
        WeakReference<VideoConnectListener> listener;

        public RetryHandler(VideoViewPresenterImpl presenter) {
            super(Looper.getMainLooper());
            this.presenter = new WeakReference<>(presenter);
        }

        public RetryHandler(VideoViewPresenterImpl presenter, VideoConnectListener listener) {
            super(Looper.getMainLooper());
            this.presenter = new WeakReference<>(presenter);
            if (listener != null) {
                this.listener = new WeakReference<>(listener);
            }
        }

        public void setListener(VideoConnectListener listener) {
            // The old reference is cleared before it is replaced. Passing null leaves that cleared
            // reference in place, so later reads get null.
            if (this.listener != null) {
                this.listener.clear();
            }
            if (listener != null) {
                this.listener = new WeakReference<>(listener);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_RETRY) {
                // Each retry builds a new callback bound to this handler, so the fetched URL
                // reaches whichever presenter and listener the handler holds at that moment.
                MediaUrlConfig.getInstance().getUrl(new UrlFetchCallback(this));
            }
        }
    }
}
