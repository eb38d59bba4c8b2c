/*
 * Turns a single-finger drag into an arrow drawable running from the press point to the release
 * point. A down creates the arrow and records the start point; moves past the touch slop add it to
 * the shared list and extend the live line; the up appends the end point in board coordinates and
 * hands the two-point list to the arrow.
 */
package com.zalrerex.whiteboard.tool;

import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.zalrerex.whiteboard.drawable.CArrow;
import com.zalrerex.whiteboard.drawable.CDrawable;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("f4d82ed77f95a071241124c2cb144456-libwhiteboard")
public class ArrowTool extends BaseDrawTool {
    /**
     * The arrow of the gesture in progress; it is set on each down and cleared only after a
     * finished up.
     */
    private CArrow arrow;

    public ArrowTool(Paint paint) {
        super(paint);
    }

    @Override
    protected void finishShape() {
        // Uses the release point set in ACTION_UP, clamped to the board.
        PointF pointEnd = new PointF(toCanvas(currentX), toCanvas(currentY));
        points.add(pointEnd);
        arrow.setPointList(points);
    }

    @Override
    protected void startShape(MotionEvent event) {
        arrow = new CArrow();
        arrow.setIsClear(true);
        initDrawable(arrow, event);
        arrow.moveTo(toCanvas(pressX), toCanvas(pressY));
        points = new ArrayList<>();
        PointF pointStart = new PointF(toCanvas(pressX), toCanvas(pressY));
        points.add(pointStart);
    }

    @Override
    public boolean handleTouch(List<CDrawable> otherDrawables, List<CDrawable> selfDrawables, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startShape(event);
                drawing = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // Any move whose point lies inside the slop square around the press point is
                // ignored, even after the arrow has started.
                if (isWithinSlop(pressX, pressY, event.getX(), event.getY())) {
                    drawing = false;
                    return false;
                }

                // addDrawable assigns the id and adds the arrow only once, so repeated calls on
                // every move leave a single entry.
                addDrawable(otherDrawables, arrow);

                updateCoords(event);

                arrow.lineTo(toCanvas(currentX), toCanvas(currentY));

                drawing = true;
                break;

            case MotionEvent.ACTION_UP:
                updateCoords(event);
                // A release within slop, before the arrow was added, is a tap. The arrow is not
                // finished and stays set until the next down replaces it.
                if (isWithinSlop(pressX, pressY, currentX, currentY) && !otherDrawables.contains(arrow)) {
                    drawing = false;
                    return false;
                }

                drawing = true;

                finishShape();

                arrow = null;
                break;

            case MotionEvent.ACTION_CANCEL:
                // Cancel leaves the arrow and its points as they are and reports no drawing.
                return false;
            default:
                break;
        }

        return drawing;
    }

    @Override
    protected String getIdPrefix() {
        return "a";
    }
}
