/*
 * Decorative view that paints eight translucent filled circles at fixed positions given as
 * percentages of the view's width and height, so the pattern stretches with the view. The list is
 * built once in the constructor, and draw rescales every entry to the current size on each pass.
 * Radii scale with width alone against a 750-unit reference, so circles stay round while growing
 * or shrinking with the view's width.
 */
package cn.sylarel.merchants.app.store.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.sylarel.lib.base.utils.CollectionUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class RandomCircleView extends View {

    private Paint mPaint;

    private List<RandomCircle> mRandomCircles;

    public RandomCircleView(Context context) {
        this(context, null);
    }

    public RandomCircleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RandomCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // One anti-aliased fill paint is reused for all circles; only its color changes per circle
        // in draw.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        initCircle();
    }

    private void initCircle() {
        mRandomCircles = new ArrayList<>();
        // Arguments are x and y in percent, an ARGB color whose top byte 0x99 makes it
        // translucent, a radius in 750-width units, and alpha.
        mRandomCircles.add(new RandomCircle(17.86f, 11.83f, 0x99FFEFD6, 12, 1f));
        mRandomCircles.add(new RandomCircle(24.00f, 13.40f, 0x99FFEFD6, 6, 1f));
        mRandomCircles.add(new RandomCircle(5.60f, 25.67f, 0x9945A4E8, 12, 1f));
        mRandomCircles.add(new RandomCircle(10.00f, 51.58f, 0x99E6F7CD, 12, 1f));
        mRandomCircles.add(new RandomCircle(7.47f, 56.67f, 0x99E6F7CD, 6, 1f));
        mRandomCircles.add(new RandomCircle(88.80f, 18.17f, 0x99FFCFCF, 10, 1f));
        mRandomCircles.add(new RandomCircle(93.60f, 24.67f, 0x99FFCFCF, 18, 1f));
        mRandomCircles.add(new RandomCircle(94.27f, 55.67f, 0x9945A4E8, 12, 1f));
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void draw(Canvas canvas) {
        // The default drawing runs first so the circles paint on top of the background.
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (CollectionUtils.valid(mRandomCircles)) {
            for (RandomCircle circle : mRandomCircles) {
                // Example: width 750 and xPercent 17.86 give x = 7.5 * 17.86 = 133.95 px; y is
                // derived the same way from height.
                float x = width / 100f * circle.xPercent;
                float y = height / 100f * circle.yPercent;
                mPaint.setColor(circle.color);
                // Radius example: width 375 gives 375 / 750 = 0.5 px per unit, so radius 12 draws
                // at 6 px; the float cast avoids integer division truncating the scale to 0.
                canvas.drawCircle(x, y, (float) width / 750 * circle.radius, mPaint);
            }
        }
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    private final class RandomCircle {
        /**
         * Horizontal centre as a percent of view width, 0 to 100.
         */
        float xPercent;
        float yPercent;
        int color;
        int radius;
        float alpha;

        public RandomCircle() {
        }

        public RandomCircle(float xPercent, float yPercent, int color, int radius, float alpha) {
            this.xPercent = xPercent;
            this.yPercent = yPercent;
            this.color = color;
            this.radius = radius;
            this.alpha = alpha;
        }
    }
}
