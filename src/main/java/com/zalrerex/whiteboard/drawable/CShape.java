/*
 * Base for stroked shapes given by two points. The constructors force stroke style, and decode
 * reads the header plus an optional width and colour. moveTo and lineTo fill the point list, and
 * encode writes the points followed by width, colour and alpha. CLine and CRectangle call
 * super.decode first, then set their points.
 */
package com.zalrerex.whiteboard.drawable;

import android.graphics.Paint;
import android.graphics.PointF;

import com.zalrerex.common.utils.ColorUtils;
import com.zalrerex.whiteboard.util.StringUtil;

/**
 * A stroked shape given by points. Its protocol fields are
 * id|shown|x1|y1|x2|y2|width|colour|alpha; moveTo and lineTo set the first and last point.
 */
public abstract class CShape extends CDrawable {

    public CShape() {
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public CShape(Paint paint) {
        super(paint);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void decode(String[] params) throws IllegalArgumentException {
        if (params == null || params.length < 6) {
            throw new IllegalArgumentException("too few fields");
        }
        id = params[0];
        isShow = StringUtil.getInt(params[1]) == 1;
        // Width and colour are optional, and when absent the paint keeps its current values.
        if (params.length > 6) {
            setStrokeWidth(StringUtil.getFloat(params[6]));
        }
        if (params.length > 7) {
            mPaint.setColor(ColorUtils.webToAndroid(StringUtil.getInt(params[7])));
        }
    }

    public void moveTo(float x, float y) {
        // Clearing makes moveTo start a new shape, so it must come before lineTo.
        pointList.clear();
        pointList.add(new PointF(x, y));
    }

    public void lineTo(float x, float y) {
        pointList.add(new PointF(x, y));
    }

    /** The shape's points as protocol text, with the given fields before them. */
    protected String encodePoints() {
        StringBuilder sb = new StringBuilder().append(id).append('|').append(isShow ? 1 : 0);
        for (PointF p : pointList) {
            sb.append('|').append((int) p.x).append('|').append((int) p.y);
        }
        // With exactly two points, width and colour land at fields 6 and 7, where decode reads
        // them.
        return sb.append('|').append(Math.round(strokeWidth)).append('|')
                .append(ColorUtils.android2Web(mPaint.getColor())).append('|')
                .append(mPaint.getAlpha() / 255f).toString();
    }

    @Override
    public String encode() {
        // With fewer than two points there is nothing to send, so null is returned.
        return pointList.size() < 2 ? null : encodePoints();
    }
}
