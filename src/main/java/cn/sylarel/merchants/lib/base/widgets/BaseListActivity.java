/*
 * Base activity for one vertical, pull-to-refresh list. Subclasses supply the adapter and the data
 * request, and the presenter reports results back through the IListView callbacks. assignViews
 * builds the list from base_activity and createAdapter. registerListeners sends pull-to-refresh,
 * load-more and the retry button to requestData. The loading layout covers the list only while the
 * adapter is empty; once items exist, the error and empty states fall back to showing the content.
 */
package cn.sylarel.merchants.lib.base.widgets;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.sylarel.merchants.lib.base.BaseActivity;
import cn.sylarel.merchants.lib.base.BasePresenter;
import cn.sylarel.merchants.lib.base.IListView;
import cn.sylarel.merchants.lib.base.R;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.merchants.lib.base.widgets.refresh.PullToRefreshRecyclerView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("lib.base")
public abstract class BaseListActivity<E, T extends BasePresenter> extends BaseActivity<T> implements IListView {
    protected MaterialToolBar toolBar;

    protected PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    protected QuickRecyclerAdapter<E> mAdapter;
    protected RecyclerView mRecyclerView;
    protected LoadingLayout mLoadingLayout;

    /**
     * Called once from assignViews; the adapter it returns backs every isEmpty check below.
     */
    protected abstract QuickRecyclerAdapter<E> createAdapter();

    /**
     * true for pull-to-refresh and retry, false for load-more.
     */
    protected abstract void requestData(boolean isRefresh);

    @Override
    protected int getLayoutResId() {
        return R.layout.base_activity;
    }

    @Override
    protected void assignViews() {
        toolBar = findViewById(R.id.tool_bar);
        mPullToRefreshRecyclerView = findViewById(R.id.rv_list);
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshView();
        mLoadingLayout = findViewById(R.id.layout_loading);

        // The adapter must be created here, before any listener can fire, because each state
        // method reads mAdapter.isEmpty().
        mAdapter = createAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void registerListeners() {
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // On refresh the loading view appears only if the list is still empty, so existing
                // items stay visible while reloading.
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
            public void onClick(View view) {
                showLoadingView();
                requestData(true);
            }
        });
    }

    @Override
    public void showLoadingView() {
        // With items already listed, nothing is shown over them; the pull indicator alone signals
        // the reload.
        if (mAdapter.isEmpty()) {
            mLoadingLayout.showLoading();
        }
    }

    @Override
    public void showErrorView() {
        // The pull indicator is stopped first so a failed request does not leave it spinning. A
        // failure then shows the error view only when there is nothing to display.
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
        // After a refresh, an empty adapter shows the empty view; otherwise it shows the content.
        mPullToRefreshRecyclerView.setRefreshing(false);
        showEmptyView();
    }

    @Override
    public void setHasMoreItems(boolean hasMoreItems) {
        mPullToRefreshRecyclerView.setHasMoreItems(hasMoreItems);
    }

    /**
     * replaceAll swaps the whole list and addAll appends a page; the raw List is handed unchecked
     * to the E-typed adapter.
     */
    @Override
    public void replaceData(List data) {
        mAdapter.replaceAll(data);
    }

    @Override
    public void addData(List data) {
        mAdapter.addAll(data);
    }
}
