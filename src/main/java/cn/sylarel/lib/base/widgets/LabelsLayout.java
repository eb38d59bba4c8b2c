/*
 * Places children left to right in rows and starts a new row when the next child would go past the
 * available width. Children come from XML or from a ListAdapter. setAdapter registers an observer,
 * and each data change removes all views, builds one view per item again, and then notifies
 * OnLabelChangedListener. onMeasure and onLayout each walk the children with the same wrapping
 * rule. Both cast every child's layout params to MarginLayoutParams, so children must carry that
 * type.
 */
package cn.sylarel.lib.base.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class LabelsLayout extends ViewGroup {

    ListAdapter mAdapter;
    AdapterDataSetObserver mDataSetObserver;
    OnLabelChangedListener mOnLabelChangedListener;

    public void setOnLabelChangedListener(OnLabelChangedListener onLabelChangedListener) {
        this.mOnLabelChangedListener = onLabelChangedListener;
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface OnLabelChangedListener {
        void onLabelChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets a size first, so a layout with no children still gets one; the
        // setMeasuredDimension call below only runs inside the loop.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec); //想要的宽
        int height = MeasureSpec.getSize(heightMeasureSpec); //想要的高
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);  //建议的测量模式
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int childCount = getChildCount();
        int currentLeft = 0;
        int currentMaxRight = 0;
        int currentLineMaxHeight = 0;
        int currentTop = 0;
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            measureChild(view, widthMeasureSpec, heightMeasureSpec);
            int childWidth = view.getMeasuredWidth();
            int childHeight = view.getMeasuredHeight();
            MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
            // GONE children count as 0 by 0, so they never cause a wrap.
            childWidth = view.getVisibility() == GONE ? 0 : childWidth + params.leftMargin + params.rightMargin;
            childHeight = view.getVisibility() == GONE ? 0 : childHeight + params.topMargin + params.bottomMargin;

            // 超出宽度则换行
            if (currentLeft + childWidth > width) {
                // A wrap closes the previous row and adds its width to the widest-row value. The
                // new row starts with this child's width and height.
                currentMaxRight = Math.max(currentMaxRight, Math.max(currentLeft, childWidth));
                currentTop += currentLineMaxHeight;
                currentLeft = childWidth;
                currentLineMaxHeight = childHeight;
            } else {
                currentLeft += childWidth;
                currentLineMaxHeight = Math.max(currentLineMaxHeight, childHeight);
            }

            // The last child closes the final row, since no wrap closed it.
            if (i == childCount - 1) {
                currentMaxRight = Math.max(currentLeft, currentMaxRight);
                currentTop += currentLineMaxHeight;
            }

            // This runs on every pass, but only the size set for the last child is kept. An
            // EXACTLY dimension uses the spec size instead of the computed one.
            setMeasuredDimension(specModeWidth == MeasureSpec.EXACTLY ? width : currentMaxRight,
                    specModeHeight == MeasureSpec.EXACTLY ? height : currentTop);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the container width only. Each row is as tall as its tallest margin box, and
        // margins count toward wrapping.
        int containerWidth = getWidth();
        int childCount = getChildCount();

        int currentLeft = 0;
        int currentTop = 0;
        int currentLineMaxHeight = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // GONE children take no space and don't start a row.
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();

            // At the start of a row, currentLeft and currentLineMaxHeight are both 0. So a child
            // wider than the container stays on that row instead of leaving an empty row above it.
            if (currentLeft + params.leftMargin + childWidth + params.rightMargin > containerWidth) {
                currentLeft = 0;
                currentTop += currentLineMaxHeight;
                currentLineMaxHeight = 0;
            }

            child.layout(currentLeft + params.leftMargin, currentTop + params.topMargin,
                    currentLeft + params.leftMargin + childWidth, currentTop + params.topMargin + childHeight);

            currentLeft += params.leftMargin + childWidth + params.rightMargin;
            currentLineMaxHeight = Math.max(currentLineMaxHeight, params.topMargin + childHeight + params.bottomMargin);
        }

    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // XML children get MarginLayoutParams this way, which the casts in onMeasure and onLayout
        // need.
        return new MarginLayoutParams(getContext(), attrs);
    }

    public LabelsLayout(Context context) {
        super(context);
    }

    public LabelsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    private void reloadData() {
        removeAllViews();
        // convertView is null, so the adapter builds a fresh view for every item on each reload.
        // Each view gets wrap-content MarginLayoutParams with zero margins.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            addView(mAdapter.getView(i, null, LabelsLayout.this), new MarginLayoutParams(new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)));
        }
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering the old observer stops changes in the previous adapter from rebuilding
        // this layout.
        if (mAdapter != null && mDataSetObserver != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        removeAllViews();
        this.mAdapter = adapter;
        // A null adapter leaves the layout empty with no new observer registered.
        if (mAdapter != null) {
            mDataSetObserver = new AdapterDataSetObserver();
            mAdapter.registerDataSetObserver(mDataSetObserver);
            reloadData();
        }
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    class AdapterDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            // The views are rebuilt before the listener runs, so the listener sees the new
            // children.
            reloadData();
            if (mOnLabelChangedListener != null) {
                mOnLabelChangedListener.onLabelChanged();
            }
        }

        @Override
        public void onInvalidated() {
            // Invalidation only calls super, and the current views stay in place.
            super.onInvalidated();
        }
    }

}
