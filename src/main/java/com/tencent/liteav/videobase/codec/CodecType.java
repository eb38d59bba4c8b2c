/*
 * Names the two video codec formats, H264 and H265, as enum constants.
 */
package com.tencent.liteav.videobase.codec;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Codec 数据类型
 */
@ModuleAnnotation("b563cb08d8af1f05e36398b177d89b5a-liteavsdk")
public enum CodecType {
    H264,
    H265,
}
