/*
 * Integer codes for a video player's state, numbered 1 to 8: pause, playing, completed, error,
 * idle, buffering, seeking and seek complete. The values are distinct, so one int field can hold
 * the current state.
 */
package com.zalrerex.sdk.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 视频的状态
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class VideoStatus {
    public static final int STATUS_PAUSE = 1;//暂停状态
    public static final int STATUS_PLAYING = 2;//视频播放中
    public static final int STATUS_COMPLETED = 3;//视频播放结束
    public static final int STATUS_ERROR = 4;//视频播放错误
    public static final int STATUS_IDLE = 5;//视频空闲
    public static final int STATUS_BUFFERING = 6;//数据缓冲中
    public static final int STATUS_SEEKING = 7;//视频拖动中
    public static final int STATUS_SEEKCOMPLETE = 8;//拖动结束
}
