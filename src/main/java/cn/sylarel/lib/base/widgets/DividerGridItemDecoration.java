/*
 * Draws divider lines between grid cells. getItemOffsets reserves right and bottom space for each
 * cell, working only from its adapter position, the span count and the adapter's item count.
 * onDraw asks for those same offsets for each attached child and fills the reserved strips with
 * one paint. The arithmetic assumes every item fills exactly one span.
 */
package cn.sylarel.lib.base.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Lines of one colour and size between the cells of a grid: to the right of every cell but the
 * last in its row, and below every cell but those of the last row. Made with {@link Builder}.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Its colour comes from the Builder. A colour of 0 makes onDraw skip drawing, although the
     * gaps are still reserved.
     */
    private final Paint mPaint = new Paint();
    private final int mSize;

    private DividerGridItemDecoration(int color, int size) {
        mPaint.setColor(color);
        mSize = size;
    }

    /**
     * Any other layout manager counts as a single column, so items get a bottom gap but no right
     * gap.
     */
    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    private boolean isLastColumn(int position, int spanCount) {
        // With 3 spans, positions 2, 5 and 8 are last in their rows, since (2+1) % 3 == 0.
        return (position + 1) % spanCount == 0;
    }

    private boolean isLastRow(int position, int spanCount, int count) {
        // Ceiling division. With 7 items in 3 spans there are (7+2)/3 = 3 rows, so position 6
        // gives 6/3 = 2 == rows-1 and is in the last row.
        int rows = (count + spanCount - 1) / spanCount;
        return position / spanCount == rows - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position, such as ones being removed, keep outRect as it was
        // passed in.
        if (position == RecyclerView.NO_POSITION || parent.getAdapter() == null) {
            return;
        }
        int spanCount = spanCount(parent);
        int count = parent.getAdapter().getItemCount();
        outRect.set(0, 0, isLastColumn(position, spanCount) ? 0 : mSize,
                isLastRow(position, spanCount, count) ? 0 : mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mPaint.getColor() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect offsets = new Rect();
            // Reuses the offset rules so the painted strips match the reserved space exactly.
            getItemOffsets(offsets, child, parent, state);
            if (offsets.right > 0) {
                // The right strip runs down through the bottom gap and fills the corner where the
                // two gaps meet.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + offsets.right,
                        child.getBottom() + offsets.bottom, mPaint);
            }
            if (offsets.bottom > 0) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(),
                        child.getBottom() + offsets.bottom, mPaint);
            }
        }
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public static class Builder {
        private final Context mContext;
        private int mColor;
        private int mSize;

        public Builder(Context context) {
            mContext = context;
        }

        /** @param colorRes a colour resource id */
        public Builder color(int colorRes) {
            // Resolved at once; if color is never called, the colour stays 0 and nothing is drawn.
            mColor = ContextCompat.getColor(mContext, colorRes);
            return this;
        }

        /** @param size in pixels */
        public Builder size(int size) {
            mSize = size;
            return this;
        }

        public DividerGridItemDecoration build() {
            // Without a size call the size is 0, so no gaps are reserved.
            return new DividerGridItemDecoration(mColor, mSize);
        }
    }
}
