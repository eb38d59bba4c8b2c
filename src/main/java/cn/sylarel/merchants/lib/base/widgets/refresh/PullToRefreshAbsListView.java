/*
 * Adds load-more to a pull-to-refresh layout around an AbsListView. onScroll records whether the
 * list end is in view. When scrolling then stops there, onScrollStateChanged raises a loading flag
 * and calls the listener's onLoadMore. That flag counts as refreshing until setRefreshing clears
 * it.
 */
package cn.sylarel.merchants.lib.base.widgets.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

public abstract class PullToRefreshAbsListView<T extends AbsListView> extends PullRefreshLayoutBase<T> implements AbsListView.OnScrollListener {

    private boolean mLastItemVisible = false;
    private boolean mIsLoading = false;

    public PullToRefreshAbsListView(Context context) {
        super(context);
    }

    public PullToRefreshAbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isRefreshing() {
        return super.isRefreshing() || mIsLoading;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        // Passing false here also ends a load-more that scrolling started.
        mIsLoading = refreshing;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            //如果有监听器，并且处于最后一页，并且没在刷新，还有更多数据
            if (mListener != null && mLastItemVisible && !isRefreshing() && isHasMoreItems()) {
                // Set before the callback so isRefreshing blocks repeat triggers.
                mIsLoading = true;
                mListener.onLoadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (mListener != null) {
            // Also counts the list end as reached when one item is still hidden: with 20 items,
            // first 15 and 4 visible, 19 >= 19 is true.
            mLastItemVisible = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
        }
    }
}
