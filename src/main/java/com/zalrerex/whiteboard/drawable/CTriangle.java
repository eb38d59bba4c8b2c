/*
 * Draws an isosceles triangle from two decoded points. decode reads a start and an end point after
 * the superclass fields and derives an apex above the start point and two base corners below it,
 * mirrored left and right. buildPath turns these corners into a closed path scaled by scaleRatio,
 * and draw rebuilds that path and then draws it with mPaint. transfer copies the two points into
 * pointList, and encode needs that list before it writes the points with stroke width, color and
 * opacity.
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
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;

@ModuleAnnotation("f4d82ed77f95a071241124c2cb144456-libwhiteboard")
public class CTriangle extends CShape {

    protected Path path = new Path();

    //原始坐标系中的点
    private PointF startPoint;
    private PointF endPoint;
    //上点
    private PointF topPoint;
    //右点
    private PointF rightPoint;
    //左点
    private PointF leftPoint;

    public CTriangle() {
        super();
        setDrawType(DrawType.DRAW_TRIANGLE);
    }

    /**
     * encode needs pointList to hold exactly these two points.
     */
    @Override
    public void transfer() {
        if (null != startPoint && null != endPoint) {
            // A fresh list replaces whatever pointList held, so repeated calls never grow it past
            // two entries.
            pointList = new ArrayList<>();
            pointList.add(startPoint);
            pointList.add(endPoint);
        }
    }

    public CTriangle(Paint mPaint) {
        super(mPaint);
        setDrawType(DrawType.DRAW_TRIANGLE);
    }

    public void buildPath() {
        // The path is only built while ratioChange is set; otherwise the existing path is drawn as
        // is.
        if (ratioChange) {
            path.reset();
            if (null != this.topPoint && null != rightPoint && null != leftPoint) {
                // Corners are kept unscaled and multiplied by scaleRatio here, so a zoom change
                // only needs a rebuild and not a new decode.
                path.moveTo(this.topPoint.x * scaleRatio, this.topPoint.y * scaleRatio);
                path.lineTo(rightPoint.x * scaleRatio, rightPoint.y * scaleRatio);
                path.lineTo(leftPoint.x * scaleRatio, leftPoint.y * scaleRatio);
                path.lineTo(topPoint.x * scaleRatio, topPoint.y * scaleRatio);
                path.close();
            }
        }
    }

    @Override
    public void decode(String[] optArr) throws IllegalArgumentException {
        super.decode(optArr);

        // Fields 2 to 5 are the start and end points; earlier fields are read by the superclass.
        float x1 = StringUtil.getFloat(optArr[2]);
        float y1 = StringUtil.getFloat(optArr[3]);
        float x2 = StringUtil.getFloat(optArr[4]);
        float y2 = StringUtil.getFloat(optArr[5]);

        // For start (10,20) and end (14,26), ck=4 and cg=6, which gives apex (10,14), right
        // (14,26) and left (6,26). The base sits cg below the start point, so the height is 2*cg.
        float ck = Math.abs(x1 - x2);
        float cg = Math.abs(y1 - y2);
        startPoint = new PointF(x1, y1);
        endPoint = new PointF(x2, y2);

        topPoint = new PointF(x1, y1 - cg);
        rightPoint = new PointF(x1 + ck, y1 + cg);
        leftPoint = new PointF(x1 - ck, y1 + cg);
    }

    @Override
    public void draw(Canvas canvas) {
        buildPath();
        canvas.drawPath(path, mPaint);
    }

    @Override
    public String encode() {
        // An empty string is returned until transfer has stored both points.
        if (pointList.size() != 2) {
            return "";
        }
        int color = ColorUtils.android2Web(this.mPaint.getColor());
        // Rounds to the nearest int, so a stroke width of 2.5 is written as 3.
        int padding = Math.round(this.strokeWidth);
        int isShow = this.isShow ? 1 : 0;
        // Opacity from 0 to 1.
        float opacity = this.mPaint.getAlpha() / 255f;

        // WBConfig translate is added to each coordinate, matching how CText.encode writes its
        // position.
        float x1 = startPoint.x + WBConfig.translate_x;
        float y1 = startPoint.y + WBConfig.translate_y;
        float x2 = endPoint.x + WBConfig.translate_x;
        float y2 = endPoint.y + WBConfig.translate_y;
        String opt = id + "|" + isShow + "|" + x1 + "|" + y1 + "|" + x2 + "|" + y2 + "|" + padding + "|" + color + "|" + opacity;
        return opt;
    }
}
