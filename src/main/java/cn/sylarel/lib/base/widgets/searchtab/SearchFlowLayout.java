/*
 * Builds one child view per adapter word and places the children left to right, starting a new row
 * when the next tag would pass the padded width. setAdapter links the adapter back to this layout,
 * so a later setNewData calls onDataChanged and the children are rebuilt. onMeasure decides which
 * rows are shown and marks tags past the fold GONE. onLayout then places only the children that
 * are not GONE, using the same wrapping rule, so both passes must agree on spacing and width.
 */
package cn.sylarel.lib.base.widgets.searchtab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Lays the tags of a {@link TagAdapter} out in rows, wrapping to a new row when one is full.
 * Folded (the default), it shows at most {@link #FOLD_LINES} rows; setFold(false) shows all.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class SearchFlowLayout extends ViewGroup {

    private static final int FOLD_LINES = 2;

    private TagAdapter mAdapter;
    private boolean mFold = true;
    private final int mSpacing;

    public SearchFlowLayout(Context context) {
        this(context, null);
    }

    public SearchFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The same gap is used between tags in a row and between rows, in both onMeasure and
        // onLayout, so the two passes wrap at the same tag.
        mSpacing = TagAdapter.dp(this, 8);
    }

    public void setAdapter(TagAdapter adapter) {
        mAdapter = adapter;
        // attach must come before onDataChanged so that later setNewData calls on this adapter
        // reach this layout; a null adapter fails at this call.
        adapter.attach(this);
        onDataChanged();
    }

    public void setFold(boolean fold) {
        mFold = fold;
        requestLayout();
    }

    void onDataChanged() {
        // Every child is rebuilt from scratch, so visibility set by an earlier fold is lost;
        // onMeasure sets it again on the next pass.
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            addView(mAdapter.getView(this, i),
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int lines = 1;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each tag may be as wide as the row but no wider; with an unspecified width it is
            // measured at its natural size and the row never wraps.
            child.measure(MeasureSpec.makeMeasureSpec(unbounded ? 0 : maxWidth,
                    unbounded ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            // A row wraps only when it already holds a tag, so a tag wider than the row still gets
            // a row of its own. The trailing gap is not counted: with maxWidth 300, gap 16 and
            // tags 120 and 150, x is 136 after the first tag, and 136 + 150 = 286 fits, so both
            // tags share a row.
            if (x > 0 && !unbounded && x + w > maxWidth) {
                lines++;
                // This adds the height of the row just finished. Moving from row 2 to row 3 while
                // folded adds row 2 with no gap after it, and hidden rows keep rowHeight at 0, so
                // the total ends at the bottom of row 2.
                height += rowHeight + (mFold && lines > FOLD_LINES ? 0 : mSpacing);
                x = 0;
                rowHeight = 0;
            }
            boolean hidden = mFold && lines > FOLD_LINES;
            child.setVisibility(hidden ? GONE : VISIBLE);
            if (!hidden) {
                x += w + mSpacing;
                widest = Math.max(widest, x - mSpacing);
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }
        }
        // Adds the last row's height; this is 0 when the last row is hidden or there are no
        // children.
        height += rowHeight;
        // With a bounded width the layout claims all the available width, and it shrinks to the
        // widest row only when the width is unspecified.
        int width = unbounded ? widest : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // This is the same rule as in onMeasure, measured against the padded right edge, so
            // the children land in the rows that onMeasure counted.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
