/*
 * The offset pass and the draw pass both ask drawsAfter, so the space reserved after a row matches
 * the drawable painted into it, and skipped rows get no gap. The divider goes below a row when
 * vertical and to its right for any other orientation.
 */
package cn.sylarel.merchants.app.purchaser.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a drawable between the rows of a list, except after the rows whose view type is one of
 * the given types (the order page's address, summary and invalid rows).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int mOrientation;
    private final Drawable mDivider;
    private final int[] mSkipViewTypes;

    public DividerItemDecoration(Context context, int orientation, int drawableId, int... skipViewTypes) {
        mOrientation = orientation;
        mDivider = ContextCompat.getDrawable(context, drawableId);
        mSkipViewTypes = skipViewTypes;
    }

    private boolean drawsAfter(View child, RecyclerView parent) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
        // A child with no holder counts as type 0, so passing 0 as a skip type also skips such
        // children.
        int type = holder == null ? 0 : holder.getItemViewType();
        for (int skip : mSkipViewTypes) {
            if (skip == type) {
                return false;
            }
        }
        // A drawable resource that resolves to null turns every divider off, which keeps the size
        // and draw calls below from running on null.
        return mDivider != null;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!drawsAfter(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Example: a drawable 2px tall adds 2px below each kept row.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!drawsAfter(child, parent)) {
                continue;
            }
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Drawn from the child's bottom into the gap that getItemOffsets reserved,
                // spanning the list's width inside its padding.
                int top = child.getBottom();
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + mDivider.getIntrinsicHeight());
            } else {
                int left = child.getRight();
                mDivider.setBounds(left, child.getTop(), left + mDivider.getIntrinsicWidth(), child.getBottom());
            }
            mDivider.draw(c);
        }
    }
}
