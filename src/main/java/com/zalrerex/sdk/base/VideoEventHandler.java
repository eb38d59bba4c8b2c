/*
 * Relays camera and desktop-sharing callbacks into a shared LiveRoomController by setting its
 * playing and sharing flags and its presenter's camera visibility, and switches the CheckNetSpeed
 * singleton's speed mode: 0 on camera open, 2 on close, 1 when sharing starts.
 */
package com.zalrerex.sdk.base;

import com.zalrerex.sdk.event.VideoOperatorsDispatcher;
import com.zalrerex.utils.checkNetUtil.CheckNetSpeed;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
class VideoEventHandler implements VideoOperatorsDispatcher {
    /**
     * Handlers write this controller's fields directly, so anything else holding the same
     * controller sees the changes.
     */
    final LiveRoomController liveController;

    VideoEventHandler(LiveRoomController liveController) {
        this.liveController = liveController;
    }

    @Override
    public void cameraVideoStart() {
        liveController.isVideoPlaying = true;
    }

    @Override
    public void cameraVideoStop() {
        liveController.isVideoPlaying = false;
    }

    @Override
    public void openCamera() {
        // Without a video presenter, the speed mode is also left unchanged.
        if (liveController.videoPresenter == null)
            return;
        liveController.videoPresenter.setCameraShow(true);
        CheckNetSpeed.getInstance().setSpeedMode(0);
    }

    @Override
    public void closeCamera() {
        // The video playing flag is not touched here; only cameraVideoStop clears it.
        if (liveController.videoPresenter != null)
            liveController.videoPresenter.setCameraShow(false);
        // Unlike openCamera, the speed mode changes even when no presenter exists.
        CheckNetSpeed.getInstance().setSpeedMode(2);
    }

    @Override
    public void startShareDesktop() {
        liveController.isDesktopSharing = true;
        CheckNetSpeed.getInstance().setSpeedMode(1);
    }

    @Override
    public void stopShareDesktop() {
        // Speed mode is left alone, so mode 1 from startShareDesktop persists until another call
        // changes it.
        liveController.isDesktopSharing = false;
    }
}
