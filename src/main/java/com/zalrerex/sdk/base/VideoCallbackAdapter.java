/*
 * Callback given to LiveManagerV2 that writes a replacement VideoViewPresenterImpl into the owning
 * LiveV2Sdk's videoPresenter field. After that, every BaseSdk video call uses the new presenter.
 */
package com.zalrerex.sdk.base;

import com.zalrerex.sdk.presenter.VideoViewPresenterImpl;
import com.zalrerex.sdk.presenter.live.LiveManagerV2;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
class VideoCallbackAdapter implements LiveManagerV2.VideoViewPresenterImplCallBack {

    final LiveV2Sdk owner;

    VideoCallbackAdapter(LiveV2Sdk owner) {
        this.owner = owner;
    }

    @Override
    public void resetVideoViewPresenter(VideoViewPresenterImpl videoViewPresenterImpl) {
        owner.videoPresenter = videoViewPresenterImpl;
    }
}
