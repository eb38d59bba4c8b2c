/*
 * Dashed variant of CLine that changes only the draw type. It keeps the paint's DashPathEffect in
 * step with the stroke width and scale, rebuilding it whenever either setter runs.
 */
package com.zalrerex.whiteboard.drawable;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;

import com.zalrerex.whiteboard.config.DrawType;

/**
 * 描述: 虚线
 */
public class CDottedLine extends CLine {
    public CDottedLine(){
        setDrawType(DrawType.DRAW_DOTTED_LINE_MODE);
    }

    public CDottedLine(Paint paint){
        super(paint);
        setDrawType(DrawType.DRAW_DOTTED_LINE_MODE);
    }

    private void updateDashEffect() {
        float w = strokeWidth;
        // At stroke 2 and scale 1, dashes are 10 long with gaps of 8; at scale 2 they become 20
        // and 16.
        float spaceW = w * 3 + 2;
        float lineW = w + 8;
        lineW *= scaleRatio;
        spaceW *= scaleRatio;
        PathEffect pathEffect = new DashPathEffect(new float[]{lineW, spaceW}, 1);
        if (mPaint != null) mPaint.setPathEffect(pathEffect);
    }

    @Override
    public void setScaleRatio(float scaleRatio) {
        super.setScaleRatio(scaleRatio);
        updateDashEffect();
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        super.setStrokeWidth(strokeWidth);
        updateDashEffect();
    }
}
