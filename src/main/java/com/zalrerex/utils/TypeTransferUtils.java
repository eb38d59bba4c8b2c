/*
 * Maps an SDK VideoProfile onto the RTC layer's RTCVideoProfile, copying size, frame rate and
 * bitrate, with fixed defaults when the input is null.
 */
package com.zalrerex.utils;

import com.zalrerex.rtc.openlive.model.RTCVideoProfile;
import com.zalrerex.sdk.rtc.entity.VideoProfile;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 将 VideoProfile 转换为 RTCVideoProfile
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class TypeTransferUtils {

    public static RTCVideoProfile transfer(VideoProfile vp) {
        RTCVideoProfile source = new RTCVideoProfile();

        // 为空返回默认值
        if (vp == null) {
            source.width = 320;
            source.height = 240;
            source.fps = 15;
            source.kbps = 200;
            return source;
        }

        // A null aspect ratio zeroes all four fields, fps and kbps included, even though those two
        // are read from vp itself.
        source.width = vp.getAspectRatio() == null ? 0 : vp.getAspectRatio().getW();
        source.height = vp.getAspectRatio() == null ? 0 : vp.getAspectRatio().getH();
        source.fps = vp.getAspectRatio() == null ? 0 : vp.getFps();
        source.kbps = vp.getAspectRatio() == null ? 0 : vp.getKbps();
        return source;
    }
}
