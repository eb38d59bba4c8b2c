/*
 * Draws a light grey full ring, then a coloured arc on top of it that starts at the top and runs
 * clockwise in proportion to mValue. setValue builds a new ValueAnimator from the value now shown
 * to the clamped target, and each frame writes mValue and redraws. reset and setValue cancel any
 * running animator first, so two animators never write mValue at once. setAnimTime affects only
 * animators that later setValue calls create.
 */
package cn.sylarel.merchants.app.store.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress ring from 0 to 100 that moves to each new value over the animation time.
 */
public class CircleTwoProgress extends View {
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private long mAnimTime = 1000;
    private float mValue;
    private ValueAnimator mAnimator;

    public CircleTwoProgress(Context context) {
        this(context, null);
    }

    public CircleTwoProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke width is 4 dp in pixels, e.g. 12 px at density 3, and both rings share it.
        float width = 4 * context.getResources().getDisplayMetrics().density;
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(width);
        mBgPaint.setColor(Color.LTGRAY);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(width);
        mPaint.setColor(0xFFFF450C);
    }

    public void setGradientColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            // Only the first colour is used, so the arc stays one solid colour.
            mPaint.setColor(colors[0]);
        }
    }

    public void setAnimTime(long animTime) {
        mAnimTime = animTime;
    }

    public float getValue() {
        return mValue;
    }

    public void reset() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mValue = 0;
        invalidate();
    }

    public void setValue(float value) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // The animation starts from the value now shown, even mid-animation, so a new target
        // continues from there; the target is clamped to 0..100, e.g. 130 becomes 100 and -5
        // becomes 0.
        mAnimator = ValueAnimator.ofFloat(mValue, Math.max(0, Math.min(100, value)));
        mAnimator.setDuration(mAnimTime);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The inset is one stroke width, and the stroke is centred on the oval's edge, so the ring
        // stays inside the view bounds.
        float inset = mPaint.getStrokeWidth();
        mRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(mRect, 0, 360, false, mBgPaint);
        // -90 degrees is twelve o'clock; e.g. mValue 25 gives a sweep of 90, a quarter turn
        // clockwise to three o'clock.
        canvas.drawArc(mRect, -90, mValue / 100f * 360, false, mPaint);
    }
}
