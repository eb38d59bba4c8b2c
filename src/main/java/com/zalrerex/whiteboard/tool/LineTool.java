/*
 * Turns a drag into a straight line drawable. The down records the start point both as a PointF
 * and as two strings in coords; each move past the slop redraws the live line from the press point
 * to the clamped finger in view pixels; the up appends the end point in board units and passes
 * both points to the line.
 */
package com.zalrerex.whiteboard.tool;

import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.zalrerex.whiteboard.drawable.CDrawable;
import com.zalrerex.whiteboard.drawable.CLine;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("f4d82ed77f95a071241124c2cb144456-libwhiteboard")
public class LineTool extends BaseDrawTool {
    protected CLine line;

    /**
     * Flat x, y, x, y strings for the start and end points in board units; with ratio 2, press
     * (100,40) and release (300,41) give 50.0, 20.0, 150.0, 21.0, since 20.5 rounds up.
     */
    protected ArrayList<String> coords;

    public LineTool(Paint paint) {
        super(paint);
    }

    @Override
    protected void finishShape() {
        PointF pointEnd = new PointF(toCanvas(currentX), toCanvas(currentY));
        points.add(pointEnd);
        // The end point is the release point, clamped to the board.
        coords.add(String.valueOf(toCanvas(currentX)));
        coords.add(String.valueOf(toCanvas(currentY)));
        line.setPointList(points);
        line = null;
    }

    @Override
    protected void startShape(MotionEvent event) {
        line = new CLine();
        line.setIsClear(true);
        initDrawable(line, event);
        line.moveTo(pressX, pressY);
        points = new ArrayList<>();
        coords = new ArrayList<>();
        PointF pointStart = new PointF(toCanvas(pressX), toCanvas(pressY));
        points.add(pointStart);
        coords.add(String.valueOf(toCanvas(pressX)));
        coords.add(String.valueOf(toCanvas(pressY)));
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

                addDrawable(otherDrawables, line);

                updateCoords(event);
                if (line != null) {
                    // The line is cleared on each move, so it shows only the current segment and
                    // leaves no trail.
                    line.reset();
                    line.moveTo(pressX, pressY);
                    line.lineTo(currentX, currentY);
                }
                break;

            case MotionEvent.ACTION_UP:
                updateCoords(event);
                // A release within slop with the line never added counts as a tap: nothing is
                // finished, and the line field stays set for the next down to replace.
                if (isWithinSlop(pressX, pressY, currentX, currentY) && !otherDrawables.contains(line)) {
                    drawing = false;
                    return false;
                }

                drawing = true;
                finishShape();
                break;

            case MotionEvent.ACTION_CANCEL:
            default:
                break;
        }

        return drawing;
    }

    @Override
    protected String getIdPrefix() {
        return "l";
    }
}
