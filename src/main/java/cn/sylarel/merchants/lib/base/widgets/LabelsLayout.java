/*
 * Flow layout that places children left to right and starts a new row when the next child, margins
 * included, would pass the available width; each row is as tall as its tallest child. Children
 * come from a ListAdapter: setting one builds a view per item, and a registered observer rebuilds
 * all views and notifies an optional listener whenever the adapter reports a change. Both
 * measuring and layout cast each child's layout params to MarginLayoutParams, which
 * generateLayoutParams and reloadData supply.
 */
package cn.sylarel.merchants.lib.base.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public class LabelsLayout extends ViewGroup {

    ListAdapter mAdapter;
    AdapterDataSetObserver mDataSetObserver;
    OnLabelChangedListener mOnLabelChangedListener;

    public LabelsLayout(Context context) {
        super(context);
    }

    public LabelsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnLabelChangedListener(OnLabelChangedListener onLabelChangedListener) {
        mOnLabelChangedListener = onLabelChangedListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no children the loop never runs, so the size set by super.onMeasure stands.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //父控件传进来的宽度和高度以及对应的测量模式
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        //如果当前ViewGroup的宽高为wrap_content的情况
        int width = 0;//自己测量的 要求的宽
        int height = 0;//自己测量的 要求的高

        //记录每一行的宽度，width不断取最大宽度
        int lineWidth = 0;
        //每一行的高度，累加至height
        int lineHeight = 0;

        int cCount = getChildCount();

        //遍历每个子元素
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            //测量每一个child的宽和高
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            //得到child的lp
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();
            MarginLayoutParams mLayoutParams = (MarginLayoutParams) child.getLayoutParams();
            //child占的宽度
            int childWidth = child.getVisibility() == GONE ? 0
                    : cWidth + mLayoutParams.leftMargin + mLayoutParams.rightMargin;
            //child占的高度
            int childHeight = child.getVisibility() == GONE ? 0
                    : cHeight + mLayoutParams.topMargin + mLayoutParams.bottomMargin;
            // Example with sizeWidth 300 and three 120×40 children: the first two fill 240, and
            // the third would reach 360, so it wraps. When neither mode is EXACTLY, the measured
            // width is 240 and the height 80.
            if (lineWidth + childWidth > sizeWidth) {//换行
                width = Math.max(width, lineWidth);
                // A child wider than the row, arriving on the empty first row, only adds a
                // zero-height row here, because lineHeight is still 0.
                lineWidth = childWidth;
                //叠加高度
                height += lineHeight;
                lineHeight = childHeight;
            } else {
                //宽度叠加：
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }

            //如果是最后一个，记得：叠加高度
            if (i == cCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
            // The size is set again on every pass, and the last pass, made after the final row has
            // been added, wins. EXACTLY modes keep the parent's size.
            setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width,
                    modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height);

        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        //确定view的当前所在子面板的顶点位置
        int pL, pT;
        int width = getWidth();
        int childCount = getChildCount();
        pL = 0;
        pT = 0;
        int lineHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // GONE children are skipped here and take no space in the row.
            if (child.getVisibility() == GONE) {
                continue;
            }
            int mWidth = child.getMeasuredWidth();
            int mHeight = child.getMeasuredHeight();

            MarginLayoutParams mLayoutParams = (MarginLayoutParams) child.getLayoutParams();
            //如果换行
            int childWidth = mWidth + mLayoutParams.leftMargin + mLayoutParams.rightMargin;
            if (pL + childWidth > width) {
                //要换行了
                //点的位置pL,pT
                pL = 0;
                //注意：高度要叠加
                pT += lineHeight;
                lineHeight = 0;
            }
            //指定child的在父viewgroup坐标系的x,y,r,b
            child.layout(pL + mLayoutParams.leftMargin, pT + mLayoutParams.topMargin,
                    pL + mWidth + mLayoutParams.leftMargin,
                    pT + mHeight + mLayoutParams.topMargin);
            pL = pL + mWidth + mLayoutParams.leftMargin + mLayoutParams.rightMargin;
            // Row height tracks the tallest child including vertical margins, so the next row
            // starts below all of them.
            lineHeight = Math.max(lineHeight, mHeight + mLayoutParams.topMargin + mLayoutParams.bottomMargin);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Requires a non-null adapter. Each item view is created fresh with a null convertView, so no
     * views are reused between reloads.
     */
    private void reloadData() {
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            addView(mAdapter.getView(i, null, LabelsLayout.this),
                    new MarginLayoutParams(new LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)));
        }
    }

    /**
     * Unregisters from the previous adapter before switching, so the old adapter no longer
     * rebuilds this layout; a null adapter just leaves the layout empty.
     */
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null && mDataSetObserver != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        removeAllViews();
        mAdapter = adapter;
        if (mAdapter != null) {
            mDataSetObserver = new AdapterDataSetObserver();
            mAdapter.registerDataSetObserver(mDataSetObserver);
            reloadData();
        }
    }

    @ModuleAnnotation("lib.base")
    class AdapterDataSetObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            super.onChanged();
            // Rebuilds before notifying, so the listener already sees the new child views.
            reloadData();
            if (mOnLabelChangedListener != null) {
                mOnLabelChangedListener.onLabelChanged();
            }
        }

        @Override
        public void onInvalidated() {
            // Invalidation triggers no rebuild; the existing labels stay as they are.
            super.onInvalidated();
        }
    }

    @ModuleAnnotation("lib.base")
    public interface OnLabelChangedListener {
        void onLabelChanged();
    }
}
