/*
 * Static helpers filter encoder output and forward samples and track formats to a MediaMuxerCore.
 * Sample buffers are trimmed to their valid byte range and wrapped in pooled MuxerData objects.
 */
package com.zalrerex.livestreaming.core;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.zalrerex.livestreaming.tools.LogTools;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.nio.ByteBuffer;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class MuxerManager {
    public static void addMuxerData(MediaMuxerCore mediaMuxerCore, int track, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo, MediaFormat mediaFormat) {
        // A null buffer or core makes the call a no-op. A null bufferInfo is not checked.
        if (buffer == null || mediaMuxerCore == null) {
            return;
        }

        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            // Codec config data is not written as sample data. Ignore it.
            LogTools.d("ignoring BUFFER_FLAG_CODEC_CONFIG");
            // The caller's bufferInfo is modified here, and the size check below then skips the
            // buffer.
            bufferInfo.size = 0;
        }
        if (bufferInfo.size != 0) {
            // adjust the ByteBuffer values to match BufferInfo
            buffer.position(bufferInfo.offset);
            buffer.limit(bufferInfo.offset + bufferInfo.size);

            if (mediaMuxerCore != null) {
                mediaMuxerCore.addMuxerData(MediaMuxerCore.MuxerData.obtain(track, buffer, bufferInfo));
            }
        }
    }

    public static void addTrackIndex(MediaMuxerCore mediaMuxerCore, int track, MediaFormat mediaFormat) {
        if (mediaMuxerCore != null) {
            mediaMuxerCore.addTrackIndex(track, mediaFormat);
            // 1 is logged as audio and 0 as video. Other values are forwarded but not logged.
            if (track == 1) {
                LogTools.d("addTrackIndex 添加音轨:" + mediaFormat.toString());
            } else if (track == 0) {
                LogTools.d("addTrackIndex 添加视轨:" + mediaFormat.toString());
            }
        }
    }
}
