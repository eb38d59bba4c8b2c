/*
 * Live-room SDK that substitutes LiveManagerV2 for the base live manager. It registers a callback
 * that lets the manager replace videoPresenter, switches to a playback retry policy when the play
 * type is 3, and also passes new video containers to the manager.
 */
package com.zalrerex.sdk.base;

import android.content.Context;
import android.view.ViewGroup;

import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.presenter.live.LiveManager;
import com.zalrerex.sdk.presenter.live.LiveManagerV2;
import com.zalrerex.sdk.retry.PlaybackRetryPolicy;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 直播
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class LiveV2Sdk extends LiveRoomController {

    public LiveV2Sdk(Context context, ViewGroup whiteboardContainer, ViewGroup desktopVideoContainer, String token) {
        super(context, whiteboardContainer, desktopVideoContainer, token);
    }

    public LiveV2Sdk(ViewGroup whiteboardContainer, ViewGroup desktopVideoContainer, String token) {
        super(whiteboardContainer, desktopVideoContainer, token);
    }

    @Override
    protected LiveManager createLiveManager(Context context) {
        // Factory override returning the V2 manager instead of the base type.
        return new LiveManagerV2(context);
    }

    @Override
    public void initRoom(Context context, ViewGroup whiteboardContainer, ViewGroup desktopVideoContainer, String token) {
        super.initRoom(context, whiteboardContainer, desktopVideoContainer, token);
        // The type check guards the cast. The adapter lets the manager write a new video presenter
        // into this SDK.
        if (presenter != null && presenter instanceof LiveManagerV2) {
            ((LiveManagerV2) presenter).setVideoViewPresenterImplCallBack(new VideoCallbackAdapter(this));
        }
    }

    @Override
    protected void launch() {
        // Play type 3 gets a PlaybackRetryPolicy built around the current video presenter. The
        // instanceof check keeps an existing policy rather than replacing it on every launch.
        if (MtConfig.playType == 3 && !(recoveryHandler instanceof PlaybackRetryPolicy)) {
            recoveryHandler = new PlaybackRetryPolicy(videoPresenter);
        }

        super.launch();
    }

    @Override
    public void setVideoContainer(ViewGroup videoContainer) {
        // The base method throws on null before the manager sees the container. The cast below has
        // no type check and relies on createLiveManager.
        super.setVideoContainer(videoContainer);
        if (presenter != null) {
            ((LiveManagerV2) presenter).setViewContainer(videoContainer);
        }
    }
}
