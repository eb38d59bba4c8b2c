package com.zalrerex.sdk.rtc.interfaces;

import com.zalrerex.sdk.rtc.entity.RtcUserEntity;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 互动直播媒体状态监听器
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface OnRtcMediaStatusListener {
    /**
     * 视频流打开
     * @param user 表示操作视频的用户
     */
    void onVideoOpen(RtcUserEntity user);

    /**
     * 视频流关闭
     * @param user 表示操作视频的用户
     */
    void onVideoClose(RtcUserEntity user);

    /**
     * 音频流打开
     * @param user 表示操作音频的用户
     */
    void onAudioOpen(RtcUserEntity user);

    /**
     * 音频流关闭
     * @param user 表示操作音频的用户
     */
    void onAudioClose(RtcUserEntity user);

    /**
     * 全局音视频状态
     * @param type 全局音视频类型
     */
    void onGlobalStatus(int type);

}
