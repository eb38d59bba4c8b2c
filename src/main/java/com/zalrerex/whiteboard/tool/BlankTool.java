/*
 * Inherits RectangleTool's touch handling but overrides finishShape with an empty body, so a
 * release finalises nothing.
 */
package com.zalrerex.whiteboard.tool;

import android.graphics.Paint;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("f4d82ed77f95a071241124c2cb144456-libwhiteboard")
public class BlankTool extends RectangleTool {
    public BlankTool(Paint paint) {
        super(paint);
    }

    //对拖动的长方形不作处理
    @Override
    protected void finishShape() {
    }
}
