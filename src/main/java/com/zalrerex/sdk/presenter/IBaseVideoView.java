/*
 * Methods to set up an ad video view, add it to its container, start it from a
 * TipVideoDataTransfer, stop it and release it.
 */
package com.zalrerex.sdk.presenter;

import com.zalrerex.sdk.presenter.playback.TipVideoDataTransfer;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface IBaseVideoView {
    /**
     * 初始化广告视频
     */
    void initADVideoView();

    void startADVideo(TipVideoDataTransfer tipVideoDataTransfer);

    void stopADVideo();

    void addADVideoViewToContainer();

    void release();
}
