/*
 * Keeps the view at a width-to-height ratio by rewriting its measure specs before the superclass
 * measures. onMeasure copies the incoming specs into a reused Spec, and AspectRatioMeasure may
 * then replace the side whose layout size is wrap_content or 0. That side becomes an EXACTLY size
 * computed from the other side with padding excluded, and the result goes to super.onMeasure.
 */
package cn.sylarel.lib.base.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.alberio.muf.plugin.ModuleAnnotation;

/** A {@link BezelImageView} kept at an aspect ratio (width / height) once one is set. */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class AspectRatioBezelImageView extends BezelImageView {

    /**
     * Stays 0 until setAspectRatio is called. A ratio of 0 or less makes updateMeasureSpec return
     * unchanged, so the view measures normally.
     */
    private float mAspectRatio;
    private final AspectRatioMeasure.Spec mMeasureSpec = new AspectRatioMeasure.Spec();

    public AspectRatioBezelImageView(Context context) {
        super(context);
    }

    public AspectRatioBezelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float aspectRatio) {
        // An equal value skips the layout pass.
        if (aspectRatio != mAspectRatio) {
            mAspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mMeasureSpec.width = widthMeasureSpec;
        mMeasureSpec.height = heightMeasureSpec;
        // With a 300px width, no padding and ratio 1.5, a wrap_content height becomes EXACTLY
        // 200px.
        AspectRatioMeasure.updateMeasureSpec(mMeasureSpec, mAspectRatio, getLayoutParams(),
                getPaddingLeft() + getPaddingRight(), getPaddingTop() + getPaddingBottom());
        super.onMeasure(mMeasureSpec.width, mMeasureSpec.height);
    }
}
