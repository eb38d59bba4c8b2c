package com.zalrerex.sdk.rtc.interfaces;

import com.zalrerex.sdk.rtc.entity.AudioVolumeEntity;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * desc:互动直播麦上人员说话音量变化回调
 */

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface OnRtcAudioVolumeListener {
    /**
     * 音量变化回调
     * @param audioInfo
     */
    void onVolumnIndication(List<AudioVolumeEntity> audioInfo);
}
