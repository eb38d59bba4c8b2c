package com.zalrerex.sdk.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class GlobalStatus {
    //关闭音视频
    public static final int VIDEO_AUDIO_CLOSE = 0;
    //打开音频
    public static final int AUDIO_OPEN = 1;
    //打开视频
    public static final int VIDEO_OPEN = 1 << 1;
    //音视频均打开
    public static final int VIDEO_AUDIO_OPEN = 1 << 0 | 1 << 1;
    //关闭视频
    public static final int VIDEO_CLOSE = 1 << 2;
    //关闭音频
    public static final int AUDIO_CLOSE = 1 << 0 | 1 << 2;

    /**
     * status holds the AUDIO_OPEN and VIDEO_OPEN bits; the result names what is closed, or
     * VIDEO_AUDIO_OPEN. Branches are tested in order and the first match wins.
     */
    public static int status(int status) {
        if ((status & AUDIO_OPEN) == 0 && (status & VIDEO_OPEN) > 0) {
            return AUDIO_CLOSE;
        } else if ((status & AUDIO_OPEN) > 0 && (status & VIDEO_OPEN) == 0) {
            return VIDEO_CLOSE;
        } else if ((status & AUDIO_OPEN) == 0 && (status & VIDEO_OPEN) == 0) {
            return VIDEO_AUDIO_CLOSE;
        } else {
            return VIDEO_AUDIO_OPEN;
        }
    }
}
