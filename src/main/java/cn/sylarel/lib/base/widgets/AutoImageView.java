package cn.sylarel.lib.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * An ImageView sized from its width: with setAutoViewInfo(widthParts, heightParts, columns) its
 * height is width * heightParts / widthParts (columns is kept for callers laying out a grid).
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class AutoImageView extends ImageView {

    private int mWidthParts;
    private int mHeightParts;

    public AutoImageView(Context context) {
        super(context);
    }

    public AutoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoViewInfo(int widthParts, int heightParts, int columns) {
        mWidthParts = widthParts;
        mHeightParts = heightParts;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mWidthParts > 0 && mHeightParts > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, width * mHeightParts / mWidthParts);
        }
    }
}
