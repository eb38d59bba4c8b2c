package com.zalrerex.cloudlivepublish.interfaces;

import com.zalrerex.cloudlivepublish.model.LiveInfo;
import com.zalrerex.cloudlivepublish.model.bean.RtcApplyEntity;
import com.zalrerex.cloudlivepublish.rtc.entity.RtcUserEntity;
import com.zalrerex.cloudlivepublish.rtc.interfaces.IListenerManager;
import com.zalrerex.cloudlivepublish.rtc.interfaces.IRtcOperator;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 连麦
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface ILiveRtc {
    /**
     * Combines lifecycle hooks, listener management and RTC operations from the extended
     * interfaces with the calls below.
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface LivePresenter extends ILifeStyle, IListenerManager, IRtcOperator{


        /**
         * get rtc_user_list
         *
         * @return UserList
         */
        List<RtcUserEntity> getRtcUserEntityList();

        /**
         * get rtc apply list
         *
         * @return RtcApplyEntityList
         */
        List<RtcApplyEntity> getRtcApplyList();

        /**
         * Returns the LiveInfo model; the shown code does not say whether it can be null.
         */
        LiveInfo getLiveInfo();

        void swapCamera();

        /**
         * exit rtc, back to normal living state ,or exit live
         */
        void multiMediaReset();

        /**
         * end live, exit app
         */
        void stopLive();

        /**
         * The draw-power and audio/video calls below take an int userId. They reply through the
         * rtc Callback type, not through this package's Callback.
         */
        void startLive();

        /**
         * refresh rtc info
         */
        void refresh();

        /**
         * give draw power
         */
        void giveDrawPower(int userId, com.zalrerex.cloudlivepublish.rtc.interfaces.Callback listener);

        /**
         * cancel user draw power
         */
        void cancelDrawPower(int userId, com.zalrerex.cloudlivepublish.rtc.interfaces.Callback listener);

        /**
         * 主动打开视频,需要在收到连麦的回调之后才能调用
         *
         * @param userId
         */
        void openVideo(int userId, com.zalrerex.cloudlivepublish.rtc.interfaces.Callback<String> callback);

        /**
         * 主动关闭视频,需要在收到连麦的回调之后才能调用
         *
         * @param userId
         */
        void closeVideo(int userId, com.zalrerex.cloudlivepublish.rtc.interfaces.Callback<String> callback);

        /**
         * 主动打开音频,需要在收到连麦的回调之后才能调用
         *
         * @param userId
         */
        void openAudio(int userId, com.zalrerex.cloudlivepublish.rtc.interfaces.Callback<String> callback);

        /**
         * 主动关闭音频,需要在收到连麦的回调之后才能调用
         *
         * @param userId
         */
        void closeAudio(int userId, com.zalrerex.cloudlivepublish.rtc.interfaces.Callback<String> callback);
    }
}
