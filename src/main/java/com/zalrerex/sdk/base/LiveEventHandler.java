/*
 * Turns live-room lifecycle events from the manager into LiveRoomController actions. On start it
 * hands the JSON to the base-class start logic, stops the warm-up video, then shows or hides the
 * whiteboard. On stop it ends the live and tries warm-up again. On init success it installs a
 * playback retry policy when needed, then launches and starts warm-up.
 */
package com.zalrerex.sdk.base;

import android.view.View;

import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.event.LiveOperatorsDispatcher;
import com.zalrerex.sdk.module.RoomInfo;
import com.zalrerex.sdk.retry.PlaybackRetryPolicy;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
class LiveEventHandler implements LiveOperatorsDispatcher {
    final LiveRoomController liveController;

    LiveEventHandler(LiveRoomController liveController) {
        this.liveController = liveController;
    }

    @Override
    public void liveStart(JSONObject jsonObject) {
        liveController.superStartLive(jsonObject);
        liveController.stopWarmUp();
        //如果课件不显示，白板容器隐藏
        RoomInfo roomInfo = liveController.getRoomInfo();
        // A null room info counts as displayable, so the whiteboard is made visible.
        if (roomInfo != null && !roomInfo.isPptDisplay()) {
            liveController.setWhiteboardViewVisible(View.INVISIBLE);
        } else {
            liveController.setWhiteboardViewVisible(View.VISIBLE);
        }
    }

    @Override
    public void liveStop() {
        liveController.stopLive();
        liveController.startWarmUp();
    }

    @Override
    public void onInitFail(String msg) {
        liveController.onLiveInitFail(msg);
    }

    @Override
    public void onInitSuccess() {
        // In play type 3 the VideoRetryPolicy set in initRoom is replaced by a
        // PlaybackRetryPolicy. The instanceof check keeps a repeated init success from building a
        // new one each time.
        if (MtConfig.playType == 3
                && !(liveController.recoveryHandler instanceof PlaybackRetryPolicy)) {
            liveController.recoveryHandler = new PlaybackRetryPolicy(liveController.videoPresenter);
        }
        liveController.launch();
        // startWarmUp returns early when there is no warm-up URL, the course has ended or the
        // initial live status is start.
        liveController.startWarmUp();
    }
}
