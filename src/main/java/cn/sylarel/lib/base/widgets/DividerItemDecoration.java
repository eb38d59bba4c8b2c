/*
 * Reserves space after each item and paints the divider into it. getItemOffsets adds mHeight px at
 * an item's bottom, or at its right in a horizontal list, and onDraw fills that same strip. Both
 * ask hasDivider, so the painted strips match the reserved ones. Orientation is read from the
 * layout manager on every call.
 */
package cn.sylarel.lib.base.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A line of the given colour and height (px) after each item of a linear list (to the right of
 * each item in a horizontal list), inset by paddingLeft/paddingRight. A colour of 0 leaves a
 * transparent gap. The divider after the last item is drawn only when showLastDivider is set.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The paint's colour also decides whether onDraw paints anything at all.
     */
    private final Paint mPaint = new Paint();
    private final int mHeight;
    private final int mPaddingLeft;
    private final int mPaddingRight;
    private final boolean mShowLastDivider;

    public DividerItemDecoration(Context context, int color, int height) {
        this(context, color, height, 0, 0, false);
    }

    public DividerItemDecoration(Context context, int color, int height, int paddingLeft, int paddingRight) {
        this(context, color, height, paddingLeft, paddingRight, false);
    }

    public DividerItemDecoration(Context context, int color, int height, int paddingLeft, int paddingRight,
                                 boolean showLastDivider) {
        mPaint.setColor(color);
        mHeight = height;
        mPaddingLeft = paddingLeft;
        mPaddingRight = paddingRight;
        mShowLastDivider = showLastDivider;
    }

    /**
     * Example: with 5 items, positions 0 to 3 get a divider, and position 4 gets one only with
     * mShowLastDivider. A view with NO_POSITION gets none.
     */
    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        // Without an adapter the count is 0, so only mShowLastDivider can give a divider.
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        return position != RecyclerView.NO_POSITION && (mShowLastDivider || position < count - 1);
    }

    /**
     * Any layout manager that is not a horizontal LinearLayoutManager (or subclass) is treated as
     * vertical.
     */
    private static boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (isHorizontal(parent)) {
            outRect.set(0, 0, mHeight, 0);
        } else {
            outRect.set(0, 0, 0, mHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The offsets are still reserved, so a transparent gap remains.
        if (mPaint.getColor() == 0) {
            return;
        }
        boolean horizontal = isHorizontal(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (horizontal) {
                // The strip starts past the child's right margin, where the reserved offset
                // begins.
                int left = child.getRight() + lp.rightMargin;
                // In a horizontal list paddingLeft insets the top end and paddingRight the bottom
                // end.
                c.drawRect(left, child.getTop() + mPaddingLeft, left + mHeight, child.getBottom() - mPaddingRight, mPaint);
            } else {
                int top = child.getBottom() + lp.bottomMargin;
                // A vertical divider spans the parent's inner width minus the insets, not the
                // child's width.
                c.drawRect(parent.getPaddingLeft() + mPaddingLeft, top,
                        parent.getWidth() - parent.getPaddingRight() - mPaddingRight, top + mHeight, mPaint);
            }
        }
    }
}
