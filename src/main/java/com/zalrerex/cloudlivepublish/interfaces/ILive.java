package com.zalrerex.cloudlivepublish.interfaces;

import com.zalrerex.cloudlivepublish.model.bean.DefinitionBean;
import com.zalrerex.cloudlivepublish.model.bean.SpeedLine;
import com.zalrerex.livepublish.event.PublishStreamListener;
import com.zalrerex.livestreaming.model.VideoConfig;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 直播操作相关
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface ILive{

    /**
     * Start and stop each report success or a failure message. onKickZhubo is a separate event and
     * is not a reply to any presenter call.
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface LiveListener{

        //开始成功
        void onStartLiveSuccess();

        //开始失败
        void onStartLiveFail(String msg);

        //停止
        void onStopLiveSuccess();

        //停止失败
        void onStopLiveFail(String msg);

        //踢人回调
        void onKickZhubo();
    }

    /**
     * setSpeedLine replies through a raw Callback. setDefinition, resetVideoConfig, toggleCamera
     * and toggleMute return a boolean result directly.
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface LivePresenter {

        /**
         * get streamstate
         */
        int getStreamState();

        /**
         * get send frame rate
         */
        int getSendFrameRate();

        /**
         * get speedline list
         *
         * @return SpeedLineList
         */
        List<SpeedLine> getSpeedLineList();

        /**
         * change speedline and return change result
         */
        void setSpeedLine(SpeedLine speedLine, Callback callback);

        /**
         * get definition list
         *
         * @return DefinitionBeanList
         */
        List<DefinitionBean> getDefinitionList();

        /**
         * change definition and return change result
         */
        boolean setDefinition(String bitrateId);

        /**
         * to reset videoConfig
         */
        boolean resetVideoConfig(VideoConfig videoConfig);

        /**
         * start stream
         */
        void startLive();

        void openLiveStream();

        /**
         * stop stream
         */
        void stopLive();

        void closeLiveStream();

        /**
         * Returns nothing, while toggleCamera below returns a boolean result.
         */
        void swapCamera();

        /**
         * open camera
         */
        void openCamera();

        /**
         * close camera
         */
        void closeCamera();

        /**
         * is closed camera
         *
         * @return
         */
        boolean isCloseCamera();

        /**
         * switch camera
         *
         * @return
         */
        boolean toggleCamera();

        /**
         * set beauty
         *
         * @param open
         */
        void setSkinBlur(boolean open);

        /**
         * set stream listener
         *
         * @param listener
         */
        void setStreamerListener(PublishStreamListener listener);

        /**
         * get is mute
         *
         * @return
         */
        boolean isMute();

        /**
         * set is mute
         */
        void setIsMute(boolean mute);

        /**
         * change mic,return change result
         *
         * @return
         */
        boolean toggleMute();

        /**
         * get zoom percent
         *
         * @return
         */
        float getZoomPercent();

        /**
         * set zoom percent
         */
        void setZoomByPercent(float percent);

        /**
         * set camera orientation
         *
         * @param orientation
         */
        void setOrientation(int orientation);

        /**
         * get camera orientation
         */
        int getOrientation();

        /**
         * These are single-listener setters, unlike the add/remove pair for socket listeners
         * below, which lets more than one be registered.
         */
        void setDelayAndPacketLossListener(OnDelayAndPacketLossListener listener);

        void setLiveDurationListener(OnLiveDurationListener listener);

        void onResume();

        void onPause();

        /**
         * This onPause overload's flag is named isFinishing, while ILifeStyle names its flag
         * isBackEnable.
         */
        void onPause(boolean isFinishing);

        void onDestroy();

        /**
         * prepare returns a boolean result, like resetVideoConfig.
         */
        boolean prepare();

        void setLiveListener(LiveListener liveListener);

        void addOnSocketConnectionListener(OnSocketConnectListener listener);

        void removeSocketConnectionListener(OnSocketConnectListener listener);
    }
}
