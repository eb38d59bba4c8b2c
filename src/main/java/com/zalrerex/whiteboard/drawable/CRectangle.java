/*
 * Draws an axis-aligned rectangle from the first and last stored points, which may be any two
 * opposite corners.
 */
package com.zalrerex.whiteboard.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.zalrerex.whiteboard.config.DrawType;
import com.zalrerex.whiteboard.util.StringUtil;

/**
 * A rectangle between two corner points.
 */
public class CRectangle extends CShape {

    public CRectangle() {
        setDrawType(DrawType.DRAW_RECTANGLE_MODE);
    }

    public CRectangle(Paint paint) {
        super(paint);
        setDrawType(DrawType.DRAW_RECTANGLE_MODE);
    }

    @Override
    public void decode(String[] params) throws IllegalArgumentException {
        super.decode(params);
        // Corners come from fields 2 to 5, which CShape.decode has already confirmed exist.
        moveTo(StringUtil.getFloat(params[2]), StringUtil.getFloat(params[3]));
        lineTo(StringUtil.getFloat(params[4]), StringUtil.getFloat(params[5]));
    }

    @Override
    public void draw(Canvas canvas) {
        if (pointList.size() < 2) {
            return;
        }
        PointF a = pointList.get(0);
        PointF b = pointList.get(pointList.size() - 1);
        // min and max put the corners in order, e.g. (50,10) and (20,40) give left 20, top 10,
        // right 50 and bottom 40 before scaling.
        canvas.drawRect(Math.min(a.x, b.x) * scaleRatio, Math.min(a.y, b.y) * scaleRatio,
                Math.max(a.x, b.x) * scaleRatio, Math.max(a.y, b.y) * scaleRatio, mPaint);
    }
}
