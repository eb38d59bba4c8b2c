/*
 * Holds a free-hand stroke as a list of points. It rebuilds the stroke from protocol text without
 * using CShape's decode, draws it as one connected path scaled to the view, and writes it back out
 * in the same field order.
 */
package com.zalrerex.whiteboard.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.zalrerex.common.utils.ColorUtils;
import com.zalrerex.whiteboard.config.DrawType;
import com.zalrerex.whiteboard.util.StringUtil;

/**
 * A free-hand stroke through its points: id|shown|width|colour|alpha|x1|y1|x2|y2...
 */
public class CPath extends CShape {

    public CPath() {
        setDrawType(DrawType.DRAW_PATH_MODE);
    }

    public CPath(Paint paint) {
        super(paint);
        setDrawType(DrawType.DRAW_PATH_MODE);
    }

    @Override
    public void decode(String[] params) throws IllegalArgumentException {
        // Needs seven fields, the header plus at least one x/y pair. Field 4, alpha, is never read
        // back.
        if (params == null || params.length < 7) {
            throw new IllegalArgumentException("too few fields");
        }
        id = params[0];
        isShow = StringUtil.getInt(params[1]) == 1;
        setStrokeWidth(StringUtil.getFloat(params[2]));
        mPaint.setColor(ColorUtils.webToAndroid(StringUtil.getInt(params[3])));
        // Clearing first means a repeated decode replaces the stroke rather than extending it.
        pointList.clear();
        // Pairs start at field 5, and an unpaired trailing field is ignored, e.g. with 8 fields
        // only fields 5 and 6 become a point.
        for (int i = 5; i + 1 < params.length; i += 2) {
            pointList.add(new PointF(StringUtil.getFloat(params[i]), StringUtil.getFloat(params[i + 1])));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (pointList.isEmpty()) {
            return;
        }
        Path path = new Path();
        path.moveTo(pointList.get(0).x * scaleRatio, pointList.get(0).y * scaleRatio);
        for (int i = 1; i < pointList.size(); i++) {
            path.lineTo(pointList.get(i).x * scaleRatio, pointList.get(i).y * scaleRatio);
        }
        canvas.drawPath(path, mPaint);
    }

    @Override
    public String encode() {
        if (pointList.isEmpty()) {
            return null;
        }
        // Width is rounded and alpha is written as a fraction, e.g. alpha 128 gives about 0.502.
        StringBuilder sb = new StringBuilder().append(id).append('|').append(isShow ? 1 : 0).append('|')
                .append(Math.round(strokeWidth)).append('|').append(ColorUtils.android2Web(mPaint.getColor()))
                .append('|').append(mPaint.getAlpha() / 255f);
        for (PointF p : pointList) {
            // Coordinates are cut to whole numbers, so fractional positions are lost on a round
            // trip.
            sb.append('|').append((int) p.x).append('|').append((int) p.y);
        }
        return sb.toString();
    }
}
