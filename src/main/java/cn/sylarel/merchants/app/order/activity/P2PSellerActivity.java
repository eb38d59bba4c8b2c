/*
 * Shows the orders at the user's own store for the account id in the launch extras, with close and
 * refund-and-close actions. The activity hands the adapter itself as the OnCloseOrderListener, so
 * row buttons come back to onCloseOrderClick and onRefundAndCloseClick. Each of these opens
 * CloseOrderFragment and sends the chosen reason to a different presenter call. Pull-refresh
 * broadcasts an event to other screens. The list reloads its first page when RefreshOrderInfoEvent
 * or RefreshOrderInfoFromTabEvent arrives.
 */
package cn.sylarel.merchants.app.order.activity;

import android.os.Bundle;

import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.widgets.BaseListActivity;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.adapter.P2POrderAdapter;
import cn.sylarel.merchants.app.order.fragment.CloseOrderFragment;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoEvent;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoFromPullRefreshEvent;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoFromTabEvent;
import cn.sylarel.merchants.app.order.model.response.OrderInfo;
import cn.sylarel.merchants.app.order.presenter.P2PSellerOrderListContract;
import cn.sylarel.merchants.app.order.presenter.P2PSellerOrderListPresenter;
import cn.sylarel.merchants.app.order.utils.OnCloseOrderListener;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class P2PSellerActivity
        extends BaseListActivity<OrderInfo, P2PSellerOrderListPresenter>
        implements P2PSellerOrderListContract.View, OnCloseOrderListener {

    /**
     * The launcher must store the account id under this key, because getExtras reads it back with
     * it.
     */
    private static final String KEY_ACCOUNT_ID = "KEY_ACCOUNT_ID";

    /**
     * This id is used in every list request. getExtras turns a missing extra into "", so it is not
     * null.
     */
    private String accId;

    @Override
    protected P2PSellerOrderListPresenter initPresenter() {
        return new P2PSellerOrderListPresenter();
    }

    @Override
    protected void getExtras(Bundle bundle) {
        accId = bundle.getString(KEY_ACCOUNT_ID, "");
    }

    @Override
    protected QuickRecyclerAdapter<OrderInfo> createAdapter() {
        // this implements OnCloseOrderListener
        return new P2POrderAdapter(this, this);
    }

    @Override
    protected void requestData(boolean isRefresh) {
        // 下拉刷新时通知其他页面刷新数据
        if (isRefresh) {
            // The event is posted only when isRefresh is true, so loading further pages does not
            // notify other screens. It is posted before this screen's own request starts.
            EventBus.getDefault().post(new RefreshOrderInfoFromPullRefreshEvent());
        }

        mPresenter.requestData(isRefresh, accId);
    }

    @Override
    protected void doAction() {
        toolBar.setTitle("在我店铺的订单");
        // The first load calls the presenter directly instead of going through requestData, so
        // opening the screen does not post the pull-refresh event.
        mPresenter.requestData(true, accId);
        mLoadingLayout.setErrorImage(R.drawable.error)
                .setEmptyImage(R.drawable.pic_dingdankong)
                .setEmptyText("您还没有相关订单");
    }

    @Override
    public void onCloseOrderClick(final String orderSN) {
        final CloseOrderFragment fragment = CloseOrderFragment.newInstance();
        fragment.setOnCloseOrderClickListener(new CloseOrderFragment.OnCloseOrderClickListener() {
            @Override
            public void onCloseOrderClick(String reason) {
                // The reason typed in the dialog goes with the captured order number into a plain
                // close.
                mPresenter.closeOrder(orderSN, reason);
            }
        });
        fragment.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onRefundAndCloseClick(final String orderSN) {
        // This uses the same dialog as a plain close, but the reason is sent to
        // refundAndCloseOrder instead of closeOrder.
        final CloseOrderFragment fragment = CloseOrderFragment.newInstance();
        fragment.setOnCloseOrderClickListener(new CloseOrderFragment.OnCloseOrderClickListener() {
            @Override
            public void onCloseOrderClick(String reason) {
                mPresenter.refundAndCloseOrder(orderSN, reason);
            }
        });
        fragment.show(getSupportFragmentManager(), null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStatusChanged(RefreshOrderInfoEvent event) {
        // 收到通知 订单状态改变, 去刷新列表
        mPresenter.requestData(true, accId);
    }

    /**
     * When a tab selection event arrives, the first page is reloaded with the same account id, on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelectChanged(RefreshOrderInfoFromTabEvent event) {
        mPresenter.requestData(true, accId);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Both subscriber methods above depend on this registration. Without it, status changes
        // and tab switches would never reload the list.
        return true;
    }
}
