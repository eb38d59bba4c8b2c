/*
 * A ready-made pull-to-refresh list screen. It finds the refresh view and the loading layout,
 * attaches the subclass's adapter to a vertical RecyclerView, and sends refresh, load-more and
 * retry to requestData. The IListView callbacks switch the loading layout between loading, error,
 * empty and content. The full-screen states appear only while the adapter holds no items.
 */
package cn.sylarel.lib.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 列表展示类
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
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
        // The layout must contain a PullToRefreshRecyclerView tagged recycler and a view with id
        // layout_loading. An override of getLayoutResId that lacks either one fails here.
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewWithTag("recycler");
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshView();
        mLoadingLayout = (LoadingLayout) view.findViewById(R.id.layout_loading);
        // Every state check reads mAdapter, so createAdapter must not return null.
        mAdapter = createAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void registerListeners() {

        mPullToRefreshRecyclerView.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down and retry both pass true, and load-more passes false, so requestData
                // can tell a refresh from an append.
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
        // The pull indicator is stopped on error. If rows are already shown, the content stays
        // visible instead of the error page.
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
        // After the refresh indicator stops, the empty page appears only if the adapter is still
        // empty.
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

    /**
     * 创建Adapter
     */
    protected abstract QuickRecyclerAdapter<E> createAdapter();
    /***
     * 接口调用方法
     */
    protected abstract void requestData(boolean isRefresh);
}
