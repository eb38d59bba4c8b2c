/*
 * Paints a thin horizontal seek track without child drawables. A grey rounded bar spans the
 * bounds, and a blue rounded fill runs from the left edge with a width equal to the drawable
 * level's share of 10000. Thickness is given in dp and multiplied by the density passed in. Alpha
 * and color filter go to both paints.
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
public class SeekBarDrawable extends LayerDrawable {
    /**
     * Track thickness in dp; draw uses half of it, scaled by density, on each side of the vertical
     * center. Density 3 gives a half height of 7 px (7.5 truncated) and a 14 px bar.
     */
    private static final int PROGRESS_HEIGHT = 5;
    private static final int CORNER_RADIUS = 5;

    private final float density;
    private final Paint backgroundPaint;
    private final Paint progressPaint;
    private final RectF backgroundRectF;
    private final RectF progressRectF;

    public SeekBarDrawable(Drawable[] layers, float density) {
        super(layers);

        this.density = density;
        backgroundPaint = new Paint();
        backgroundPaint.setColor(0xFF979797);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(0xFF0091FF);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);

        backgroundRectF = new RectF();
        progressRectF = new RectF();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int progressHeight = (int) (PROGRESS_HEIGHT * density / 2);
        float cornerRadius = PROGRESS_HEIGHT * density;
        // The bar is centered on the vertical middle of the bounds: bounds from top 0 to bottom 40
        // put it around y 20.
        int centerX = bounds.centerY();

        backgroundRectF.set(bounds.left, centerX - progressHeight, bounds.right, centerX + progressHeight);
        canvas.drawRoundRect(backgroundRectF, cornerRadius, cornerRadius, backgroundPaint);

        // A level of 5000 fills half the width. The int cast drops any fraction of a pixel, so
        // while the level stays at or below 10000 the fill never passes the right edge.
        int progressWidth = (int) (bounds.width() * (float) getLevel() / 10000f);
        progressRectF.set(bounds.left, centerX - progressHeight, bounds.left + progressWidth, centerX + progressHeight);
        canvas.drawRoundRect(progressRectF, cornerRadius, cornerRadius, progressPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
        progressPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        backgroundPaint.setColorFilter(colorFilter);
        progressPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent, since the rounded bar never covers every pixel of its bounds.
        return PixelFormat.TRANSLUCENT;
    }
}
