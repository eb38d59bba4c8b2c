// Stand-in for BubbleView's BubbleLinearLayout (com.cpiz.android.bubbleview, not served by any
// registry): a LinearLayout drawn as a white rounded bubble with an arrow on one side.
package com.cpiz.android.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BubbleLinearLayout extends LinearLayout {

    static final int ARROW_NONE = 0;
    static final int ARROW_UP = 1;
    static final int ARROW_DOWN = 2;
    static final int ARROW_LEFT = 3;
    static final int ARROW_RIGHT = 4;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final int mArrowSize;
    private final int mBasePadding[] = new int[4];
    private int mArrowDirection = ARROW_NONE;
    private int mArrowDelta;

    public BubbleLinearLayout(Context context) {
        this(context, null);
    }

    public BubbleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // Fill colour, arrow size and corner radius are fixed here (white, 8 dp and 8 dp), and
        // attrs only reaches LinearLayout, while the library's BubbleLinearLayout reads these from
        // its own bubble XML attributes.
        mPaint.setColor(Color.WHITE);
        mArrowSize = (int) (8 * getResources().getDisplayMetrics().density);
        mBasePadding[0] = getPaddingLeft();
        mBasePadding[1] = getPaddingTop();
        mBasePadding[2] = getPaddingRight();
        mBasePadding[3] = getPaddingBottom();
    }

    /** Arrow side, and its offset from the middle of that side (px). */
    void setArrow(int direction, int delta) {
        mArrowDirection = direction;
        mArrowDelta = delta;
        setPadding(mBasePadding[0] + (direction == ARROW_LEFT ? mArrowSize : 0),
                mBasePadding[1] + (direction == ARROW_UP ? mArrowSize : 0),
                mBasePadding[2] + (direction == ARROW_RIGHT ? mArrowSize : 0),
                mBasePadding[3] + (direction == ARROW_DOWN ? mArrowSize : 0));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float l = mArrowDirection == ARROW_LEFT ? mArrowSize : 0;
        float t = mArrowDirection == ARROW_UP ? mArrowSize : 0;
        float r = getWidth() - (mArrowDirection == ARROW_RIGHT ? mArrowSize : 0);
        float b = getHeight() - (mArrowDirection == ARROW_DOWN ? mArrowSize : 0);
        float radius = mArrowSize;
        canvas.drawRoundRect(l, t, r, b, radius, radius, mPaint);
        mPath.reset();
        float cx = Math.max(l + radius + mArrowSize, Math.min(r - radius - mArrowSize, (l + r) / 2 + mArrowDelta));
        float cy = Math.max(t + radius + mArrowSize, Math.min(b - radius - mArrowSize, (t + b) / 2 + mArrowDelta));
        switch (mArrowDirection) {
            case ARROW_UP:
                mPath.moveTo(cx - mArrowSize, t);
                mPath.lineTo(cx, 0);
                mPath.lineTo(cx + mArrowSize, t);
                break;
            case ARROW_DOWN:
                mPath.moveTo(cx - mArrowSize, b);
                mPath.lineTo(cx, getHeight());
                mPath.lineTo(cx + mArrowSize, b);
                break;
            case ARROW_LEFT:
                mPath.moveTo(l, cy - mArrowSize);
                mPath.lineTo(0, cy);
                mPath.lineTo(l, cy + mArrowSize);
                break;
            case ARROW_RIGHT:
                mPath.moveTo(r, cy - mArrowSize);
                mPath.lineTo(getWidth(), cy);
                mPath.lineTo(r, cy + mArrowSize);
                break;
            default:
                return;
        }
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
