/*
 * Draws an oval from a bounding rectangle. decode and setRectangleCoords store the corners in
 * order, and draw scales them by scaleRatio on each call. transfer copies the two corners into
 * pointList, which encode reads, so transfer must run before encode.
 */
package com.zalrerex.whiteboard.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.zalrerex.common.utils.ColorUtils;
import com.zalrerex.whiteboard.config.DrawType;
import com.zalrerex.whiteboard.config.WBConfig;
import com.zalrerex.whiteboard.util.StringUtil;

import java.util.ArrayList;

/**
 * 描述: 圆, 由包裹矩形决定
 */
public class CCircle extends CShape {
    /**
     * An oval inscribed in its bounding rectangle. Bounds are stored unscaled.
     */
    private RectF bounds;
    /**
     * Hold the normalized corners, so left ≤ right and top ≤ bottom after any setRectangleCoords
     * call.
     */
    private float left, right;
    private float top, bottom;

    public CCircle() {
        setDrawType(DrawType.DRAW_OVAL_MODE);
    }

    public CCircle(Paint paint) {
        super(paint);
        setDrawType(DrawType.DRAW_OVAL_MODE);
    }

    @Override
    public void decode(String[] params) throws IllegalArgumentException {
        super.decode(params);
        // params[2] to params[5] are taken as left, top, right, bottom; a reversed pair is swapped
        // by setRectangleCoords.
        setRectangleCoords(StringUtil.getFloat(params[2]), StringUtil.getFloat(params[3]), StringUtil.getFloat(params[4]), StringUtil.getFloat(params[5]));
    }

    @Override
    public void draw(Canvas canvas) {
        // Bounds are rebuilt on every draw from the stored values; with left 20 and scaleRatio 2
        // the oval's left edge is drawn at 40.
        bounds = new RectF(left * scaleRatio, top * scaleRatio, right * scaleRatio, bottom * scaleRatio);

        canvas.drawOval(bounds, mPaint);
    }

    @Override
    public String encode() {
        int rgbColor = ColorUtils.android2Web(mPaint.getColor());

        // Reads pointList, which transfer fills from the normalized bounds.
        float x1 = pointList.get(0).x + WBConfig.translate_x;
        float y1 = pointList.get(0).y + WBConfig.translate_y;

        float x2 = pointList.get(1).x + WBConfig.translate_x;
        float y2 = pointList.get(1).y + WBConfig.translate_y;


        // Unlike CArrow, coordinates are sent as floats without truncation.
        return id + "|" + (isShow ? 1 : 0) + "|" + x1 + "|" + y1 + "|" + x2 +
                "|" + y2 + "|" + Math.round(strokeWidth) + "|"+ rgbColor + "|" + mPaint.getAlpha() / 255f;
    }

    /**
     * Returns a new RectF built from the fields, so changing it does not move the circle.
     */
    public RectF getRectangleCoords() {
        return new RectF(left, top, right, bottom);
    }

    /**
     * Swaps values so left ≤ right and top ≤ bottom. (100,50,20,10) becomes left 20, top 10, right
     * 100, bottom 50.
     */
    public void setRectangleCoords(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        if (top > bottom) {
            this.top = bottom;
            this.bottom = top;
        }
        if (left > right) {
            this.left = right;
            this.right = left;
        }
    }

    @Override
    public void transfer() {
        // pointList is replaced rather than appended to, so repeated calls still leave exactly the
        // top-left and bottom-right corners.
        pointList = new ArrayList<>();

        pointList.add(new PointF(left, top));

        pointList.add(new PointF(right, bottom));
    }

}
