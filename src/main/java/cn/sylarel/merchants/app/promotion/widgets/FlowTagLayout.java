/*
 * Tracks checked tag positions as a list of child indexes and mirrors them onto each child's
 * selected state. Children get their click listener and initial selected state in onViewAdded. A
 * click updates the checked list according to the mode and maximum, redraws every child's state,
 * then notifies the listener. setSelected replaces the list wholesale and does not check the mode
 * or maximum.
 */
package cn.sylarel.merchants.app.promotion.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;

import cn.sylarel.lib.base.widgets.LabelsLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags from an adapter that the user checks: none, one (mode 1) or several (mode 2) up to a
 * maximum. Checked tags are selected views; positions are kept in the order they were checked.
 */
public class FlowTagLayout extends LabelsLayout {
    /**
     * Holds child indexes, not adapter data, so it does not follow rows if children are reordered
     * or removed.
     */
    private final List<Integer> mChecked = new ArrayList<>();
    /**
     * Starts at 0, a mode in which clicks change nothing but still reach the listener.
     */
    private int mTagCheckMode;
    /**
     * The default of Integer.MAX_VALUE means no limit. Lowering it later does not uncheck tags
     * already checked.
     */
    private int mMaxSelected = Integer.MAX_VALUE;
    private OnItemClickListener mOnItemClickListener;

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagCheckedMode(int tagMode) {
        mTagCheckMode = tagMode;
    }

    public void setMaxSelected(int max) {
        mMaxSelected = max;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Checks the positions whose value is true. */
    public void setSelected(SparseBooleanArray selected) {
        mChecked.clear();
        for (int i = 0; i < selected.size(); i++) {
            if (selected.valueAt(i)) {
                mChecked.add(selected.keyAt(i));
            }
        }
        refreshChecked();
    }

    public List<Integer> getSelected() {
        // A copy, so changing the returned list does not change the checked tags.
        return new ArrayList<>(mChecked);
    }

    public int getSelectedCount() {
        return mChecked.size();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // A child added at an index already in the list appears checked straight away.
        child.setSelected(mChecked.contains(indexOfChild(child)));
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at click time instead of being captured when the child is
                // added, so it stays current if earlier children are removed.
                onTagClick(indexOfChild(v));
            }
        });
    }

    private void onTagClick(int position) {
        if (mTagCheckMode == 1) {
            // Clicking the tag that is already checked keeps it checked, so single mode can never
            // return to no selection.
            mChecked.clear();
            mChecked.add(position);
        } else if (mTagCheckMode == 2) {
            // Integer.valueOf makes remove act on the value, not the index. With [3, 1] checked,
            // clicking 1 leaves [3]. With a maximum of 2 and [3, 1] checked, clicking 5 does
            // nothing.
            if (!mChecked.remove(Integer.valueOf(position)) && mChecked.size() < mMaxSelected) {
                mChecked.add(position);
            }
        }
        refreshChecked();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(position);
        }
    }

    private void refreshChecked() {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is reset, which also clears tags unchecked by the click.
            getChildAt(i).setSelected(mChecked.contains(i));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
