/*
 * A base activity for list screens built on the base_activity layout: a toolbar, a pull-to-refresh
 * RecyclerView and a LoadingLayout. Subclasses supply the adapter and requestData; refresh,
 * load-more and retry all call requestData. The IListView callbacks then switch the LoadingLayout
 * between loading, error, empty and content, checking first whether the adapter is empty, so
 * content already on screen is never covered.
 */
package cn.sylarel.lib.base.widgets;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * Description: 列表界面基类
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public abstract class BaseListActivity<E, T extends BasePresenter> extends BaseActivity<T> implements IListView {

    protected MaterialToolBar toolBar;
    protected PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    protected RecyclerView mRecyclerView;
    protected LoadingLayout mLoadingLayout;
    protected QuickRecyclerAdapter<E> mAdapter;

    /**
     * Called once from assignViews; the returned adapter is used by every IListView callback.
     */
    protected abstract QuickRecyclerAdapter<E> createAdapter();

    /**
     * isRefresh is true for pull-to-refresh and retry, and false for load-more.
     */
    protected abstract void requestData(boolean isRefresh);

    @Override
    protected int getLayoutResId() {
        return R.layout.base_activity;
    }

    @Override
    protected void assignViews() {
        // These ids must exist in base_activity, and each view must be of the type it is cast to.
        toolBar = (MaterialToolBar) findViewById(R.id.tool_bar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.rv_list);
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshView();
        mLoadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);

        mAdapter = createAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void registerListeners() {
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Shows the full-screen loading view only when the list is still empty.
                showLoadingView();
                requestData(true);
            }

            @Override
            public void onLoadMore() {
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
        // Stops the refresh spinner first; an error with items on screen keeps the content
        // visible.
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
        showEmptyView();
    }

    @Override
    public void setHasMoreItems(boolean hasMoreItems) {
        mPullToRefreshRecyclerView.setHasMoreItems(hasMoreItems);
    }

    @Override
    public void replaceData(List data) {
        mAdapter.replaceAll(data);
    }

    @Override
    public void addData(List data) {
        mAdapter.addAll(data);
    }
}
