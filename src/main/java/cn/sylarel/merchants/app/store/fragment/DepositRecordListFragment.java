/*
 * Shows a scrolling list of deposit records of one type: recharge, debit or withdraw. Fetching is
 * left to the presenter, and the adapter draws the rows. The type is read from the arguments in
 * assignViews and handed to the adapter there, then to the presenter in doAction, just before the
 * first refresh request. A pull-to-refresh, the retry button and a RefreshDepositRecordEvent of
 * the same type each ask for a refresh. When scrolling stops near the end of the list, the next
 * page is requested. The presenter answers through the View callbacks below, which choose the
 * loading, error, empty or content state by whether the adapter is empty.
 */
package cn.sylarel.merchants.app.store.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshLayout;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.DepositRecordListAdapter;
import cn.sylarel.merchants.app.store.model.event.RefreshDepositRecordEvent;
import cn.sylarel.merchants.app.store.presenter.SecurityDepositListContract;
import cn.sylarel.merchants.app.store.presenter.SecurityDepositListPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class DepositRecordListFragment extends BaseFragment<SecurityDepositListPresenter> implements SecurityDepositListContract.View {
    /**
     * Record type codes passed in the arguments; they are compared with event types and pick the
     * empty-state text in doAction.
     */
    public static final int TYPE_RECHARGE = 1;
    public static final int TYPE_DEBIT = 2;
    public static final int TYPE_WITHDRAW = 3;
    private static final String RECORD_TYPE = "RECORD_TYPE";
    protected RecyclerView mRecyclerView;
    protected LoadingLayout mLoadingLayout;
    protected DepositRecordListAdapter mAdapter;
    protected PullToRefreshLayout mPullToRefreshLayout;
    /**
     * Stays -1 when no arguments are set, which matches no type constant and falls through to the
     * generic empty text.
     */
    private int record_type = -1;

    /**
     * The type goes into the fragment arguments rather than a field, so it is still there when the
     * system recreates the fragment.
     */
    public static DepositRecordListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(RECORD_TYPE, type);
        DepositRecordListFragment fragment = new DepositRecordListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected SecurityDepositListPresenter initPresenter() {
        return new SecurityDepositListPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_security_deposit;
    }

    @Override
    protected void assignViews(View mContentView) {
        // The refresh layout is found by its view tag, not by an id, so the layout must keep that
        // tag.
        mPullToRefreshLayout = (PullToRefreshLayout) mContentView.findViewWithTag("recycler");
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.recycler_view);
        mLoadingLayout = (LoadingLayout) mContentView.findViewById(R.id.layout_loading);
        // The type must be read before the adapter is built, because the adapter takes it in its
        // constructor.
        Bundle arguments = getArguments();
        if (arguments != null) {
            record_type = arguments.getInt(RECORD_TYPE);
        }
        mAdapter = new DepositRecordListAdapter(mContext, record_type);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void registerListeners() {
        mPullToRefreshLayout.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // showLoadingView only shows the full-screen spinner when the list is empty, so
                // pulling an existing list keeps its rows visible.
                showLoadingView();
                requestData(true);
            }

            // Left empty because loading more is driven by the scroll listener below.
            @Override
            public void onLoadMore() {
            }
        });
        mLoadingLayout.setRetryListener(v -> {
            showLoadingView();
            requestData(true);
        });
        mRecyclerView.setNestedScrollingEnabled(true);
        // The cast relies on the LinearLayoutManager set in assignViews, which runs before this
        // method.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loading more waits until scrolling settles, so one fling sends at most one
                // request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mLastItemVisible) {
                        requestData(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // True when the last visible item is within the final four and the list is longer
                // than the screen. Example: 20 items, 8 on screen, last visible position 16 gives
                // 16 >= 16 and 20 > 8, so true. If every item fits on screen, it stays false.
                mLastItemVisible = layoutManager.getChildCount() > 0 && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 4 && layoutManager.getItemCount() > layoutManager.getChildCount();
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // The bundle is assumed non-null here, unlike in assignViews.
        record_type = bundle.getInt(RECORD_TYPE);
    }

    /**
     * Runs on the main thread. Only events for this fragment's own type reload it, so sibling
     * fragments of other types ignore the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestRefreshData(RefreshDepositRecordEvent event) {
        if (event.getType() == record_type) {
            requestData(true);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Set by onScrolled and read when the scroll goes idle.
     */
    private boolean mLastItemVisible = false;

    @Override
    protected void doAction() {
        // The presenter must know the type before the first requestData call below.
        mPresenter.setType(record_type);
        String emptyText;
        if ((record_type) == TYPE_RECHARGE) {
            emptyText = "暂无充值记录";
        } else if ((record_type) == TYPE_DEBIT) {
            emptyText = "暂无扣款记录";
        } else if ((record_type) == TYPE_WITHDRAW) {
            emptyText = "暂无提现记录";
        } else {
            emptyText = "暂无记录";
        }
        mLoadingLayout.setEmptyImage(R.drawable.bankselectempty)
                .setEmptyText(emptyText);
        requestData(true);
    }

    /**
     * true reloads the list; it is used by the first load, pull, retry and events. false is used
     * only by the scroll listener to fetch more.
     */
    protected void requestData(boolean refresh) {
        mPresenter.requestData(refresh);
    }

    @Override
    public void showLoadingView() {
        if (mAdapter.isEmpty()) {
            mLoadingLayout.showLoading();
        }
    }

    @Override
    public void showErrorView() {
        // The refresh spinner is stopped first. An error screen replaces the list only when there
        // are no rows to keep showing.
        mPullToRefreshLayout.setRefreshing(false);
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
    public void replaceData(List data) {
        mAdapter.replaceAll(data);
    }

    @Override
    public void addData(List data) {
        mAdapter.addAll(data);
    }

    @Override
    public void onRefreshComplete() {
        mPullToRefreshLayout.setRefreshing(false);
        // After a refresh ends, the same empty check decides between the empty view and the
        // content.
        showEmptyView();
    }

    @Override
    public void setHasMoreItems(boolean hasMoreItems) {
        mPullToRefreshLayout.setHasMoreItems(hasMoreItems);
    }
}
