/*
 * Builds a feed of FocusShopListConfig sections in configList and hands the whole list to the
 * adapter after each change. doAction first asks the presenter for the recommendation flag.
 * showRecommendFlog stores that flag and starts the first refresh, so every data request carries
 * it. A refresh clears configList and requests both the followed-shop header and the dynamics. The
 * header is inserted at index 0, while dynamics sections are appended, and recommendation sections
 * of type 2 are refilled in place. Adapter actions arrive as FocusShopDynamicsItemEvent on the
 * main thread and are routed to presenter calls for chat, changing recommendations and following
 * or unfollowing.
 */
package cn.sylarel.merchants.app.purchaser.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.FocusShopDynamicsAdapter;
import cn.sylarel.merchants.app.purchaser.model.event.FocusShopDynamicsItemEvent;
import cn.sylarel.merchants.app.purchaser.model.response.FocusRecommendResponse;
import cn.sylarel.merchants.app.purchaser.model.response.FocusShop;
import cn.sylarel.merchants.app.purchaser.model.response.FocusShopListConfig;
import cn.sylarel.merchants.app.purchaser.presenter.mine.FocusShopDynamicsContract;
import cn.sylarel.merchants.app.purchaser.presenter.mine.FocusShopDynamicsPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FocusShopDynamicsActivity extends BaseActivity<FocusShopDynamicsPresenter>
        implements FocusShopDynamicsContract.View {
    private ImageView ivBack;
    private RecyclerView mRvFocusShopDynamics;
    private PullToRefreshRecyclerView mPullToRefresh;
    private FocusShopDynamicsAdapter mAdapter;
    /**
     * The single backing list for the adapter. Sections are added here and the adapter is
     * refreshed from it each time.
     */
    private List<FocusShopListConfig> configList = new ArrayList<>();
    /**
     * Written by showRecommendFlog and read by every data request and by the CHANGE event.
     */
    private volatile boolean mIsOpenRecommend = false;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FocusShopDynamicsActivity.class));
    }

    @Override
    protected FocusShopDynamicsPresenter initPresenter() {
        return new FocusShopDynamicsPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_focus_shop_dynamics;
    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected void assignViews() {
        StatusBarUtil.setStatusBarFontIconDark(mActivity,true);
        ivBack = findViewById(R.id.iv_back);
        mPullToRefresh = findViewById(R.id.pull_to_refresh);
        mRvFocusShopDynamics = mPullToRefresh.getRefreshView();
        mRvFocusShopDynamics.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new FocusShopDynamicsAdapter(mContext);
        mRvFocusShopDynamics.setAdapter(mAdapter);
    }

    @Override
    protected void doAction() {
        // Only the flag is requested here. List loading starts once showRecommendFlog delivers it.
        mPresenter.requestOpenRecommendFlog();
    }

    @Override
    protected void registerListeners() {
        RxView.clicks(ivBack).throttleFirst(1,TimeUnit.SECONDS).subscribe(v -> finish());

        mPullToRefresh.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(true);
            }

            @Override
            public void onLoadMore() {
                requestData(false);
            }
        });
    }

    private void requestData(boolean isRefresh){
        if (isRefresh){
            // Clearing before both requests keeps the previous load's sections from surviving a
            // refresh. Load-more skips this step and only appends.
            configList.clear();
            mPresenter.requestFocusShops();
        }
        mPresenter.requestData(isRefresh, mIsOpenRecommend);
    }

    @Override
    public void showFocusShops(List<FocusShop> list) {
        // A list that fails CollectionUtils.valid adds no header. Type 1 marks the followed-shop
        // section, and index 0 keeps it on top even if dynamics arrived first.
        if (CollectionUtils.valid(list)){
            FocusShopListConfig myFocusShop = new FocusShopListConfig(1,list);
            configList.add(0,myFocusShop);
            mAdapter.replaceAll(configList);
        }
    }

    @Override
    public void showRecommendSellers(FocusRecommendResponse response) {
        // A null response changes nothing.
        if(response == null){
            return ;
        }
        // Every type-2 section gets its own shuffled copy of the recommended suppliers, so the
        // response list keeps its order. The sections are changed in place, so
        // notifyDataSetChanged is needed afterwards.
        for (FocusShopListConfig listConfig : configList){
            if (listConfig.getType() == 2){
                List list = new ArrayList<>(response.getPriseSupplierVOs());
                Collections.shuffle(list);
                listConfig.setContent(list);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showShopDynamics(List<FocusShopListConfig> list) {
        // Appends on both refresh and load-more. After a refresh the list was emptied first, so
        // only the new pages remain.
        configList.addAll(list);
        mAdapter.replaceAll(configList);
    }

    @Override
    public void onRefreshComplete() {
        mPullToRefresh.setRefreshing(false);
    }

    @Override
    public void setHasMoreItems(boolean hasMoreItems) {
        mPullToRefresh.setHasMoreItems(hasMoreItems);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void gotoChat(String to, String shopName) {
         Routers.openSession(mContext,to,null,shopName);
    }

    @Override
    public void showNotOpenedChatDialog(String errorMsg) {
        new AlertDialog.Builder(mContext)
                .setMessage(errorMsg)
                .setPositiveButton("知道了", null)
                .create().show();
    }

    @Override
    public void focusShopSuccess(String shopId, boolean isFocus) {
        // The adapter updates its recommendation entries for this shop id to match the new follow
        // state.
        mAdapter.refreshSellerRecommend(shopId,isFocus);
    }

    @Override
    public void showRecommendFlog(boolean isOpenRecommend) {
        mIsOpenRecommend = isOpenRecommend;
        // Receiving the flag is what triggers the first full load.
        requestData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdapterItemListener(FocusShopDynamicsItemEvent itemEvent){
        // Actions other than the four handled here are ignored.
        FocusShopDynamicsItemEvent.ItemAction itemAction = itemEvent.getAction();
        if (itemAction == FocusShopDynamicsItemEvent.ItemAction.CHAT){
            mPresenter.getChatUserInfo(itemEvent.getShopId());
        }else if (itemAction == FocusShopDynamicsItemEvent.ItemAction.CHANGE ){
            mPresenter.requestRecommendSeller(true,mIsOpenRecommend);
        }else if (itemAction == FocusShopDynamicsItemEvent.ItemAction.FOCUS){
            mPresenter.focusShop(itemEvent.getShopId(),true);
        }else if (itemAction == FocusShopDynamicsItemEvent.ItemAction.CANCEL_FOCUS){
            mPresenter.focusShop(itemEvent.getShopId(),false);
        }
    }
}
