/*
 * Declares stream publishing from capture to push. StreamPresenter covers lifecycle, preparation,
 * camera and video control, mute, zoom, orientation and the outgoing frame rate.
 * AdvStreamPresenter adds the stream state and a speed line switch with a result callback. Video
 * and mute each come as a set of state query, explicit setter and toggle methods, and the toggles
 * return a boolean.
 */
package com.zalrerex.cloudlivepublish.interfaces;

import com.zalrerex.cloudlivepublish.model.bean.SpeedLine;
import com.zalrerex.livepublish.event.PublishStreamListener;
import com.zalrerex.livestreaming.model.VideoConfig;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 推流相关的接口，涵盖从采集到推流的过程！
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface IPublishStream {

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface StreamPresenter {

        void onResume();

        void onPause();

        void onDestroy();

        boolean prepare();

        boolean releaseCamera();

        boolean openCamera();

        boolean resetVideoConfig(VideoConfig videoConfig);

        void startStream();

        void stopStream();

        void swapCamera();

        void setSkinBlur(boolean open);

        void setStreamerListener(PublishStreamListener listener);

        boolean isCloseVideo();

        void openVideo();

        void closeVideo();

        boolean toggleVideo();

        boolean isMute();

        void setIsMute(boolean isMute);

        boolean toggleMute();

        float getZoomPercent();

        void setZoomByPercent(float percent);

        void setOrientation(int orientation);

        int getOrientation();

        int getSendFrameRate();
    }


    /**
     * Extends StreamPresenter, so it inherits every basic stream control and adds only stream
     * state and speed line switching.
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface AdvStreamPresenter extends StreamPresenter {

        int getStreamState();

        /**
         * Uses the raw Callback type, so this signature does not fix the type of the success data.
         */
        void changeSpeedLine(SpeedLine speedLine, Callback callback);
    }
}
