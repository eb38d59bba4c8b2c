/*
 * Builds a view for each position in one pass: reload throws away all children and asks the
 * adapter for a fresh view per position, then wires each click to onTagClick. Checked state lives
 * in mChecked, keyed by adapter position and kept apart from the views. refresh copies that state
 * onto the children by child index, which equals position because children are added in adapter
 * order. onMeasure and onLayout run the same left-to-right wrapping walk, and the
 * generateLayoutParams overrides make every child carry MarginLayoutParams.
 */
package cn.sylarel.merchants.app.store.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags from an adapter laid out in wrapping rows. In single or multiple check mode a tap checks
 * or unchecks a tag (at most the given number in multiple mode) and tells the listener.
 */
public class FlowTagLayout extends ViewGroup {
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private ListAdapter mAdapter;
    /**
     * Positions not stored read as false, so absent and unchecked mean the same.
     */
    private final SparseBooleanArray mChecked = new SparseBooleanArray();
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    /**
     * The MAX_VALUE default means no limit in multi mode.
     */
    private int mMaxSelected = Integer.MAX_VALUE;
    private OnItemClickListener mListener;
    /**
     * Any notifyDataSetChanged on the adapter rebuilds all children.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }
    };

    public FlowTagLayout(Context context) {
        this(context, null);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering the old adapter stops its later changes from rebuilding this layout.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        reload();
    }

    public void setTagCheckedMode(int mode) {
        mTagCheckMode = mode;
    }

    public void setMaxSelected(int maxSelected) {
        mMaxSelected = maxSelected;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /** Checks exactly the positions marked true. */
    public void setSelected(SparseBooleanArray selected) {
        // Existing checks are replaced, not merged, and keys marked false are dropped; selected
        // must not be null.
        mChecked.clear();
        for (int i = 0; i < selected.size(); i++) {
            if (selected.valueAt(i)) {
                mChecked.put(selected.keyAt(i), true);
            }
        }
        refresh();
    }

    /** The checked positions, in ascending order. */
    public List<Integer> getSelected() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < mChecked.size(); i++) {
            if (mChecked.valueAt(i)) {
                list.add(mChecked.keyAt(i));
            }
        }
        // keyAt already yields ascending keys, and the sort keeps the promised order either way.
        java.util.Collections.sort(list);
        return list;
    }

    public int getSelectedCount() {
        // Builds the whole list just to count it, so the cost grows with the number of checked
        // tags.
        return getSelected().size();
    }

    private void reload() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // With a null convertView, the adapter has to create a new view for every position.
            View child = mAdapter.getView(i, null, this);
            // mChecked is not cleared on reload, so a position checked before a data change stays
            // checked afterwards.
            child.setSelected(mChecked.get(i));
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(position);
                }
            });
            addView(child);
        }
    }

    private void onTagClick(int position) {
        if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            // Single mode: tapping the checked tag unchecks it, and tapping another moves the
            // check; e.g. checked {2}, tap 5 gives {5}, tap 5 again gives {}.
            boolean was = mChecked.get(position);
            mChecked.clear();
            if (!was) {
                mChecked.put(position, true);
            }
        } else if (mTagCheckMode == FLOW_TAG_CHECKED_MULTI) {
            if (mChecked.get(position)) {
                mChecked.delete(position);
            } else if (getSelectedCount() < mMaxSelected) {
                mChecked.put(position, true);
            }
        }
        // The listener runs after the state update, so getSelected inside onItemClick already
        // reflects the tap; it also runs in NONE mode, where nothing changes.
        refresh();
        if (mListener != null) {
            mListener.onItemClick(position);
        }
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            // Child index i stands for adapter position i.
            getChildAt(i).setSelected(mChecked.get(i));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Row width excludes horizontal padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With an UNSPECIFIED width, nothing wraps, so all children fall in one row.
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is measured against the parent's full specs, with no padding counted as
            // used space.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The x > 0 test puts a child wider than the row on its own row, with no empty row
            // before it; e.g. maxWidth 300 and widths 120, 120, 120: the third starts at x 240,
            // and 360 > 300, so it wraps.
            if (x + w > maxWidth && x > 0) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            x += w;
            // widest is the longest row reached, and it sets the width unless the spec is EXACTLY.
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, h);
        }
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : widest + getPaddingLeft() + getPaddingRight();
        // Height is the sum of the row heights plus vertical padding, fitted to the parent's spec
        // by resolveSize.
        setMeasuredDimension(width, resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Coordinates here are relative to the view, with the left edge at 0, so x starts at
        // paddingLeft; the wrap test therefore matches onMeasure's.
        int maxWidth = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x + w > maxWidth && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            // Each child is placed inside its margins at its measured size.
            child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(),
                    y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false makes addView convert foreign params through
        // generateLayoutParams(LayoutParams), which keeps the MarginLayoutParams casts in
        // onMeasure and onLayout valid.
        return p instanceof MarginLayoutParams;
    }
}
