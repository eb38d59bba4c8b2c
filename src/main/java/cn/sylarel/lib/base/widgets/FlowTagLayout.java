/*
 * Keeps the checked tags as child indexes in mChecked. onViewAdded gives each new child its
 * selected state and a click handler. A tap updates mChecked according to the mode, then
 * refreshChecked syncs every child's selected flag, and then the listener is told.
 */
package cn.sylarel.lib.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link LabelsLayout} whose tags can be checked: mode 0 checks none, 1 one at a time, 2 any
 * number (a tap toggles). A checked tag's view is selected. Every tap is passed to the
 * OnItemClickListener.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class FlowTagLayout extends LabelsLayout {

    private static final int FLOW_TAG_CHECKED_NONE = 0;
    private static final int FLOW_TAG_CHECKED_SINGLE = 1;
    private static final int FLOW_TAG_CHECKED_MULTI = 2;

    /**
     * Entries are child indexes, not views. They are not shifted when children are added or
     * removed, so they follow the index.
     */
    private final List<Integer> mChecked = new ArrayList<>();
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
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

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Checks the tags at the given positions, and only those. */
    public void setSelected(List<Integer> positions) {
        mChecked.clear();
        // Duplicates are kept, and indexes with no child change nothing on screen.
        mChecked.addAll(positions);
        refreshChecked();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // A child added at an index already in mChecked appears selected.
        child.setSelected(mChecked.contains(indexOfChild(child)));
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at tap time, so it reflects the child's current position.
                onTagClick(indexOfChild(v));
            }
        });
    }

    private void onTagClick(int position) {
        // In single mode, tapping the checked tag keeps it checked. In mode 0, mChecked is left as
        // is.
        if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            mChecked.clear();
            mChecked.add(position);
        } else if (mTagCheckMode == FLOW_TAG_CHECKED_MULTI) {
            // Integer.valueOf selects remove(Object). A plain int would remove by list index
            // instead.
            if (!mChecked.remove(Integer.valueOf(position))) {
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
            getChildAt(i).setSelected(mChecked.contains(i));
        }
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
