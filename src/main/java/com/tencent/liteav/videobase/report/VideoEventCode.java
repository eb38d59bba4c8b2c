package com.tencent.liteav.videobase.report;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 视频事件码
 */
@ModuleAnnotation("b563cb08d8af1f05e36398b177d89b5a-liteavsdk")
public enum VideoEventCode {
    /**
     * EGLCore创建失败
     */
    ERR_VIDEO_CAPTURE_EGL_CORE_CREATE_FAILED,

    /**
     * EGLCore销毁失败
     */
    ERR_VIDEO_CAPTURE_EGL_CORE_DESTROY_FAILED,

    /**
     * 摄像头视频采集启动成功
     */
    EVT_VIDEO_CAPTURE_CAMERA_START_SUCCESS,

    /**
     * 摄像头视频采集启动失败
     */
    ERR_VIDEO_CAPTURE_CAMERA_START_FAILED,

    /**
     * 摄像头视频采集停止成功
     */
    EVT_VIDEO_CAPTURE_CAMERA_STOP_SUCCESS,

    /**
     * 摄像头视频采集停止失败
     */
    ERR_VIDEO_CAPTURE_CAMERA_STOP_FAILED,

    /**
     * 摄像头采集时发生错误
     */
    ERR_VIDEO_CAPTURE_CAMERA_ERROR,

    /**
     * 屏幕录制启动成功
     */
    EVT_VIDEO_CAPTURE_SCREEN_CAPTURE_START_SUCCESS,

    /**
     * 屏幕录制启动失败,权限不够
     */
    ERR_VIDEO_CAPTURE_SCRREN_PERMISSION_DENIED,

    /**
     * 屏幕录制启动失败
     */
    ERR_VIDEO_CAPTURE_SCREEN_CAPTURE_START_FAILED,

    /**
     * 屏幕录制停止成功
     */
    EVT_VIDEO_CAPTURE_SCREEN_CAPTURE_STOP_SUCCESS,

    /**
     * 屏幕录制中断
     */
    EVT_VIDEO_CAPTURE_SCREEN_CAPTURE_INTERRUPTED,

    /**
     * 启动虚拟摄像头
     */
    EVT_VIDEO_CAPTURE_VIRTUAL_CAMERA_START_SUCCESS,

    /**
     * 停止虚拟摄像头
     */
    EVT_VIDEO_CAPTURE_VIRTUAL_CAMERA_STOP_SUCCESS,

    /**
     * OpenGL相关操作出错
     */
    ERR_VIDEO_CAPTURE_OPENGL_ERROR,

    /**
     * EGLCore创建失败
     */
    ERR_VIDEO_PREPROCESS_EGL_CORE_CREATE_FAILED,

    /**
     * EGLCore销毁失败
     */
    ERR_VIDEO_PREPROCESS_EGL_CORE_DESTROY_FAILED,

    /**
     * OpenGL处理出错
     */
    ERR_VIDEO_PREPROCESS_OPENGL_ERROR,

    /**
     * 预处理绿幕资源加载失败
     */
    ERR_VIDEO_PREPROCESS_GREEN_SCREEN_LOAD_FAILED,

    /**
     * 预处理帧大小改变
     */
    EVT_VIDEO_PREPROCESS_PROCESS_SIZE_CHANGED,

    /**
     * 人脸识别成功
     */
    EVT_VIDEO_PREPROCESS_FACE_RECOGNIZE_SUCESS,

    /**
     * 人脸识别失败
     */
    EVT_VIDEO_PREPROCESS_FACE_RECOGNIZE_FAILED,

    /**
     * SDK 首次使用美妆能力
     */
    EVT_VIDEO_PREPROCESS_COSMETIC_FIRST_USE,

    /**
     * EGLCore创建失败
     */
    ERR_VIDEO_ENCODE_EGL_CORE_CREATE_FAILED,

    /**
     * EGLCore销毁失败
     */
    ERR_VIDEO_ENCODE_EGL_CORE_DESTROY_FAILED,

    /**
     * 视频编码启动成功
     */
    EVT_VIDEO_ENCODE_START_SUCCESS,

    /**
     * 视频编码启动失败-非法参数
     */
    ERR_VIDEO_ENCODE_START_FAILED_ILLEGAL_ARGUMENT,

    /**
     * 视频编码启动失败-非法状态
     */
    ERR_VIDEO_ENCODE_START_FAILED_ILLEGAL_STATE,

    /**
     * 视频编码启动失败-资源不足
     */
    ERR_VIDEO_ENCODE_START_FAILED_INSUFFICIENT_RESOURCE,

    /**
     * 视频编码启动失败
     */
    ERR_VIDEO_ENCODE_START_FAILED,

    /**
     * 软编码切换硬编码-cpu占用过高
     */
    ERR_VIDEO_ENCODE_SW_TO_HW_CPU_USAGE,

    /**
     * 硬编码切换软编码-mediacodec异常
     */
    ERR_VIDEO_ENCODE_HW_TO_SW_MEDIACODEC_NOT_WORK,

    /**
     * 硬编码切换软编码-VideoToolbox异常
     */
    ERR_VIDEO_ENCODE_HW_TO_SW_VIDEOTOOLBOX_NOT_WORK,

