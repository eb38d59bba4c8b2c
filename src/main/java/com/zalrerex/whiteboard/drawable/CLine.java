/*
 * Draws a line segment between the first and last stored points. CShape reads the common fields,
 * and this class then reads the two endpoints from the fields after them.
 */
package com.zalrerex.whiteboard.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.zalrerex.whiteboard.config.DrawType;

/**
 * A straight line from its first to its last point.
 */
public class CLine extends CShape {

    public CLine() {
        setDrawType(DrawType.DRAW_LINE_MODE);
    }

    public CLine(Paint paint) {
        super(paint);
        setDrawType(DrawType.DRAW_LINE_MODE);
    }

    @Override
    public void decode(String[] params) throws IllegalArgumentException {
        super.decode(params);
        // Fields 2 to 5 are x1, y1, x2 and y2. moveTo clears the old points, so a second decode
        // replaces the line.
        moveTo(com.zalrerex.whiteboard.util.StringUtil.getFloat(params[2]), com.zalrerex.whiteboard.util.StringUtil.getFloat(params[3]));
        lineTo(com.zalrerex.whiteboard.util.StringUtil.getFloat(params[4]), com.zalrerex.whiteboard.util.StringUtil.getFloat(params[5]));
    }

    @Override
    public void draw(Canvas canvas) {
        if (pointList.size() < 2) {
            return;
        }
        PointF a = pointList.get(0);
        PointF b = pointList.get(pointList.size() - 1);
        // Points are in document units and are multiplied by scaleRatio, e.g. (10,20) at ratio 1.5
        // draws from (15,30).
        canvas.drawLine(a.x * scaleRatio, a.y * scaleRatio, b.x * scaleRatio, b.y * scaleRatio, mPaint);
    }
}
