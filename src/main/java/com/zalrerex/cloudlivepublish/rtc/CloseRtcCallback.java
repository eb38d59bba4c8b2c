/*
 * Wraps a caller's close-RTC callback so that a successful close first empties the controller's
 * list of on-stage users and then forwards the result, while a failure is only forwarded.
 * RtcManager.closeRtc hands this wrapper to the operator.
 */
package com.zalrerex.cloudlivepublish.rtc;

import com.zalrerex.cloudlivepublish.rtc.interfaces.Callback;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
final class CloseRtcCallback implements Callback<String> {
    private Callback callback;
    private RtcManager manager;

    CloseRtcCallback(RtcManager rtcManager, Callback callback) {
        this.manager = rtcManager;
        this.callback = callback;
    }

    @Override
    public final void failed(String s) {
        if (null != this.callback) {
            this.callback.failed(s);
        }
    }

    @Override
    public final void success(String s) {
        // The controller is null before createController and after reset; in that case only the
        // caller's callback is told.
        if (manager.controller != null) {
            manager.controller.clearRtcUpUser();
        }
        if (null != this.callback) {
            this.callback.success(s);
        }
    }
}
