package com.tencent.liteav.videobase.report;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 状态Key的定义
 */
@ModuleAnnotation("b563cb08d8af1f05e36398b177d89b5a-liteavsdk")
public enum StatusKey {
    /**
     * 实时采集帧率
     */
    STATUS_VIDEO_CAPTURE_REAL_FRAME_RATE,

    /**
     * 实时采集曝光补偿
     */
    STATUS_VIDEO_CAPTURE_EXPOSURE_COMPENSATION,

    /**
     * 实时预处理帧率
     */
    STATUS_VIDEO_PREPROCESS_REAL_FRAME_RATE,

    /**
     * 预处理平均耗时
     */
    STATUS_VIDEO_PREPROCESS_AVERAGE_PROCESS_COST,

    /**
     * 预处理人脸识别平均耗时
     */
    STATUS_VIDEO_PREPROCESS_AVERAGE_RECOGNIZE_COST,

    /**
     * 实时编码码率
     */
    STATUS_VIDEO_ENCODE_REAL_ENCODE_BITRATE,

    /**
     * 实时编码帧率
     */
    STATUS_VIDEO_ENCODE_REAL_FRAME_RATE,

    /**
     * 平均编码耗时
     */
    STATUS_VIDEO_ENCODE_AVERAGE_ENCODE_COST,

    /**
     * 实时本地渲染帧率
     */
    STATUS_LOCAL_RENDER_REAL_FRAME_RATE,

    /**
     * 推流方向
     */
    STATUS_LOCAL_VIDEO_STREAM_ORIENTATION,

    /**
     * 实时自定义采集帧率
     */
    STATUS_CUSTOM_CAPTURE_REAL_FRAME_RATE,

    /**
     * Decoder 待解码的帧数量
     */
    STATUS_VIDEO_DECODE_PENDING_FRAME_COUNT,

    /**
     * 自定义采集是否开启
     */
    STATUS_CUSTOM_CAPTURE_ENABLED,

    /**
     * 自定义渲染是否开启
     */
    STATUS_CUSTOM_RENDER_ENABLED,

    /**
     * 自动对焦是否开启
     */
    STATUS_AUTO_FOCUS_ENABLED,

    /**
     * 是否正在推流
     */
    STATUS_LOCAL_VIDEO_STREAM_IS_PUBLISHING,

    /**
     * 美颜状态
     */
    STATUS_VIDEO_PREPROCESS_BEAUTY_STATS,

    /**
     * 预处理输出帧的帧率
     */
    STATUS_VIDEO_PREPROCESS_FPS_OUT,

    /**
     * 软编码任务耗时
     */
    STATUS_VIDEO_SW_ENCODE_TASK_COST,

    /**
     * 硬编码任务耗时
     */
    STATUS_VIDEO_HW_ENCODE_TASK_COST,

    /**
     * 软解码任务耗时
     */
    STATUS_VIDEO_SW_DECODE_TASK_COST,

    /**
     * 硬解码任务耗时
     */
    STATUS_VIDEO_HW_DECODE_TASK_COST,

    /**
     * 渲染平均帧率
     */
    STATUS_VIDEO_RENDER_AVARAGE_FPS,

    /**
     * 帧渲染时长
     */
    STATUS_VIDEO_FRAME_RENDER_TIME,

    /**
     * 实时接收到 Consumer 中的帧率
     */
    STATUS_VIDEO_CONSUMER_RECEIVE_FPS,

    /**
     * 实时接收到 Consumer 中的视频宽
     */
    STATUS_VIDEO_CONSUMER_WIDTH,

    /**
     * 实时接收到 Consumer 中的视频高
     */
    STATUS_VIDEO_CONSUMER_HEIGHT,

    /**
     * 视频解码是否为硬件解码
     */
    DECODER_IS_HARDWARE,

    /**
     * 视频解码的编码格式
     */
    DECODER_STREAM_CODEC_TYPE,
}
