// Stand-in for Tencent LiteAV's CodecProfile (com.tencent.liteav, the served LiteAV builds lack it): the
// encoder profiles the tree's EncodedFrame tells apart.
package com.tencent.liteav.videobase.codec;

public enum CodecProfile {
    H264_BASELINE_RPS,
    H264_MAIN_RPS,
    H264_HIGH_RPS,
    H265
}
