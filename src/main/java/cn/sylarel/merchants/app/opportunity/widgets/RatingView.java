/*
 * Draws five stars side by side and turns touch positions into whole-star ratings. Each star is a
 * square whose side is the view height, in a slot one and a half sides wide, and onMeasure,
 * onTouchEvent and onDraw share that geometry through starSize. The float rating is the only
 * state: setRating clamps it, touch sets it and reports the change, and onDraw lights stars up to
 * its rounded value.
 */
package cn.sylarel.merchants.app.opportunity.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A row of five stars. A tap or drag sets the rating to the star under the finger (1 to 5) and
 * tells the listener; a view that is not clickable only shows its rating.
 */
@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class RatingView extends View {
    private static final int STAR_COUNT = 5;
    private final Paint onPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * Kept within 0 to 5 by setRating; touch stores only whole numbers, but a caller may set a
     * fraction.
     */
    private float rating;
    private OnRatingChangedListener onRatingChangedListener;

    public interface OnRatingChangedListener {
        /**
         * Called only from touch handling, with the values before and after; setRating by itself
         * never calls it.
         */
        void onRatingChange(float oldRating, float newRating);
    }

    public RatingView(Context context) {
        this(context, null);
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onPaint.setColor(Color.parseColor("#FF9A00"));
        offPaint.setColor(Color.parseColor("#DDDDDD"));
        setClickable(true);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    public void setOnRatingChangedListener(OnRatingChangedListener listener) {
        this.onRatingChangedListener = listener;
    }

    private float starSize() {
        return getHeight() > 0 ? getHeight() : 24 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With density 2 the star side is 48px, so the wanted size is 360 by 48px, which
        // resolveSize may override.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STAR_COUNT * 3 / 2, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable() || !isEnabled()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // With 48px stars the step is 72px, so x = 100 gives ceil(1.39) = 2; x = 0 still gives
            // 1, and anything past the fifth slot gives 5.
            float step = starSize() * 1.5f;
            int newRating = (int) Math.min(STAR_COUNT, Math.max(1, Math.ceil(event.getX() / step)));
            // A drag within one slot reports only once, when it enters that slot.
            if (newRating != rating) {
                float old = rating;
                setRating(newRating);
                if (onRatingChangedListener != null) {
                    onRatingChangedListener.onRatingChange(old, newRating);
                }
            }
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = i * size * 1.5f + size / 2;
            float cy = size / 2;
            star.reset();
            // Ten points 36 degrees apart, starting straight up, alternate between the outer
            // radius size/2 and the inner radius size/5.
            for (int k = 0; k < 10; k++) {
                double r = (k % 2 == 0 ? size / 2 : size / 5);
                double a = Math.PI / 5 * k - Math.PI / 2;
                float x = (float) (cx + r * Math.cos(a));
                float y = (float) (cy + r * Math.sin(a));
                if (k == 0) {
                    star.moveTo(x, y);
                } else {
                    star.lineTo(x, y);
                }
            }
            star.close();
            // Rounding lights three stars for 2.5 and two for 2.4.
            canvas.drawPath(star, i < Math.round(rating) ? onPaint : offPaint);
        }
    }
}
