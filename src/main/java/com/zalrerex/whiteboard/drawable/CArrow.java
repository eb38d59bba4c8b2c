/*
 * Draws and serializes an arrow. decode reads the start and end points, moveTo and lineTo store
 * them unscaled, and transfer copies them into pointList. draw scales both points by scaleRatio
 * and paints a shaft plus a closed triangular head at the end point. encode reads pointList, not
 * the endpoint fields, so it reflects the points as of the last transfer.
 */
package com.zalrerex.whiteboard.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.zalrerex.common.utils.ColorUtils;
import com.zalrerex.whiteboard.config.DrawType;
import com.zalrerex.whiteboard.config.WBConfig;
import com.zalrerex.whiteboard.util.StringUtil;

import java.util.ArrayList;

/**
 * 描述: 箭头
 */

public class CArrow extends CShape {
    private float startX, startY;
    private float endX, endY;
    private Path arrowPath;

    public CArrow() {
        setDrawType(DrawType.DRAW_ARROW_MODE);
    }

    public CArrow(Paint paint) {
        this();
        this.mPaint = paint;
    }

    @Override
    public void decode(String[] params) throws IllegalArgumentException {
        // After the fields that super.decode handles, indexes 2 to 5 hold start x, start y, end x
        // and end y; an array shorter than six throws ArrayIndexOutOfBoundsException.
        super.decode(params);
        moveTo(StringUtil.getFloat(params[2]), StringUtil.getFloat(params[3]));
        lineTo(StringUtil.getFloat(params[4]), StringUtil.getFloat(params[5]));
    }

    @Override
    public void transfer() {
        pointList = new ArrayList<>();

        pointList.add(new PointF(startX, startY));

        pointList.add(new PointF(endX, endY));
    }

    @Override
    public void draw(Canvas canvas) {
        // Points are kept unscaled and are only scaled and truncated to int here, so a zoom change
        // needs no re-decode.
        drawAL(canvas, (int) (startX * scaleRatio), (int) (startY * scaleRatio), (int) (endX * scaleRatio), (int) (endY * scaleRatio));
    }


    public void drawAL(Canvas canvas, int sx, int sy, int ex, int ey) {
        // Strokes of 7.2 or more use the stroke width as the half-width; thinner strokes use a
        // fixed 5, so a 3px stroke and a 6px stroke get the same head.
        double H = mPaint.getStrokeWidth() >= 7.2f ? mPaint.getStrokeWidth() : 5; // 箭头半宽
        double L = Math.sqrt(3) * H; // 箭头沿线段方向的长度
        int x2 = ex;
        int y2 = ey;
        int x1 = sx;
        int y1 = sy;

        // Because L is always sqrt(3) times H, the head angle is always 30 degrees and each side
        // is 2H long; H = 5 gives L ≈ 8.66 and sides of 10.
        double awrad = Math.atan(H / L); // 箭头角度
        double arraow_len = Math.sqrt(H * H + L * L); // 箭头的长度
        // The shaft vector is rotated by plus and minus 30 degrees and resized to the side length,
        // then subtracted from the tip; a horizontal shaft (100,0) with H = 5 gives back corners
        // near (x2-8.66, y2-5) and (x2-8.66, y2+5).
        double[] arrXY_1 = rotateVec(x2 - x1, y2 - y1, awrad, true, arraow_len);
        double[] arrXY_2 = rotateVec(x2 - x1, y2 - y1, -awrad, true, arraow_len);
        double x_3 = x2 - arrXY_1[0]; // (x3,y3)是第一端点
        double y_3 = y2 - arrXY_1[1];
        double x_4 = x2 - arrXY_2[0]; // (x4,y4)是第二端点
        double y_4 = y2 - arrXY_2[1];

        // 箭头
        int xx3 = new Double(x_3).intValue();
        int yy3 = new Double(y_3).intValue();
        int xx4 = new Double(x_4).intValue();
        int yy4 = new Double(y_4).intValue();

        // The corners are truncated to int, and a new Path is built on every draw from the current
        // tip.
        arrowPath = new Path();

        arrowPath.moveTo(x2, y2);
        arrowPath.lineTo(xx3, yy3);
        arrowPath.lineTo(xx4, yy4);

        arrowPath.close();

        canvas.drawLine(x1, y1, x2, y2, mPaint);

        canvas.drawPath(arrowPath, mPaint);
    }

    public double[] rotateVec(int px, int py, double ang, boolean isChLen, double newLen) {
        double mathstr[] = new double[2];
        // 矢量旋转函数，参数含义分别是x分量、y分量、旋转角、是否改变长度、新长度
        double vx = px * Math.cos(ang) - py * Math.sin(ang);
        double vy = px * Math.sin(ang) + py * Math.cos(ang);
        if (isChLen) {
            // When start equals end, d is 0 and the vector is left at zero.
            double d = Math.sqrt(vx * vx + vy * vy);
            if (d != 0) {
                vx = vx / d * newLen;
                vy = vy / d * newLen;
            }
            mathstr[0] = vx;
            mathstr[1] = vy;
        }
        return mathstr;
    }

    @Override
    public String encode() {
        int rgbColor = ColorUtils.android2Web(mPaint.getColor());

        // The WBConfig translate offsets are added to each stored point, so the encoded
        // coordinates shift with the current container translation.
        float x1 = pointList.get(0).x + WBConfig.translate_x;
        float y1 = pointList.get(0).y + WBConfig.translate_y;

        float x2 = pointList.get(1).x + WBConfig.translate_x;
        float y2 = pointList.get(1).y + WBConfig.translate_y;

        // Coordinates are truncated to int. The alpha field is the opacity from 0 to 1.
        return id + "|" + (isShow ? 1 : 0) + "|" + (int) x1 + "|" + (int) y1 + "|" + (int) x2 +
                "|" + (int) y2 + "|" + Math.round(strokeWidth) + "|" + rgbColor + "|" + mPaint.getAlpha() / 255f;
    }


    public void moveTo(float x, float y) {
        startX = x;
        startY = y;
    }

    public void lineTo(float x, float y) {
        endX = x;
        endY = y;
    }

}
