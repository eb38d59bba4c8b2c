package cn.sylarel.merchants.app.order.fragment;

import android.os.Bundle;

import cn.sylarel.lib.base.BaseLazyFragment;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.adapter.SellerOrderAdapter;
import cn.sylarel.merchants.app.order.model.event.OverdueOrderInfoEvent;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoEvent;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoFromPullRefreshEvent;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoFromTabEvent;
import cn.sylarel.merchants.app.order.model.event.SortOrderInfoEvent;
import cn.sylarel.merchants.app.order.model.response.OrderInfo;
import cn.sylarel.merchants.app.order.presenter.SellerOrderListContract;
import cn.sylarel.merchants.app.order.presenter.SellerOrderListPresenter;
import cn.sylarel.merchants.app.order.utils.OnCloseOrderListener;

import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class OrderListFragment extends BaseLazyFragment<OrderInfo, SellerOrderListPresenter> implements SellerOrderListContract.View, OnCloseOrderListener {

    private static final String KEY_STATUS = "KEY_STATUS";

    private int mStatus;
    private int timeSort = -1;// 时间排序

    public static OrderListFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt(KEY_STATUS, status);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        if (mAdapter.isEmpty()) {
            if (mStatus == 5){
                mPresenter.setTimeSort(0);
            }
            mPresenter.requestData(true);
        }
    }

    @Override
    protected SellerOrderAdapter createAdapter() {
        return new SellerOrderAdapter(getActivity(), this, getChildFragmentManager());
    }

    @Override
    protected void requestData(boolean refresh) {
        if (refresh) {
            EventBus.getDefault().post(new RefreshOrderInfoFromPullRefreshEvent());
        }
        mPresenter.requestData(refresh);
    }

    @Override
    protected SellerOrderListPresenter initPresenter() {
        return new SellerOrderListPresenter();
    }

    @Override
    protected void getExtras(Bundle bundle) {
        mStatus = bundle.getInt(KEY_STATUS);
        mPresenter.setStatus(mStatus);
    }

    @Override
    protected void doAction() {
        ((SellerOrderAdapter) mAdapter).setmStatus(mStatus);
        mLoadingLayout.setEmptyImage(R.drawable.ic_empty).setEmptyText("您还没有相关订单");
    }

    @Override
    public void onCloseOrderClick(final String orderSN) {
        CloseOrderFragment fragment = CloseOrderFragment.newInstance();
        fragment.setOnCloseOrderClickListener(new CloseOrderFragment.OnCloseOrderClickListener() {
            @Override
            public void onCloseOrderClick(String closeReason) {
                mPresenter.closeOrder(orderSN, closeReason);
            }
        });
        fragment.show(getChildFragmentManager(), null);
    }

    @Override
    public void onRefundAndCloseClick(final String orderSN) {
        CloseOrderFragment fragment = CloseOrderFragment.newInstance();
        fragment.setOnCloseOrderClickListener(new CloseOrderFragment.OnCloseOrderClickListener() {
            @Override
            public void onCloseOrderClick(String closeReason) {
                mPresenter.refundAndCloseOrder(orderSN, closeReason);
            }
        });
        fragment.show(getChildFragmentManager(), null);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStatusChanged(RefreshOrderInfoEvent event) {
        if (getUserVisibleHint()) {
            Logger.e("接受到订单状态发生改变，当前页面可见");
            mPresenter.requestData(true);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStatusChanged(OverdueOrderInfoEvent event) {
        if (getUserVisibleHint()) {
            Logger.e("接受到订单状态发生改变，当前页面可见");
            mPresenter.setOverdue(event.getOverdue());
            mPresenter.requestData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStatusChanged(SortOrderInfoEvent event) {
        if (getUserVisibleHint()) {
            Logger.e("接受到订单状态发生改变，当前页面可见");
            mPresenter.setTimeSort(event.getSort());
            mPresenter.requestData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelectChanged(RefreshOrderInfoFromTabEvent event) {
        mPresenter.requestData(true);
    }

    public void requestProcessData(int type) {
        mPresenter.setProcessType(type);
        mPresenter.requestData(true);
    }


    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

}
