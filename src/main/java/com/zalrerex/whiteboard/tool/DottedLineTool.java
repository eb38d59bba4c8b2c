/*
 * Behaves as LineTool, but its down creates a CDottedLine, which the shared line field must
 * accept, and its ids use the prefix d.
 */
package com.zalrerex.whiteboard.tool;

import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.zalrerex.whiteboard.drawable.CDottedLine;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;

@ModuleAnnotation("f4d82ed77f95a071241124c2cb144456-libwhiteboard")
public class DottedLineTool extends LineTool {
    public DottedLineTool(Paint paint) {
        super(paint);
    }


    @Override
    protected void startShape(MotionEvent event) {
        line = new CDottedLine();
        line.setIsClear(true);
        initDrawable(line, event);
        // As in LineTool, the live path uses raw view coordinates while points and coords hold
        // board coordinates.
        line.moveTo(pressX, pressY);
        points = new ArrayList<>();
        coords = new ArrayList<>();
        PointF pointStart = new PointF(toCanvas(pressX), toCanvas(pressY));
        points.add(pointStart);
        coords.add(String.valueOf(toCanvas(pressX)));
        coords.add(String.valueOf(toCanvas(pressY)));
    }
    @Override
    protected String getIdPrefix() {
        return "d";
    }
}
