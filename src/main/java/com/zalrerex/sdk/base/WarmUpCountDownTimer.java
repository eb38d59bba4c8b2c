/*
 * Countdown for the warm-up period. startWarmUp sets its interval equal to its duration, so ticks
 * do nothing. When it finishes, the warm-up video is released and the live is stopped.
 */
package com.zalrerex.sdk.base;

import android.os.CountDownTimer;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
class WarmUpCountDownTimer extends CountDownTimer {
    private final LiveRoomController liveController;

    WarmUpCountDownTimer(LiveRoomController liveController, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.liveController = liveController;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // stopWarmUp releases the video and cancels this timer before stopLive stops playback and
        // resets the URL config.
        liveController.stopWarmUp();
        liveController.stopLive();
    }
}
