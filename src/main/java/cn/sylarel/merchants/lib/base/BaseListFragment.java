/*
 * Supplies a vertical pull-to-refresh list with a loading, error and empty overlay, implementing
 * IListView so a presenter can drive it. assignViews binds the views and installs the subclass's
 * adapter, and registerListeners wires pull-down, load-more and retry to requestData, where true
 * means refresh and false means next page. The show methods pick the overlay state from whether
 * the adapter is empty, so an error or empty result never hides items already shown.
 */
package cn.sylarel.merchants.lib.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.merchants.lib.base.widgets.refresh.PullToRefreshRecyclerView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * list fragment
 */
@ModuleAnnotation("lib.base")
public abstract class BaseListFragment<E, T extends BasePresenter> extends BaseFragment<T> implements IListView {
    protected PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    protected RecyclerView mRecyclerView;
    protected QuickRecyclerAdapter<E> mAdapter;
    protected LoadingLayout mLoadingLayout;

    @Override
    protected int getLayoutResId() {
        return R.layout.common_recycler;
    }

    @Override
    protected void assignViews(View view) {
        // The list is found by its "recycler" tag and the overlay by id, so the layout from
        // getLayoutResId must supply both.
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewWithTag("recycler");
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshView();
        mLoadingLayout = (LoadingLayout) view.findViewById(R.id.layout_loading);
        mAdapter = createAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 创建适配器，子类实现
     */
    protected abstract QuickRecyclerAdapter<E> createAdapter();

    /**
     * 请求数据
     */
    protected abstract void requestData(boolean isRefresh);

    @Override
    protected void registerListeners() {
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down refresh and retry share this path: the overlay spinner appears only
                // when the list is empty, then a refresh is requested.
                showLoadingView();
                requestData(true);
            }

            @Override
            public void onLoadMore() {
                // Load-more skips showLoadingView, leaving the current items visible while the
                // next page is fetched.
                requestData(false);
            }
        });
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                requestData(true);
            }
        });
    }

    @Override
    public void showLoadingView() {
        if (mAdapter.isEmpty()) {
            mLoadingLayout.showLoading();
        }
    }

    @Override
    public void showErrorView() {
        // The refresh spinner stops on error; with items present the overlay falls back to
        // content, so a failed refresh keeps the old list on screen.
        mPullToRefreshRecyclerView.setRefreshing(false);
        if (mAdapter.isEmpty()) {
            mLoadingLayout.showError();
        } else {
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void showEmptyView() {
        if (mAdapter.isEmpty()) {
            mLoadingLayout.showEmpty();
        } else {
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void onRefreshComplete() {
        mPullToRefreshRecyclerView.setRefreshing(false);
        // A finished refresh that left the adapter empty shows the empty state; otherwise the
        // content is shown.
        showEmptyView();
    }

    @Override
    public void setHasMoreItems(boolean hasMoreItems) {
        mPullToRefreshRecyclerView.setHasMoreItems(hasMoreItems);
    }

    @Override
    public void replaceData(List data) {
        // Replaces every item, for a first load or refresh; addData below appends a later page
        // instead.
        mAdapter.replaceAll(data);
    }

    @Override
    public void addData(List data) {
        mAdapter.addAll(data);
    }
}
