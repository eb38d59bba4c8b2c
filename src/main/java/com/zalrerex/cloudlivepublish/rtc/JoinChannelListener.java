/*
 * Runs once the controller reports a successful channel join. It asks the stream-auth model to
 * authorize the RTMP push URL from the current media config and routes the answer to
 * StreamAuthCallback.
 */
package com.zalrerex.cloudlivepublish.rtc;

import com.zalrerex.cloudlivepublish.model.DataRepository;
import com.zalrerex.cloudlivepublish.model.MediaConfig;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
final class JoinChannelListener implements RtcController.OnJoinChannelListener {
    private RtcManager manager;

    JoinChannelListener(RtcManager rtcManager) {
        this.manager = rtcManager;
    }

    @Override
    public final void onSuccess() {
        MediaConfig mediaConfig = DataRepository.getMediaConfig();
        // Without a media config an empty URL is still sent, so authorization is attempted rather
        // than skipped.
        manager.liveStreamAuth.liveStreamAuth(mediaConfig == null ? "" : mediaConfig.getIgoreSpeedRtmpPushUrl(), new StreamAuthCallback(manager));
    }
}
