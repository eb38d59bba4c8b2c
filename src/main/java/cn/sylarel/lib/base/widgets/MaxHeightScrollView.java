/*
 * A ScrollView whose measured height never goes past a limit read from the max_height attribute,
 * with a default of 200dp when the attribute is missing. Content shorter than the limit makes the
 * view wrap it, and taller content scrolls inside the capped height.
 */
package cn.sylarel.lib.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.utils.ScreenUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A ScrollView whose height is limited to at most maxHeight.
 * <p>
 * attribute max_height
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class MaxHeightScrollView extends ScrollView {


    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
        maxHeight = t.getDimensionPixelSize(R.styleable.MaxHeightScrollView_max_height, (int) ScreenUtils.dpToPx(200));
        t.recycle();
    }

    /**
     * The parent's height spec is replaced, not combined, so with a limit of 200 pixels and
     * content of 500 the view measures 200 and scrolls, even if the parent offered only 100.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }

}
