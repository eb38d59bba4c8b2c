/*
 * Shows a vertical list of factories for one belt, fed by a presenter and paged as the user
 * scrolls. Requests start only from a BeltRequestEvent delivered on the main thread, which records
 * the belt id that later page loads reuse. A scroll listener notes when the end of the list is on
 * screen, and once scrolling stops it asks for the next page; isLoadMore blocks further page
 * requests until onRefreshComplete clears it. A throttled float-up button jumps the list, and a
 * hosting IndustrialBeltActivity, back to the top.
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
import cn.sylarel.merchants.app.purchaser.adapter.belt.BeltFactoryAdapter;
import cn.sylarel.merchants.app.purchaser.model.event.BeltRequestEvent;
import cn.sylarel.merchants.app.purchaser.presenter.belt.BeltFactoryFragmentContract;
import cn.sylarel.merchants.app.purchaser.presenter.belt.BeltFactoryFragmentPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class BeltFactoryFragment extends BaseFragment<BeltFactoryFragmentPresenter> implements BeltFactoryFragmentContract.View {

    private RecyclerView mRecyclerView;
    private FloatingUpButton homePageFloatUp;
    // 手动上滑的标志
    private boolean isFloatingUp = false;
    // 列表是否加载到最后
    private boolean mLastItemVisible = false;
    // 是否在加载更多
    private boolean isLoadMore = false;
    private LinearLayout llEmpty;
    private BeltFactoryAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Belt id from the latest BeltRequestEvent, reused by every scroll-triggered page request.
     */
    private String beltId;

    /**
     * The arguments bundle is empty, and getExtras reads nothing from it.
     */
    public static BeltFactoryFragment newInstance() {
        Bundle bundle = new Bundle();
        BeltFactoryFragment fragment = new BeltFactoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BeltFactoryFragmentPresenter initPresenter() {
        return new BeltFactoryFragmentPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_default_recycler;
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // DO nothing
    }

    @Override
    protected void assignViews(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        homePageFloatUp = view.findViewById(R.id.home_page_float_up);
        llEmpty = view.findViewById(R.id.ll_empty);

        layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mAdapter = new BeltFactoryAdapter(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        homePageFloatUp.attachToRecyclerView(mRecyclerView);
        homePageFloatUp.hide(true);
    }

    /**
     * There is no initial load here; the first request comes only through requestData.
     */
    @Override
    protected void doAction() {

    }


    @Override
    protected void registerListeners() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling has settled, the end is visible and no
                // load is pending. isLoadMore is set before the request, so a second idle event
                // cannot send a duplicate.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastItemVisible && !BeltFactoryFragment.this.isLoadMore) {
                    isLoadMore = true;
                    requestFactory(false, beltId);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 滚动时重置手动回顶标志
                if (isFloatingUp) {
                    isFloatingUp = false;
                }
                // While a load is pending, mLastItemVisible keeps its old value and is recomputed
                // only after onRefreshComplete.
                if (!isLoadMore) {
                    // 上拉加载更多
                    int lastVisibleItemPosition;
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    // GridLayoutManager extends LinearLayoutManager, so both branches call the
                    // same method; any other manager type would fail the cast.
                    if (manager instanceof GridLayoutManager) {
                        lastVisibleItemPosition = ((GridLayoutManager) manager).findLastVisibleItemPosition();
                    } else {
                        lastVisibleItemPosition = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                    }
                    // True when rows are laid out, the last visible position is the final item,
                    // and the list holds more items than are on screen. With 20 items and 6 on
                    // screen, reaching position 19 sets it, but a list of 5 that fits entirely
                    // never does.
                    mLastItemVisible = (manager.getChildCount() > 0
                            && lastVisibleItemPosition >= manager.getItemCount() - 1
                            && manager.getItemCount() > (manager.getChildCount()));
                }

            }
        });

        // throttleFirst lets the first tap through and drops any others within one second, so
        // rapid taps do not stack scrolls.
        RxView.clicks(homePageFloatUp).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                homePageFloatUp.hide(true);
                isFloatingUp = true;
                mRecyclerView.scrollToPosition(0);

                // When hosted by IndustrialBeltActivity, also calls its scrollTop so the host
                // moves to the top along with the list.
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

    public void requestFactory(boolean refresh, String beltId) {
        mPresenter.getStrengthFactoryList(refresh, beltId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(BeltRequestEvent event) {
        beltId = event.getBeltId();
        requestFactory(event.isRefresh(), beltId);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}
