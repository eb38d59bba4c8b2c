/*
 * Shows the products of one belt in a two-column grid, fed by a presenter and paged as the user
 * scrolls. Loading begins only when a BeltRequestEvent arrives on the main thread and stores the
 * belt id that later pages reuse. A scroll listener tracks whether the final item is on screen,
 * and an idle scroll state then requests the next page, guarded by isLoadMore until
 * onRefreshComplete. A one-second-throttled float-up button returns the grid, and a hosting
 * IndustrialBeltActivity, to the top.
 */
package cn.sylarel.merchants.app.purchaser.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.widgets.fab.FloatingUpButton;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.activity.belt.IndustrialBeltActivity;
import cn.sylarel.merchants.app.purchaser.adapter.belt.BeltProductAdapter;
import cn.sylarel.merchants.app.purchaser.model.event.BeltRequestEvent;
import cn.sylarel.merchants.app.purchaser.presenter.belt.BeltProductFragmentContract;
import cn.sylarel.merchants.app.purchaser.presenter.belt.BeltProductFragmentPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class BeltProductFragment extends BaseFragment<BeltProductFragmentPresenter> implements BeltProductFragmentContract.View {

    private RecyclerView mRecyclerView;
    private FloatingUpButton homePageFloatUp;
    // 手动上滑的标志
    private boolean isFloatingUp = false;
    // 列表是否加载到最后
    private boolean mLastItemVisible = false;
    // 是否在加载更多
    private boolean isLoadMore = false;
    private LinearLayout llEmpty;
    private BeltProductAdapter mAdapter;
    private GridLayoutManager layoutManager;
    /**
     * Set by requestData and reused for each page request triggered by scrolling.
     */
    private String beltId;

    /**
     * Nothing is put in the bundle; getExtras ignores it.
     */
    public static BeltProductFragment newInstance() {
        Bundle bundle = new Bundle();
        BeltProductFragment fragment = new BeltProductFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BeltProductFragmentPresenter initPresenter() {
        return new BeltProductFragmentPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_default_recycler;
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Do nothing
    }

    @Override
    protected void assignViews(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        homePageFloatUp = view.findViewById(R.id.home_page_float_up);
        llEmpty = view.findViewById(R.id.ll_empty);

        // Two spans per row, so a grid row holds two products and the child count counts items,
        // not rows.
        layoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
        mAdapter = new BeltProductAdapter(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        homePageFloatUp.attachToRecyclerView(mRecyclerView);
        homePageFloatUp.hide(true);
    }

    /**
     * The first request arrives through requestData, not here.
     */
    @Override
    protected void doAction() {
        // Do nothing
    }

    @Override
    protected void registerListeners() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pages only after scrolling stops at the end with no load pending. Raising
                // isLoadMore before the call keeps repeated idle events from sending the same page
                // twice.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastItemVisible && !BeltProductFragment.this.isLoadMore) {
                    isLoadMore = true;
                    requestProduct(false, beltId);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 滚动时重置手动回顶标志
                if (isFloatingUp) {
                    isFloatingUp = false;
                }
                // mLastItemVisible is frozen during a pending load and refreshed only once
                // onRefreshComplete resets the flag.
                if (!isLoadMore) {
                    // 上拉加载更多
                    int lastVisibleItemPosition;
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    // Both casts reach the same findLastVisibleItemPosition, since
                    // GridLayoutManager is a LinearLayoutManager; a different manager type would
                    // throw.
                    if (manager instanceof GridLayoutManager) {
                        lastVisibleItemPosition = ((GridLayoutManager) manager).findLastVisibleItemPosition();
                    } else {
                        lastVisibleItemPosition = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                    }
                    // Requires laid-out children, the last visible position at the final item, and
                    // more items than children. In the grid, 20 products with 8 on screen become
                    // true at position 19; 6 products that all fit never do.
                    mLastItemVisible = (manager.getChildCount() > 0
                            && lastVisibleItemPosition >= manager.getItemCount() - 1
                            && manager.getItemCount() > (manager.getChildCount()));
                }

            }
        });

        // Only the first tap in each one-second window is handled.
        RxView.clicks(homePageFloatUp).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                homePageFloatUp.hide(true);
                isFloatingUp = true;
                mRecyclerView.scrollToPosition(0);
                // Lets IndustrialBeltActivity scroll its own content to the top as well, when it
                // hosts this fragment.
                if (mActivity instanceof IndustrialBeltActivity) {
                    ((IndustrialBeltActivity) mActivity).scrollTop();
                }
            }
        });
    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void showEmptyView() {
        llEmpty.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void replaceData(List data) {
        if (data != null && data.size() != 0) {
            llEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.replaceAll(data);
        } else {
            showEmptyView();
        }
    }

    @Override
    public void addData(List data) {
        mAdapter.addAll(data);
    }

    @Override
    public void setHasMoreItems(boolean hasMoreItems) {

    }

    @Override
    public void onRefreshComplete() {
        isLoadMore = false;
    }

    public void requestProduct(boolean refresh, String beltId) {
        mPresenter.getSourceProductList(refresh, beltId);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(BeltRequestEvent event) {
        beltId = event.getBeltId();
        requestProduct(event.isRefresh(), beltId);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}
