/*
 * Forwards playback pre-load requests to a PreDataForPlaybackInitModel that is created lazily and
 * then kept. The constructor first initializes ContextInitializer with the application context.
 */
package com.zalrerex.sdk.http;

import android.content.Context;

import com.zalrerex.sdk.model.PreDataForPlaybackInitModel;
import com.zalrerex.sdk.model.converter.DataConverter;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 预加载数据的请求管理
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")public class PreDataRequestManager {

    private PreDataForPlaybackInitModel playbackModel;

    public PreDataRequestManager(Context context) {
        ContextInitializer.initialize(context.getApplicationContext());
    }

    /**
     * 请求回放数据
     */
    public void requestPlaybackData(String webinarId, DataConverter dataConverter, PreDataForPlaybackInitModel.Callback callback) {
        // Created on the first request and reused for every later request on the same manager.
        if (playbackModel == null) {
            playbackModel = new PreDataForPlaybackInitModel();
        }
        playbackModel.initPlayback(webinarId, dataConverter, callback);
    }
}
