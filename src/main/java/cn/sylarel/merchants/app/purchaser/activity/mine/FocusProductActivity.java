/*
 * Shows the user's followed products in a pull-to-refresh list, with a manage mode for selecting
 * and unfollowing several products at once. Loads start on resume, refresh, retry and load-more,
 * all through requestData to the presenter. The presenter answers through the View callbacks:
 * replaceData or addData, then onRefreshComplete, setHasMoreItems or showErrorView. Unfollowing
 * one item from its confirmation dialog and unfollowing the selection both send type "1" to
 * operateFocusProduct, while clearing expired products sends type "2". showCancelFocusSuccess then
 * reloads the list. The select-all flag isChecked is changed both by its own click handler and by
 * SelectAll events from EventBus.
 */
package cn.sylarel.merchants.app.purchaser.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.views.MenuItemDialog;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.MyFocusProductAdapter;
import cn.sylarel.merchants.app.purchaser.model.event.MyFocusEvent;
import cn.sylarel.merchants.app.purchaser.presenter.mine.FocusProductContract;
import cn.sylarel.merchants.app.purchaser.presenter.mine.FocusProductPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FocusProductActivity extends BaseActivity<FocusProductPresenter>
        implements FocusProductContract.View {
    private ImageView ivBack;
    private LoadingLayout mLoadingLayout;
    private TextView tvManager;
    private TextView tvCancelFocus;
    private TextView tvEmptyExpiredProducts;
    private LinearLayout llManagerBottom;
    private LinearLayout llSelectAll;
    private ImageView ivSelectAll;
    private MyFocusProductAdapter mAdapter;
    protected PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    protected RecyclerView mRecyclerView;
    /**
     * True while manage mode is on. Only updateManagerUI changes it, and the header label, the
     * adapter's manage state and the bottom bar all follow it.
     */
    private boolean isOpenManager = false;
    /**
     * Drives the select-all icon. Taps flip it and push it to the adapter. Tab-0 SelectAll events
     * overwrite it without calling the adapter.
     */
    private boolean isChecked;

    @Override
    protected FocusProductPresenter initPresenter() {
        return new FocusProductPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_focus_product;
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected void assignViews() {
        ivBack = findViewById(R.id.iv_back);
        tvManager = findViewById(R.id.tv_manager);
        llManagerBottom = findViewById(R.id.ll_manager_bottom);
        llSelectAll = findViewById(R.id.ll_select_all);
        ivSelectAll = findViewById(R.id.iv_select_all);
        tvEmptyExpiredProducts = findViewById(R.id.tv_empty_expired_products);
        tvCancelFocus = findViewById(R.id.tv_cancel_focus);
        mLoadingLayout = findViewById(R.id.layout_loading);
        mPullToRefreshRecyclerView = findViewById(R.id.pull_to_refresh_recycler_view);
        // The RecyclerView lives inside the pull-to-refresh wrapper, so the layout manager and
        // adapter must be set on this inner view, not on the wrapper.
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshView();
        mLoadingLayout.setEmptyImage(R.drawable.pic_my_focus_product_empty);
        mLoadingLayout.setEmptyText("还没有收藏的产品哦，先去逛逛吧～");

        mAdapter = new MyFocusProductAdapter(mContext);
        mAdapter.setOnItemOptListener(new MyFocusProductAdapter.OnItemOptListener() {
            @Override
            public void onCancelFocus(String productIds) {
                //弹框是否确定取消收藏
                MenuItemDialog dialog = new MenuItemDialog(mContext);
                // Only confirming the dialog unfollows the item. Type "1" matches the bulk
                // unfollow, so the success toast is the same for both.
                dialog.setOnMenuItemClickListener(() -> {
                    mPresenter.operateFocusProduct(productIds, "1");
                });
                dialog.show();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void registerListeners() {
        // throttleFirst keeps the first tap and drops any further taps within 500 ms, so a double
        // tap can't call finish twice.
        RxView.clicks(ivBack).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });

        RxView.clicks(tvManager).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Passing false lets updateManagerUI toggle the mode. True would always close it.
                updateManagerUI(false);
            }
        });

        RxView.clicks(llSelectAll).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                isChecked = !isChecked;
                if (isChecked) {
                    ivSelectAll.setImageResource(R.drawable.ic_choose_selected);
                } else {
                    ivSelectAll.setImageResource(R.drawable.ic_choose_normal);
                }
                mAdapter.selectAllOrNot(isChecked);
            }
        });


        RxView.clicks(tvCancelFocus).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // A null or empty selection only shows a prompt toast and sends nothing. Otherwise
                // the ids are comma-joined, so ["a","b"] is sent as "a,b".
                List<String> selectedList = mAdapter.getSelectedList();
                if (selectedList == null || selectedList.size() == 0) {
                    ToastUtils.showShortToast(mContext, "请选择需要取消收藏的产品");
                    return;
                }
                String join = String.join(",", selectedList);
                mPresenter.operateFocusProduct(join, "1");
            }
        });

        RxView.clicks(tvEmptyExpiredProducts).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Clearing expired products needs no ids, so an empty id string goes with type
                // "2".
                mPresenter.operateFocusProduct("", "2");
            }
        });

        mPullToRefreshRecyclerView.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // showLoadingView shows the loading page only while the adapter is empty, so a
                // pull-refresh over existing rows keeps them on screen.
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

    /**
     * Closes the mode when it is open or when isClose is true, and opens it otherwise. Two calls
     * with false open the mode and then close it again.
     */
    private void updateManagerUI(boolean isClose) {
        if (isOpenManager || isClose) {
            isOpenManager = false;
            tvManager.setText("管理");
            mAdapter.openManager(false);
            llManagerBottom.setVisibility(View.GONE);
        } else {
            isOpenManager = true;
            tvManager.setText("完成");
            mAdapter.openManager(true);
            llManagerBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The only load that runs on opening, since doAction is empty. The list is also refetched
        // as a refresh each time the activity comes back to the foreground.
        requestData(true);
    }

    private void requestData(boolean isRefresh) {
        mPresenter.getFocusProduct(isRefresh);
    }

    @Override
    public void showLoadingView() {
        if (mAdapter.isEmpty()) {
            mLoadingLayout.showLoading();
        }
    }

    @Override
    public void showErrorView() {
        // Stops the refresh spinner first. The error page appears only when there are no rows;
        // rows already loaded stay visible instead.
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
    public void replaceData(List data) {
        mAdapter.replaceAll(data);
    }

    @Override
    public void addData(List data) {
        mAdapter.addAll(data);
    }

    @Override
    public void onRefreshComplete() {
        mPullToRefreshRecyclerView.setRefreshing(false);
        // Once a load finishes, the adapter's contents decide whether the empty page or the list
        // is shown.
        showEmptyView();
    }

    @Override
    public void setHasMoreItems(boolean hasMoreItems) {
        mPullToRefreshRecyclerView.setHasMoreItems(hasMoreItems);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectAll(MyFocusEvent.SelectAll selectAll) {
        // Only events for tab position 0 apply to this page. Any other tab's event leaves the flag
        // and icon unchanged.
        if (selectAll.getTabPosition() == 0) {//表示产品的全选事件
            isChecked = selectAll.isChecked();
            if (isChecked) {
                ivSelectAll.setImageResource(R.drawable.ic_choose_selected);
            } else {
                ivSelectAll.setImageResource(R.drawable.ic_choose_normal);
            }
        }
    }

    @Override
    public void showCancelFocusSuccess(String type) {
        // The type matches the value sent to operateFocusProduct. Any other value shows no toast
        // but still triggers the reload.
        if (StringUtils.equals("1",type)){
            ToastUtils.showShortToast(mContext,"取消收藏成功");
        }else if (StringUtils.equals("2",type)){
            ToastUtils.showShortToast(mContext,"已清空所有失效产品");
        }
        requestData(true);
    }
}
