/*
 * Contract for drawing tools: paint and stroke settings, plus a touch handler given the working
 * and backup drawable lists.
 */
package com.zalrerex.whiteboard.tool;

import android.graphics.Paint;
import android.view.MotionEvent;

import com.zalrerex.whiteboard.drawable.CDrawable;

import java.util.List;

public interface Tool {

    void setPaint(Paint mPaint);

    void setStrokeWidth(float strokeWidth);

    boolean handleTouch(List<CDrawable> tempDrawableList,List<CDrawable> backup, MotionEvent motionEvent);
}
