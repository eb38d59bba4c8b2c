/*
 * Receives the URL fetched during a video retry: an empty or null result tells the handler's
 * listener that loading failed, otherwise the presenter reloads with the new URL.
 */
package com.zalrerex.sdk.retry;

import android.text.TextUtils;

import com.zalrerex.sdk.event.VideoConnectListener;
import com.zalrerex.sdk.http.MediaUrlConfig;
import com.zalrerex.sdk.presenter.VideoViewPresenterImpl;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 获取视频地址回调
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
class UrlFetchCallback implements MediaUrlConfig.GetUrlCallback {
    final VideoRetryPolicy.RetryHandler handler;

    UrlFetchCallback(VideoRetryPolicy.RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onGetUrl(String url) {
        // TextUtils.isEmpty treats null and empty alike, so both report the failure message
        // instead of reloading.
        if (TextUtils.isEmpty(url)) {
            VideoConnectListener videoConnectListener = null;
            // The listener and presenter are weak references; if either has been collected, the
            // result is dropped silently.
            if (handler.listener != null) {
                videoConnectListener = handler.listener.get();
                if (videoConnectListener != null) {
                    videoConnectListener.connectVideoError("视频加载失败");
                }
            }
        } else {
            VideoViewPresenterImpl presenter = null;
            if (handler.presenter != null) {
                presenter = handler.presenter.get();
            }
            if (presenter != null) {
                presenter.reloadNgbIpUrl(url);
            }
        }
    }
}
