/*
 * Forces an ImageView to a width-to-height ratio during measure. Each onMeasure places the
 * parent's specs in one reused Spec. AspectRatioMeasure.updateMeasureSpec then swaps the
 * wrap_content or 0 side, checking height before width, for an EXACTLY size derived from the other
 * side. super.onMeasure receives the adjusted pair.
 */
package cn.sylarel.lib.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alberio.muf.plugin.ModuleAnnotation;

/** An ImageView kept at an aspect ratio (width / height) once one is set. */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class AspectRatioImageView extends ImageView {

    private float mAspectRatio;
    /**
     * Reused by every measure pass, so onMeasure allocates nothing.
     */
    private final AspectRatioMeasure.Spec mMeasureSpec = new AspectRatioMeasure.Spec();

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float aspectRatio) {
        // A changed ratio needs requestLayout so onMeasure runs again with it.
        if (aspectRatio != mAspectRatio) {
            mAspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mMeasureSpec.width = widthMeasureSpec;
        mMeasureSpec.height = heightMeasureSpec;
        // A 400px height with 20px vertical padding and ratio 0.5 gives a wrap_content width of
        // 190px plus the horizontal padding.
        AspectRatioMeasure.updateMeasureSpec(mMeasureSpec, mAspectRatio, getLayoutParams(),
                getPaddingLeft() + getPaddingRight(), getPaddingTop() + getPaddingBottom());
        super.onMeasure(mMeasureSpec.width, mMeasureSpec.height);
    }
}
