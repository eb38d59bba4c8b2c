/*
 * Holds one encoded video frame's bytes along with its NAL type, codec profile and timing fields.
 * parseFrameType walks the Annex B start codes in data and reads each NAL header with the H265 or
 * H264 parser, chosen by codecProfile. It stores the result in nalType, which isKeyFrame then
 * reads.
 */
package com.tencent.liteav.videobase.codec;

import android.media.MediaCodec;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 表示编码后的视频帧
 */
@ModuleAnnotation("b563cb08d8af1f05e36398b177d89b5a-liteavsdk")
public class EncodedFrame {
    public byte[]                data;
    public NalType               nalType;
    public CodecProfile          codecProfile;
    public int                   index;
    public long                  presentationTimeUs;
    public long                  decodeTimeUs;
    public long                  startTimeMs       = 0;
    public long                  endTimeMs         = 0;
    public long                  inputTimeMs       = 0;
    public long                  outputTimeMs      = 0;
    public MediaCodec.BufferInfo bufferInfo        = null;

    /**
     * 判断是否有 key frame 标记
     *
     * @return 是否是关键帧
     */
    public boolean isKeyFrame() {
        // A frame whose type was never set or parsed counts as not a key frame.
        return nalType != null && nalType.isKeyFrame();
    }

    /**
     * 判断是不是 H264 RPS 编码
     *
     * @return 是否是 H264 RPS 帧
     */
    public boolean isH264() {
        return codecProfile == CodecProfile.H264_BASELINE_RPS ||
                codecProfile == CodecProfile.H264_MAIN_RPS ||
                codecProfile == CodecProfile.H264_HIGH_RPS;
    }

    /**
     * 判断是不是 H265
     *
     * @return 是否是 H265 帧
     */
    public boolean isH265() {
        return codecProfile == CodecProfile.H265;
    }

    /**
     * 解析 NAL 类型
     */
    public void parseFrameType() {
        if (data == null) {
            return;
        }

        // Parsing runs only once, so a known type set by a caller or by an earlier call is kept.
        if (nalType != null && nalType != NalType.UNKNOWN) {
            return;
        }

        int offset = 0;
        while (true) {
            offset = findStartCode(offset, data);
            if (offset == 0 || offset >= data.length) {
                break;
            }

            NalType type = NalType.UNKNOWN;
            // Any profile other than H265 goes to the H264 parser, including a null profile and
            // the non-RPS profiles that isH264 rejects.
            if (isH265()) {
                type = parseH265NalType(data, offset);
            } else if (!isH265()) {
                type = parseH264NalType(data, offset);
            }
            // 对于一帧多个NAL的情况，如果有IDR，就认为是IDR帧
            if (nalType == null || nalType == NalType.UNKNOWN || type == NalType.IDR) {
                // For H264 data 00 00 00 01 67 … 00 00 00 01 68 … 00 00 00 01 65, the first NAL
                // sets SPS. The PPS leaves SPS in place, and the IDR replaces it and ends the
                // loop.
                nalType = type;
            }
            // nalType 为 VPS、SPS、PPS 时继续查找后续的 NAL
            if (nalType != NalType.VPS && nalType != NalType.SPS && nalType != NalType.PPS) {
                // A parameter-set frame with no IDR after it scans to the end and keeps its VPS,
                // SPS or PPS type.
                break;
            }
        }
    }

    private NalType parseH264NalType(byte[] data, int offset) {
        // The low five bits of the H264 NAL header hold its type, so 0x65 & 0x1F = 5 gives IDR.
        switch (data[offset] & 0x1F) {
            case 5:
                return NalType.IDR;
            case 6:
                return NalType.SEI;
            case 7:
                return NalType.SPS;
            case 8:
                return NalType.PPS;
            default:
                return NalType.UNKNOWN;
        }
    }

    private NalType parseH265NalType(byte[] data, int offset) {
        // H265 keeps a six-bit type in bits 1 to 6 of the first header byte, so 0x40 gives (0x40 &
        // 0x7E) >> 1 = 32, a VPS.
        int nalTypeValue = (data[offset] & 0x7E) >> 1;
        switch (nalTypeValue) {
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
                return NalType.IDR;
            case 32:
                return NalType.VPS;
            case 33:
                return NalType.SPS;
            case 34:
                return NalType.PPS;
            case 39:
                return NalType.SEI;
            default:
                return NalType.UNKNOWN;
        }
    }

    private int findStartCode(int offset, byte[] bytes) {
        while (offset + 3 < bytes.length) {
            // The four-byte form is tested first so that the returned offset lands on the NAL
            // header byte in both cases.
            if (bytes[offset] == 0x00 && bytes[offset + 1] == 0x00 && bytes[offset + 2] == 0x00 && bytes[offset + 3] == 0x01) {
                return offset + 4;
            }
            if (bytes[offset] == 0x00 && bytes[offset + 1] == 0x00 && bytes[offset + 2] == 0x01) {
                return offset + 3;
            }
            offset++;
        }
        // Zero marks that no start code was found, since a real match always returns at least 3.
        return 0;
    }
}
