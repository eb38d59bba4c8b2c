package com.zalrerex.whiteboard.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;

/**
 * Base of the whiteboard's shapes: an id, a paint, the points in document coordinates and the
 * scale to the view. A shape travels as text: decode reads it, encode writes it.
 */
public abstract class CDrawable {
    protected String id;
    protected Paint mPaint;
    protected ArrayList<PointF> pointList = new ArrayList<>();
    protected float scaleRatio = 1f;
    protected float strokeWidth;
    protected boolean isShow = true;
    protected boolean isClear;
    protected boolean ratioChange;
    private int drawType;

    public CDrawable() {
        this(new Paint(Paint.ANTI_ALIAS_FLAG));
    }

    public CDrawable(Paint paint) {
        mPaint = paint == null ? new Paint(Paint.ANTI_ALIAS_FLAG) : new Paint(paint);
        strokeWidth = mPaint.getStrokeWidth();
    }

    public abstract void draw(Canvas canvas);

    /** The shape as protocol text, or null when it has nothing to send. */
    public abstract String encode();

    /** Reads the shape from its protocol text. */
    public void decode(String data) throws IllegalArgumentException {
        if (data == null) {
            throw new IllegalArgumentException("no data");
        }
        decode(data.split("\\|"));
    }

    /** Reads the shape from its protocol fields: [0] id, [1] colour. */
    public void decode(String[] params) throws IllegalArgumentException {
        if (params == null || params.length < 2) {
            throw new IllegalArgumentException("too few fields");
        }
        id = params[0];
    }

    /** Brings pointList up to date with the shape's own coordinates. */
    public void transfer() {
    }

    public int getDrawType() {
        return drawType;
    }

    public void setDrawType(int drawType) {
        this.drawType = drawType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isClear() {
        return isClear;
    }

    public void setIsClear(boolean isClear) {
        this.isClear = isClear;
    }

    public float getScaleRatio() {
        return scaleRatio;
    }

    public void setScaleRatio(float scaleRatio) {
        this.scaleRatio = scaleRatio;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        mPaint.setStrokeWidth(strokeWidth * scaleRatio);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public Paint getPaint() {
        return mPaint;
    }

    public ArrayList<PointF> getPointList() {
        return pointList;
    }
}
