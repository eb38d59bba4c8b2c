/*
 * Handles the result of the stream authorization started by JoinChannelListener. On success it
 * configures transcoding, stores the returned URL and adds it as a publish URL on the controller,
 * then marks the manager's stream ready. On failure it clears that flag and forwards the code and
 * message to the error listener.
 */
package com.zalrerex.cloudlivepublish.rtc;

import com.zalrerex.cloudlivepublish.model.LiveStreamAuthModel;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
final class StreamAuthCallback implements LiveStreamAuthModel.Callback {
    private RtcManager manager;

    StreamAuthCallback(RtcManager rtcManager) {
        this.manager = rtcManager;
    }

    @Override
    public final void onFailure(int i, String s) {
        manager.streamReady = false;
        if (manager.errorListener != null) {
            manager.errorListener.onError(i, s);
        }
    }

    @Override
    public final void onSuccess(String s) {
        if (this.manager.controller != null) {
            manager.controller.setLiveTranscoding();
            manager.controller.setStreamUrl(s);
            manager.controller.addPublishStreamUrl(s, true);
        }
        // The flag is set even when the controller was null and nothing was configured.
        manager.streamReady = true;
    }
}
