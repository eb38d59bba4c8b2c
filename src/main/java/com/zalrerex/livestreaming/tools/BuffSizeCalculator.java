/*
 * Computes the byte size of a 4:2:0 YUV preview frame for four formats, returning -1 for any other
 * format.
 */
package com.zalrerex.livestreaming.tools;

import android.graphics.ImageFormat;
import android.media.MediaCodecInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class BuffSizeCalculator {

	public static int calculator(int previewWidth, int previewHeight, int format) {
		int bufferSize = -1;
		switch (format) {
            case ImageFormat.NV21:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
            case ImageFormat.YV12:
                // A luma plane plus two quarter-size chroma planes is 1.5 bytes per pixel: 640x480
                // gives 460800.
                bufferSize = previewWidth * previewHeight * 3 / 2;
                break;
		}
		return bufferSize;
	}
}
