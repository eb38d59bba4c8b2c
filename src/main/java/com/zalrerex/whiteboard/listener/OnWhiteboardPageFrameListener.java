/*
 * Single callback that receives a Rect describing the whiteboard page frame.
 */
package com.zalrerex.whiteboard.listener;

import android.graphics.Rect;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("f4d82ed77f95a071241124c2cb144456-libwhiteboard")
public interface OnWhiteboardPageFrameListener {
    /**
     * 映射的边框
     */
    void onWhiteboardPageFrame(Rect frame);
}
