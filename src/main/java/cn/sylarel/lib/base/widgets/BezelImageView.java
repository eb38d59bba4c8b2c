/*
 * Reads the mask, border and desaturate attributes once in the constructor, sizes both drawables
 * to the view in onSizeChanged, and composites them in onDraw. The picture is clipped by a
 * two-layer blend, and the border is drawn unclipped on top. drawableStateChanged feeds pressed
 * state to the border and to the grey filter.
 */
package cn.sylarel.lib.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.sylarel.lib.R;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * An ImageView whose picture is cut to the shape of a mask drawable (a circle unless
 * maskDrawable is given), with an optional border drawable drawn over it; desaturateOnPress
 * draws it grey while pressed.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class BezelImageView extends ImageView {

    private final Drawable mMaskDrawable;
    private final Drawable mBorderDrawable;
    private final boolean mDesaturateOnPress;
    /**
     * Its SRC_IN mode makes the picture layer keep pixels only where the mask layer under it has
     * alpha.
     */
    private final Paint mMaskedPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final ColorMatrixColorFilter mDesaturateFilter;

    public BezelImageView(Context context) {
        this(context, null);
    }

    public BezelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BezelImageView);
        Drawable mask = a.getDrawable(R.styleable.BezelImageView_maskDrawable);
        mBorderDrawable = a.getDrawable(R.styleable.BezelImageView_borderDrawable);
        mDesaturateOnPress = a.getBoolean(R.styleable.BezelImageView_desaturateOnPress, false);
        a.recycle();
        mMaskDrawable = mask != null ? mask : new ShapeDrawable(new OvalShape());
        // Both drawables are given this view as callback so their invalidateSelf calls reach it;
        // verifyDrawable accepts them.
        mMaskDrawable.setCallback(this);
        if (mBorderDrawable != null) {
            mBorderDrawable.setCallback(this);
        }
        mMaskedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        ColorMatrix grey = new ColorMatrix();
        // Saturation 0 turns the matrix into a greyscale conversion.
        grey.setSaturation(0);
        mDesaturateFilter = new ColorMatrixColorFilter(grey);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bounds are set only here, so both drawables always match the current view size.
        mMaskDrawable.setBounds(0, 0, w, h);
        if (mBorderDrawable != null) {
            mBorderDrawable.setBounds(0, 0, w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // A view with zero width or height has nothing to mask, so drawing is skipped.
        if (width <= 0 || height <= 0) {
            return;
        }
        // count is the save level before both layers, so restoreToCount pops the picture layer and
        // then the mask layer together.
        int count = canvas.saveLayer(0, 0, width, height, null);
        mMaskDrawable.draw(canvas);
        // the picture is kept only where the mask is drawn
        mMaskedPaint.setColorFilter(mDesaturateOnPress && isPressed() ? mDesaturateFilter : null);
        // Restoring this layer blends the picture onto the mask with SRC_IN, applying the grey
        // filter if one was chosen.
        canvas.saveLayer(0, 0, width, height, mMaskedPaint);
        super.onDraw(canvas);
        canvas.restoreToCount(count);
        // The border is drawn after the restore, so the mask does not clip it.
        if (mBorderDrawable != null) {
            mBorderDrawable.draw(canvas);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (mBorderDrawable != null && mBorderDrawable.isStateful()) {
            mBorderDrawable.setState(getDrawableState());
        }
        if (mDesaturateOnPress) {
            // onDraw picks the filter from isPressed(), so the view must redraw whenever its
            // pressed state changes.
            invalidate();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == mMaskDrawable || who == mBorderDrawable || super.verifyDrawable(who);
    }
}
