/*
 * Touch tool that draws rectangles. A down event starts a new CRectangle through initDrawable.
 * Moves beyond the slop from the press point add the rectangle to the temp list and update its
 * corners from the normalized bounds. An up event past the slop stores two canvas-space corners as
 * the point list and releases the rectangle. handleTouch returns whether the gesture counts as
 * drawing.
 */
package com.zalrerex.whiteboard.tool;

import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.zalrerex.whiteboard.drawable.CDrawable;
import com.zalrerex.whiteboard.drawable.CRectangle;

import java.util.ArrayList;
import java.util.List;

public class RectangleTool extends BaseDrawTool {
    /**
     * Screen-space bounds, normalized by generateId so left ≤ right and top ≤ bottom.
     */
    protected float left, right;
    protected float top, bottom;

    protected PointF startPoint, endPoint;

    protected CRectangle rectangle;

    public RectangleTool(Paint paint) {
        super(paint);
    }

    @Override
    protected String getIdPrefix() {
        return "r";
    }

    @Override
    protected void finishShape() {
        // Requires startShape to have run; clearing rectangle makes any later moves skip the
        // coordinate update.
        points.add(startPoint);
        points.add(endPoint);
        rectangle.setPointList(points);
        rectangle = null;
    }

    @Override
    protected void startShape(MotionEvent event) {
        points = new ArrayList<>();
        rectangle = new CRectangle();
        rectangle.setIsClear(true);

        initDrawable(rectangle, event);
    }


    @Override
    public boolean handleTouch(List<CDrawable> tempDrawableList, List<CDrawable> backup, MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 开始绘画
                startShape(motionEvent);
                drawing = false;
                break;
            case MotionEvent.ACTION_UP:
                // 重置状态，并更新新的画布
                if (isWithinSlop(pressX, pressY, currentX, currentY)) {
                    drawing = false;
                } else {
                    drawing = true;

                    startPoint = new PointF(toCanvas(left), toCanvas(top));
                    endPoint = new PointF(toCanvas(right), toCanvas(bottom));

                    finishShape();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isWithinSlop(pressX, pressY, motionEvent.getX(), motionEvent.getY())) {
                    drawing = false;
                    break;
                } else {
                    drawing = true;
                }
                addDrawable(tempDrawableList, rectangle);

                updateCoords(motionEvent);
                // generateId normalizes the press and current points: a press at (50,80) dragged
                // to (10,120) gives left 10, right 50, top 80, bottom 120.
                generateId();

                if (rectangle != null) {
                    rectangle.setRectangleCoords(toCanvas(left), toCanvas(top), toCanvas(right), toCanvas(bottom));
                }
                break;
        }

        return drawing;
    }

    protected void generateId() {
        left = Math.min(pressX, currentX);
        right = Math.max(pressX, currentX);
        top = Math.min(pressY, currentY);
        bottom = Math.max(pressY, currentY);
    }

}
