/*
 * Holds the state and helpers shared by the whiteboard drawing tools. A subclass's down calls
 * startShape, which uses initDrawable to copy the paint and record the press point; moves past the
 * touch slop call addDrawable and usually updateCoords, which clamps the finger to the board; the
 * up calls finishShape. toCanvas turns view pixels into whole board units through the scale ratio.
 */
package com.zalrerex.whiteboard.tool;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.zalrerex.whiteboard.config.WBConfig;
import com.zalrerex.whiteboard.drawable.CDrawable;
import com.zalrerex.whiteboard.util.DrawableIDGenerateTool;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("f4d82ed77f95a071241124c2cb144456-libwhiteboard")
public abstract class BaseDrawTool implements Tool {
    protected float pressX;
    protected float pressY;
    protected float currentX;
    protected float currentY;
    protected float startX;
    protected float startY;
    protected boolean drawing;
    protected Paint paint;
    /**
     * The platform slop is in density-independent units, so it is scaled to pixels; a base of 8 at
     * density 3 gives 24.
     */
    private int touchSlop = (int) (ViewConfiguration.getTouchSlop() * Resources.getSystem().getDisplayMetrics().density);
    protected ArrayList<PointF> points;
    protected float scaleRatio;

    public BaseDrawTool(Paint paint) {
        this.paint = paint;
    }


    @Override
    public void setStrokeWidth(float width){
        // The width argument is kept as the scale ratio that toCanvas divides by and that each new
        // drawable receives.
        this.scaleRatio = width;
    }

    @Override
    public void setPaint(Paint paint) {
        this.paint = paint;
    }
    protected abstract void startShape(MotionEvent event);

    protected abstract void finishShape();

    protected String getIdPrefix() {
        return "";
    }

    private String generateId(){
        // WBConfig.DRAW_ID is one counter, read then incremented, shared by every tool, so each id
        // ends in the tool's prefix and a new number.
        return DrawableIDGenerateTool.generateId() + "_" + getIdPrefix()  +WBConfig.DRAW_ID++;
    }

    protected void initDrawable(CDrawable drawable, MotionEvent event) {
        drawable.setPaint(new Paint(paint));
        drawable.setScaleRatio(scaleRatio);
        this.pressX = event.getX();
        this.pressY = event.getY();
        this.startX = event.getX();
        this.startY = event.getY();
    }

    protected void addDrawable(List<CDrawable> drawables, CDrawable drawable) {
        if (drawables == null || drawable == null) {
            return;
        }

        if(TextUtils.isEmpty(drawable.getId())){
            drawable.setId(generateId());
        }

        if (!drawables.contains(drawable)) {
            drawables.add(drawable);
        }
    }

    /**
     * 判断两点在横纵方向上的距离是否都在触摸阈值内
     */
    protected boolean isWithinSlop(float startX, float startY, float endX, float endY) {
        return Math.abs(startX - endX) <= touchSlop && Math.abs(startY - endY) <= touchSlop;
    }

    /**
     * 转换成画板坐标
     */
    protected float toCanvas(float d) {
        // Zero input or an unset scale ratio returns 0, which avoids a division by zero; with
        // ratio 1.5, 151 px gives 100.67, rounded to 101.
        if (d == 0 || scaleRatio == 0) return 0;
        return roundValue(d / scaleRatio);
    }

    /**
     * 对浮点数进行四舍五入
     */
    public float roundValue(float num) {
        BigDecimal b = new BigDecimal(num);

        float value = b.setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();

        return value;
    }

    protected void updateCoords(MotionEvent event) {
        currentX = event.getX() < 0 ? 0 : event.getX();
        currentX = Math.min(currentX, WBConfig.fabricViewWidth);
        currentY = event.getY() < 0 ? 0 : event.getY();
        currentY = Math.min(currentY, WBConfig.fabricViewHeight);
    }
}
