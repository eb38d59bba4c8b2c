/*
 * Turns a drag into an ellipse drawable bounded by the press point and the finger. Each move past
 * the slop clamps the finger, recomputes the bounding box and sends it to the ellipse in board
 * units; the up stores the box's two corners as the point list and drops the reference.
 */
package com.zalrerex.whiteboard.tool;

import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.zalrerex.whiteboard.drawable.CCircle;
import com.zalrerex.whiteboard.drawable.CDrawable;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("f4d82ed77f95a071241124c2cb144456-libwhiteboard")
public class CircleTool extends BaseDrawTool {
    //椭圆的一个顶点坐标
    float left, top;
    //椭圆的另一个定点坐标
    float right, bottom;

    private CCircle circle;

    public CircleTool(Paint paint) {
        super(paint);

    }

    // 根据按下点和当前点计算外接矩形
    private void computeBounds() {
        // Orders the corners so left ≤ right and top ≤ bottom: press (100,50) with the finger at
        // (40,80) gives left 40, top 50, right 100, bottom 80.
        left = pressX > currentX ? currentX : pressX;
        right = pressX > currentX ? pressX : currentX;
        top = pressY > currentY ? currentY : pressY;
        bottom = pressY > currentY ? pressY : currentY;
    }

    @Override
    protected void finishShape() {
        points.add(new PointF(toCanvas(left), toCanvas(top)));
        points.add(new PointF(toCanvas(right), toCanvas(bottom)));
        circle.setPointList(points);
        circle = null;
    }

    @Override
    protected void startShape(MotionEvent event) {
        circle = new CCircle();
        circle.setIsClear(true);
        initDrawable(circle, event);
        points = new ArrayList<>();
    }

    @Override
    public boolean handleTouch(List<CDrawable> otherDrawables, List<CDrawable> selfDrawables, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startShape(event);
                drawing = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (isWithinSlop(pressX, pressY, event.getX(), event.getY())) {
                    drawing = false;
                    return false;
                }
                drawing = true;

                addDrawable(otherDrawables, circle);

                updateCoords(event);

                computeBounds();

                circle.setRectangleCoords(toCanvas(left), toCanvas(top), toCanvas(right), toCanvas(bottom));
                break;

            case MotionEvent.ACTION_UP:
                // The raw release point serves only the tap test; finishShape stores the box from
                // the last move, which was already clamped.
                currentX = event.getX();
                currentY = event.getY();
                // A release within slop before any move added the ellipse counts as a tap; the
                // ellipse stays set until the next down replaces it.
                if (isWithinSlop(pressX, pressY, currentX, currentY) && !otherDrawables.contains(circle)) {
                    drawing = false;
                    return false;
                }

                drawing = true;
                finishShape();
                break;

            // Cancel falls through and returns the drawing flag unchanged.
            case MotionEvent.ACTION_CANCEL:
            default:
                break;
        }

        return drawing;
    }

    @Override
    protected String getIdPrefix() {
        return "c";
    }
}
