/*
 * Records a freehand stroke as a smoothed path. Each move past the slop around the start point
 * adds a quadratic segment whose control point is the previous finger position and whose end is
 * the midpoint to the current one; leaving the board ends the stroke with a straight line to the
 * clamped edge point and ignores later moves. On the up, finishShape adds the final point and
 * turns the path's raw list into a flat command list.
 */
package com.zalrerex.whiteboard.tool;

import android.graphics.Paint;
import android.view.MotionEvent;

import com.zalrerex.whiteboard.config.WBConfig;
import com.zalrerex.whiteboard.drawable.CDrawable;
import com.zalrerex.whiteboard.drawable.CPath;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@ModuleAnnotation("f4d82ed77f95a071241124c2cb144456-libwhiteboard")
public class PathTool extends BaseDrawTool {

    private CPath path;
    private ArrayList<String> pathData;
    /**
     * Set once the finger leaves the board during a stroke, and reset on each down.
     */
    private boolean outside;
    private boolean enabled = true;

    public PathTool(Paint paint) {
        super(paint);
    }

    /**
     * 返回画笔路径
     */
    private List<String> buildPathData(List<String> originalData) {
        if (originalData == null || originalData.size() == 0) {
            return null;
        }

        StringBuilder content = new StringBuilder();
        for (int i = 0; i < originalData.size(); i++) {
            String[] points = originalData.get(i).split(",");
            if (i == 0) {
                content.append("M,").append(Float.parseFloat(points[0])).append(",").append(Float.parseFloat(points[1]));
            } else if (i == originalData.size() - 1) {
                content.append(",L,").append(Float.parseFloat(points[0])).append(",").append(Float.parseFloat(points[1]));
            } else {
                content.append(",C,").append(Float.parseFloat(points[0])).append(",").append(Float.parseFloat(points[1])).append(",").append(Float.parseFloat(points[2])).append(",").append(Float.parseFloat(points[3]));
            }
        }
        return Arrays.asList(content.toString().split(","));
    }

    @Override
    protected void finishShape() {
        if (path == null) return;

        if (!outside)
            path.lineTo(toCanvas(currentX), toCanvas(currentY));

        path.setDrawList(buildPathData(path.getOriginalDrawList()));

        path = null;
    }

    @Override
    protected void startShape(MotionEvent event) {
        outside = false;
        path = new CPath();
        path.setIsClear(true);
        initDrawable(path, event);
        path.moveTo(toCanvas(startX), toCanvas(startY));
    }

    @Override
    public boolean handleTouch(List<CDrawable> otherDrawables, List<CDrawable> selfDrawables, MotionEvent event) {
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        final float x = event.getX();
        final float y = event.getY();

        switch (action) {

            case MotionEvent.ACTION_DOWN:
                startShape(event);
                drawing = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // Slop is measured from the fixed start point, because pressX and pressY follow
                // the finger further down.
                if (isWithinSlop(startX, startY, x, y)) {
                    drawing = false;
                    return false;
                }

                if (path == null) break;

                drawing = true;
                addDrawable(otherDrawables, path);

                // x must lie strictly inside the width while y may equal the height; e.g. a
                // previous point (10,10) and a finger at (20,30) add a curve controlled at (10,10)
                // that ends at (15,20), before scaling.
                if (x > 0 && x < WBConfig.fabricViewWidth && y > 0 && y <= WBConfig.fabricViewHeight) {
                    if (!outside)
                        path.quadTo(toCanvas(pressX), toCanvas(pressY), toCanvas((pressX + x) / 2), toCanvas((pressY + y) / 2));
                } else {
                    if (!outside) {
                        updateCoords(event);
                        path.lineTo(toCanvas(currentX), toCanvas(currentY));
                    }
                    outside = true;
                }

                pressX = x;
                pressY = y;
                break;
            case MotionEvent.ACTION_UP:
                currentX = x;
                currentY = y;
                if (isWithinSlop(startX, startY, currentX, currentY) && path != null && path.rectIsLessTouch()) {
                    drawing = false;
                    return false;
                }

                finishShape();
                drawing = true;
                break;

            case MotionEvent.ACTION_CANCEL:
            default:
                break;
        }

        return drawing;
    }

    @Override
    protected String getIdPrefix() {
        return "d";
    }
}