    /**
     * 编码码率对不上，重启编码器
     */
    ERR_VIDEO_ENCODE_HW_RESTART_BITRATE_OUT_OF_CONTROL,

    /**
     * 编码码率对不上，硬编码切软编码
     */
    ERR_VIDEO_ENCODE_HW_TO_SW_BITRATE_OUT_OF_CONTROL,

    /**
     * 最接近的参考尺寸
     */
    EVT_VIDEO_ENCODE_NEAREST_REFERENCE_SIZE,

    /**
     * 视频编码提交帧数据失败
     */
    ERR_VIDEO_ENCODE_SWAP_BUFFER,

    /**
     * 视频编码停止成功
     */
    EVT_VIDEO_ENCODE_STOP_SUCCESS,

    /**
     * 视频编码停止失败
     */
    ERR_VIDEO_ENCODE_STOP_FAILED,

    /**
     * EGLCore创建失败
     */
    ERR_VIDEO_RENDER_EGL_CORE_CREATE_FAILED,

    /**
     * EGLCore销毁失败
     */
    ERR_VIDEO_RENDER_EGL_CORE_DESTROY_FAILED,

    /**
     * 视频渲染提交帧数据时失败
     */
    ERR_VIDEO_RENDER_SWAP_BUFFER,

    /**
     * 视频渲染时渲染出第一帧画面
     */
    EVT_VIDEO_RENDER_FIRST_FRAME,

    /**
     * Consumer 收到第一个视频帧
     */
    EVT_VIDEO_CONSUMER_RECEIVE_FIRST_FRAME,

    /**
     * G-sensor 模式
     */
    EVT_VIDEO_PRODUCER_GSENSOR_MODE,

    /**
     * 启用自定义采集
     */
    EVT_VIDEO_PRODUCER_START_CUSTOM_CAPTURE,

    /**
     * 停止自定义采集
     */
    EVT_VIDEO_PRODUCER_STOP_CUSTOM_CAPTURE,

    /**
     * 启用自定义渲染
     */
    EVT_VIDEO_PRODUCER_START_CUSTOM_RENDER,

    /**
     * EGLCore创建失败
     */
    ERR_VIDEO_DECODE_EGL_CORE_CREATE_FAILED,

    /**
     * EGLCore销毁失败
     */
    ERR_VIDEO_DECODE_EGL_CORE_DESTROY_FAILED,

    /**
     * 开始解码首帧视频帧
     */
    EVT_VIDEO_DECODE_START_DECODE_FIRST_FRAME,

    /**
     * 解码完首帧视频帧
     */
    EVT_VIDEO_DECODE_FIRST_FRAME_DECODED,

    /**
     * 视频解码启动成功
     */
    EVT_VIDEO_DECODE_START_SUCCESS,

    /**
     * 视频解码启动失败-非法参数
     */
    ERR_VIDEO_DECODE_START_FAILED_ILLEGAL_ARGUMENT,

    /**
     * 视频解码启动失败-非法状态
     */
    ERR_VIDEO_DECODE_START_FAILED_ILLEGAL_STATE,

    /**
     * 视频解码启动失败-资源不足
     */
    ERR_VIDEO_DECODE_START_FAILED_INSUFFICIENT_RESOURCE,

    /**
     * 视频解码启动失败-内存不足
     */
    ERR_VIDEO_DECODE_START_FAILED_OUT_OF_MEMORY,

    /**
     * 视频解码启动失败
     */
    ERR_VIDEO_DECODE_START_FAILED,

    /**
     * 硬解码堆积过多帧，切换为软解码
     */
    EVT_VIDEO_DECODE_HW_TO_SW_TOO_MANY_CACHE_FRAME,

    /**
     * 硬解耗时过高，切换为软解码
     */
    EVT_VIDEO_DECODE_HW_TO_SW_DECODE_COST_TOO_HIGH,

    /**
     * 远端开启RPS，硬解码切换为软解码
     */
    EVT_VIDEO_DECODE_HW_TO_SW_REMOTE_VIDEO_ENABLE_RPS,

    /**
     * 远端关闭RPS，软解码切换为硬解码
     */
    EVT_VIDEO_DECODE_SW_TO_HW_REMOTE_VIDEO_DISABLE_RPS,

    /**
     * 解码分辨率改变，重启硬解码器
     */
    EVT_VIDEO_DECODE_RESTART_HW_RESOLUTION_CHANGED,

    /**
     * 硬解码切换软解码-mediacodec异常
     */
    EVT_VIDEO_DECODE_HW_TO_SW_MEDIACODEC_NOT_WORK,

    /**
     * 软解码切换硬解码-VideoToolbox异常
     */
    EVT_VIDEO_DECODE_SW_TO_HW_VIDEOTOOLBOX_NOT_WORK,

    /**
     * 硬解码出错，重启硬解码器
     */
    EVT_VIDEO_DECODE_RESTART_WHEN_DECODE_ERROR,

    /**
     * 视频解码停止成功
     */
    EVT_VIDEO_DECODE_STOP_SUCCESS,

    /**
     * 视频解码停止失败
     */
    ERR_VIDEO_DECODE_STOP_FAILED,
}
