/*
 * A TextView that draws its glyphs with both fill and stroke, so the outline thickens the text to
 * somewhere between normal and bold weight.
 */
package cn.sylarel.lib.base.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class MediumBoldTextView extends AppCompatTextView {

    /**
     * Stroke width in pixels; larger values give heavier text.
     */
    private float mTextPaintStrokeWidth = 1;

    public MediumBoldTextView(Context context) {
        super(context);
    }

    public MediumBoldTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MediumBoldTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextPaintStrokeWidth(float textPaintStrokeWidth) {
        mTextPaintStrokeWidth = textPaintStrokeWidth;
        // Only a redraw is requested, since the stroke is applied when drawing and not when
        // measuring.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shared text paint is set again before each draw, so the stroke style is in place
        // whenever super draws the text.
        TextPaint paint = getPaint();
        paint.setStrokeWidth(mTextPaintStrokeWidth);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        super.onDraw(canvas);
    }
}
