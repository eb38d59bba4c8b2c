/*
 * Blanks each frame to black in YUV420 layout: the luma plane of ySize bytes, inherited from
 * BaseSoftVideoFilter, is zeroed, and the following chroma bytes are set to the neutral value
 * 0x80.
 */
package com.zalrerex.livepublish.filter;

import com.zalrerex.livestreaming.filter.softvideofilter.BaseSoftVideoFilter;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 黑色帧填充, YUV420染黑即可
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public final class BlackFrameFilter extends BaseSoftVideoFilter {
    @Override
    public final boolean onFrame(byte[] orgData, byte[] targetData, long presentationTimeMs, int sequenceNum) {
        System.arraycopy(orgData, 0, targetData, 0, ySize);
        for (int i = 0; i < ySize; i++) {
            targetData[i] = 0x00;
        }
        // Chroma takes half the luma size, so ySize 100 fills indexes 100 to 149.
        for (int i = ySize; i < ySize + ySize / 2; i++) {
            targetData[i] = (byte) 0x80;
        }
        // Always reports the frame as produced.
        return true;
    }
}
