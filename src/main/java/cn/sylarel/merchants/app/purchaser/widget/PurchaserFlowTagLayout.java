package cn.sylarel.merchants.app.purchaser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.sylarel.lib.base.widgets.LabelsLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The search pages' filter tags, laid out in wrapping rows from an adapter. Check mode 0 checks
 * nothing, 1 one tag at a time, 2 several (a tap toggles, up to the maximum), 4 one tag that a
 * second tap unchecks. A checked tag's view is selected; every tap goes to the listener.
 */
public class PurchaserFlowTagLayout extends LabelsLayout {
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;
    public static final int FLOW_TAG_CHECKED_SINGLE_CANCELABLE = 4;

    private final List<Integer> mSelected = new ArrayList<>();
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    private int mMaxSelected = Integer.MAX_VALUE;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public PurchaserFlowTagLayout(Context context) {
        super(context);
    }

    public PurchaserFlowTagLayout(Context context, AttributeSet attrs) {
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
        return mSelected;
    }

    /** Checks the tags at the given positions, and only those. */
    public void setSelected(List<Integer> positions) {
        mSelected.clear();
        mSelected.addAll(positions);
        refreshChecked();
    }

    /** Unchecks every tag. */
    public void clearAllOption() {
        mSelected.clear();
        refreshChecked();
    }

    private void refreshChecked() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(mSelected.contains(i));
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setSelected(mSelected.contains(indexOfChild(child)));
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTagClick(indexOfChild(v));
            }
        });
    }

    private void onTagClick(int position) {
        Integer pos = position;
        if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            mSelected.clear();
            mSelected.add(pos);
        } else if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE_CANCELABLE) {
            boolean was = mSelected.contains(pos);
            mSelected.clear();
            if (!was) {
                mSelected.add(pos);
            }
        } else if (mTagCheckMode == FLOW_TAG_CHECKED_MULTI) {
            if (!mSelected.remove(pos) && mSelected.size() < mMaxSelected) {
                mSelected.add(pos);
            }
        }
        refreshChecked();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(position);
        }
    }
}
