package com.zalrerex.cloudlivepublish.rtc.interfaces;

import com.zalrerex.cloudlivepublish.rtc.entity.RtcUserEntity;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Reports per-user media switches. Each event passes the RtcUserEntity whose audio or video
 * changed.
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface OnRtcMediaStatusListener {
    /**
     * 关闭用户视频
     * @param rtcUserEntity rtc用户信息
     */
    void onVideoClose(RtcUserEntity rtcUserEntity);

    /**
     * 打开用户视频
     * @param rtcUserEntity rtc用户信息
     */
    void onVideoOpen(RtcUserEntity rtcUserEntity);

    /**
     * 关闭用户音频
     * @param rtcUserEntity rtc用户信息
     */
    void onAudioClose(RtcUserEntity rtcUserEntity);

    /**
     * 打开用户音频
     * @param rtcUserEntity rtc用户信息
     */
    void onAudioOpen(RtcUserEntity rtcUserEntity);
}
