/*
 * Sizes the pager to its tallest child. onMeasure measures each child with the pager's width spec
 * and an unbounded height, then keeps the largest result. It passes that value to ViewPager as an
 * EXACTLY height, unless the parent has already fixed the height.
 */
package cn.sylarel.lib.base.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

/** A ViewPager as tall as its tallest page, so it can wrap its content inside a scroll view. */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class AutofitHeightViewPager extends ViewPager {

    public AutofitHeightViewPager(Context context) {
        super(context);
    }

    public AutofitHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        // Only pages currently added as children count toward the height.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // A parent-fixed height always wins. With no children, height stays 0 and the incoming
        // spec is kept. A tallest page of 240px under wrap_content becomes EXACTLY 240px.
        if (height > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
