// Stand-in for Tencent LiteAV's NalType (com.tencent.liteav, the served LiteAV builds lack it): the kind of
// an H.264/H.265 NAL unit; an IDR picture is a key frame.
package com.tencent.liteav.videobase.codec;

public enum NalType {
    UNKNOWN,
    IDR,
    SEI,
    SPS,
    PPS,
    VPS;

    public boolean isKeyFrame() {
        return this == IDR;
    }
}
