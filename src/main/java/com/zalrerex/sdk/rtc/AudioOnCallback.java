/*
 * Wraps a string-result callback: on success it turns audio on through the controller's rtcManager
 * and hands the resulting RtcUserEntity to the wrapped callback, while failures pass their message
 * straight through.
 */
package com.zalrerex.sdk.rtc;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.rtc.entity.RtcUserEntity;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
class AudioOnCallback implements Callback<String> {

    final RtcController2 controller;
    /**
     * May be null; both paths check it before forwarding.
     */
    final Callback         callback;

    AudioOnCallback(RtcController2 controller, Callback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void failed(String message) {
        if (callback != null) {
            callback.failed(message);
        }
    }

    /**
     * The server's message string is dropped; the caller only sees the entity that
     * onSwitchAudio(true) returns.
     */
    @Override
    public void success(String data) {
        // With no rtcManager, success ends here and the wrapped callback is never told.
        if (controller.rtcManager == null) {
            return;
        }
        RtcUserEntity entity = controller.rtcManager.onSwitchAudio(true);
        if (callback != null) {
            callback.success(entity);
        }
    }
}
