/*
 * Draws a circular progress ring: a light grey full circle as the track, then a round-capped arc
 * that starts at the top and runs clockwise for value percent of 360 degrees, colored by a sweep
 * gradient. setValue starts a ValueAnimator from the shown value to the clamped target. Each frame
 * writes value and calls invalidate, so onDraw reads the latest frame. The shader is built lazily
 * in onDraw because it needs the ring's center, and setGradientColors clears it so the next draw
 * rebuilds it.
 */
package cn.sylarel.merchants.app.order.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

/** A progress ring from 0 to 100 that moves to each new value over the animation time. */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class CircleProgress extends View {
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int[] gradientColors = {Color.GRAY, Color.GRAY};
    private long animTime = 1000;
    private float value;
    private ValueAnimator animator;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both strokes are 4dp wide; on a density-2 screen that is 8px.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(Color.parseColor("#EEEEEE"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setGradientColors(int[] colors) {
        this.gradientColors = colors;
        arcPaint.setShader(null);
        invalidate();
    }

    public void setAnimTime(long animTime) {
        this.animTime = animTime;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float target) {
        if (animator != null) {
            animator.cancel();
        }
        // Starting from the current value rather than the old target lets an interrupted animation
        // continue from where it stopped. The target is clamped, so 150 animates to 100 and -5 to
        // 0.
        animator = ValueAnimator.ofFloat(value, Math.max(0, Math.min(100, target)));
        // animTime is read here, so setAnimTime only affects later setValue calls.
        animator.setDuration(animTime);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                value = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void reset() {
        if (animator != null) {
            // Cancelling first stops a running animation from overwriting value with its next
            // frame after it is set to 0.
            animator.cancel();
        }
        value = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = backPaint.getStrokeWidth();
        // The square is inset by one stroke width on each side and centered. For a 128x128 view
        // with an 8px stroke, side is 112 and the square spans 8 to 120.
        float side = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - side) / 2;
        float top = (getHeight() - side) / 2;
        bounds.set(left, top, left + side, top + side);
        if (arcPaint.getShader() == null) {
            arcPaint.setShader(new SweepGradient(bounds.centerX(), bounds.centerY(), gradientColors, null));
        }
        canvas.drawArc(bounds, 0, 360, false, backPaint);
        // Example: value 25 sweeps 90 degrees, from the 12 o'clock position to 3 o'clock.
        canvas.drawArc(bounds, -90, 360 * value / 100, false, arcPaint);
    }
}
