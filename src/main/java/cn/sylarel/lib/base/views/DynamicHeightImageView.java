/*
 * Measures an image view so that its height is derived from the given width and the drawable's
 * intrinsic aspect ratio, falling back to normal measuring otherwise.
 */
package cn.sylarel.lib.base.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alberio.muf.plugin.ModuleAnnotation;

/** An ImageView as wide as its parent allows, whose height follows its picture's proportions. */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class DynamicHeightImageView extends ImageView {

    public DynamicHeightImageView(Context context) {
        super(context);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Requires a drawable with a positive intrinsic size, which also keeps the divisor
        // non-zero, and a bounded width, since an UNSPECIFIED width gives no size to scale from.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // Integer math rounds down: width 1080 with a 400x300 picture gives 1080*300/400 =
            // 810.
            setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
