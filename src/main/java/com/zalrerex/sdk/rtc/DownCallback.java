/*
 * Wraps a caller's callback for the step-down request. Failures are passed on unchanged. On
 * success, the controller status is reset and the RtcUserEntity from rtcManager.onDown() is
 * reported.
 */
package com.zalrerex.sdk.rtc;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.rtc.entity.RtcUserEntity;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
class DownCallback implements Callback<String> {
    final RtcController2 controller;
    final Callback         callback;

    DownCallback(RtcController2 controller, Callback callback) {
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
    public void success(String s) {
        // The status is set to 0 before the rtcManager check. It therefore changes even when no
        // manager exists, and in that case the wrapped callback is never called.
        controller.updateStatus(0);
        if (controller.rtcManager == null) {
            return;
        }
        RtcUserEntity entity = controller.rtcManager.onDown();
        if (callback != null) {
            callback.success(entity);
        }
    }
}
