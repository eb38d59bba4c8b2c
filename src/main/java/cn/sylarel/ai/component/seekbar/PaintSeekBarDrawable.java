/*
 * Draws a horizontal seek track with paint calls instead of child drawables. A light grey rounded
 * bar spans the full bounds, and on top of it sits a blue rounded fill whose width follows the
 * drawable level, outlined in white. Sizes are given in dp and scaled by the density passed to the
 * constructor. Alpha and color filter go to all three paints, so the whole track fades or tints
 * together.
 */
package cn.sylarel.ai.component.seekbar;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class PaintSeekBarDrawable extends LayerDrawable {
    /**
     * Bar thickness in dp; draw halves it to get the distance above and below the vertical center.
     */
    private static final int PROGRESS_HEIGHT = 10;
    private static final int CORNER_RADIUS = 10;

    private final float density;
    /**
     * The paints are built once in the constructor, and the two RectF fields are refilled on every
     * draw instead of being allocated there.
     */
    private final Paint backgroundPaint;
    private final Paint progressPaint;
    private final Paint progressStrokePaint;
    private final RectF backgroundRectF;
    private final RectF progressRectF;

    public PaintSeekBarDrawable(Drawable[] layers, float density) {
        super(layers);

        this.density = density;
        backgroundPaint = new Paint();
        backgroundPaint.setColor(0xFFF2F2F2);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(0xFF43A0FF);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);

        progressStrokePaint = new Paint();
        progressStrokePaint.setColor(0xFFFFFFFF);
        progressStrokePaint.setStyle(Paint.Style.STROKE);
        progressStrokePaint.setAntiAlias(true);
        // The stroke width is 2 pixels and is not scaled by density, unlike the bar height.
        progressStrokePaint.setStrokeWidth(2);

        backgroundRectF = new RectF();
        progressRectF = new RectF();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        // With density 2, progressHeight is 10 px, so the bar is 20 px tall, and cornerRadius is
        // 20 px, the full bar height.
        int progressHeight = (int) (PROGRESS_HEIGHT * density / 2);
        float cornerRadius = PROGRESS_HEIGHT * density;
        int centerX = bounds.centerY();

        backgroundRectF.set(bounds.left, centerX - progressHeight, bounds.right, centerX + progressHeight);
        canvas.drawRoundRect(backgroundRectF, cornerRadius, cornerRadius, backgroundPaint);

        // Level runs from 0 to 10000. With bounds 600 px wide and level 2500 the fill is 150 px;
        // at level 0 the progress rect has zero width.
        int progressWidth = (int) (bounds.width() * (float) getLevel() / 10000f);
        progressRectF.set(bounds.left, centerX - progressHeight, bounds.left + progressWidth, centerX + progressHeight);
        canvas.drawRoundRect(progressRectF, cornerRadius, cornerRadius, progressPaint);
        // The stroke is drawn after the fill on the same rect, so the white outline lies over the
        // blue.
        canvas.drawRoundRect(progressRectF, cornerRadius, cornerRadius, progressStrokePaint);
    }

    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
        progressPaint.setAlpha(alpha);
        progressStrokePaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        backgroundPaint.setColorFilter(colorFilter);
        progressPaint.setColorFilter(colorFilter);
        progressStrokePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the rounded ends and the space around the thin bar leave
        // pixels uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
