/*
 * Wraps a caller's callback. Failures are passed on as they are. On success, video is switched off
 * through the controller's rtcManager, and the resulting RtcUserEntity is reported instead of the
 * server string.
 */
package com.zalrerex.sdk.rtc;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.rtc.entity.RtcUserEntity;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
class VideoOffCallback implements Callback<String> {

    final RtcController2 controller;
    final Callback         callback;

    VideoOffCallback(RtcController2 controller, Callback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void failed(String message) {
        if (callback != null) {
            callback.failed(message);
        }
    }

    @Override
    public void success(String data) {
        // When the controller has no rtcManager, the wrapped callback is never called, with either
        // success or failure.
        if (controller.rtcManager == null) {
            return;
        }
        RtcUserEntity entity = controller.rtcManager.onSwitchVideo(false);
        if (callback != null) {
            callback.success(entity);
        }
    }
}
