/*
 * Receives a page layout as a type, an orientation flag and the four edges of a rectangle.
 */
package com.zalrerex.whiteboard.listener;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("f4d82ed77f95a071241124c2cb144456-libwhiteboard")
public interface OnPageLayoutListener {

    /**
     * 白板页面的坐标
     */
    void onPageLayout(int type, boolean isPort, int left, int top, int right, int bottom);
}
