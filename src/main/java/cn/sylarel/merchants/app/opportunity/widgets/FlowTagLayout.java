package cn.sylarel.merchants.app.opportunity.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;

import cn.sylarel.lib.base.widgets.LabelsLayout;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags from an adapter, flowing in rows. In multi mode (2) a tap checks or unchecks a tag, up to
 * the most that may be checked; in single mode (1) a tap checks only that tag.
 */
@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class FlowTagLayout extends LabelsLayout {
    private final List<Integer> mChecked = new ArrayList<>();
    private int mTagCheckMode;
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

    public void setMaxSelected(int maxSelected) {
        mMaxSelected = maxSelected;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Positions of the checked tags, in the order they were checked. */
    public List<Integer> getSelected() {
        return new ArrayList<>(mChecked);
    }

    /** Checks the tags whose positions are true in the array, and only those. */
    public void setSelected(SparseBooleanArray selected) {
        mChecked.clear();
        for (int i = 0; i < selected.size(); i++) {
            if (selected.valueAt(i)) {
                mChecked.add(selected.keyAt(i));
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(mChecked.contains(i));
        }
    }

    public int getSelectedCount() {
        return mChecked.size();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setSelected(mChecked.contains(indexOfChild(child)));
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTagClick(indexOfChild(v));
            }
        });
    }

    private void onTagClick(int position) {
        if (mTagCheckMode == 1) {
            mChecked.clear();
            mChecked.add(position);
        } else if (mTagCheckMode == 2) {
            if (!mChecked.remove(Integer.valueOf(position)) && mChecked.size() < mMaxSelected) {
                mChecked.add(position);
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(mChecked.contains(i));
        }
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
