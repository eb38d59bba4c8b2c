/*
 * Shows the orders placed at one store, for the account id passed in the launch extras, and hands
 * all loading and order actions to the presenter. getExtras stores accId. doAction then loads the
 * first page, and the base list's requestData passes later refresh and load requests on with that
 * same id. Closing or confirming an order first opens a dialog fragment and calls the presenter
 * only from the dialog's callback. A successful close posts RefreshOrderListEvent. Because this
 * activity is registered on EventBus, it receives that event itself and reloads the first page.
 */
package cn.sylarel.merchants.app.order.activity;

import android.os.Bundle;

import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.BaseListActivity;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.adapter.P2PBuyerOrderAdapter;
import cn.sylarel.merchants.app.order.fragment.CloseBuyerOrderFragment;
import cn.sylarel.merchants.app.order.fragment.EnsureOrderFragment;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderListEvent;
import cn.sylarel.merchants.app.order.model.response.OrderInfo;
import cn.sylarel.merchants.app.order.presenter.P2PBuyerOrderListContract;
import cn.sylarel.merchants.app.order.presenter.P2PBuyerOrderListPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class P2PBuyerOrderActivity
        extends BaseListActivity<OrderInfo, P2PBuyerOrderListPresenter>
        implements P2PBuyerOrderListContract.View{

    /**
     * The launcher must store the account id under this exact key, because getExtras reads it back
     * with this key.
     */
    private static final String KEY_ACCOUNT_ID = "KEY_ACCOUNT_ID";

    /**
     * Every presenter list request passes this id. After getExtras it is never null, because a
     * missing extra becomes "".
     */
    private String accId;

    @Override
    protected P2PBuyerOrderListPresenter initPresenter() {
        return new P2PBuyerOrderListPresenter();
    }

    @Override
    protected void getExtras(Bundle bundle) {
        accId = bundle.getString(KEY_ACCOUNT_ID, "");
    }

    @Override
    protected QuickRecyclerAdapter<OrderInfo> createAdapter() {
        return new P2PBuyerOrderAdapter(this);
    }

    @Override
    protected void doAction() {
        toolBar.setTitle("在该店铺的订单");
        // The first load is a refresh with accId, so getExtras must have set accId before doAction
        // runs.
        mPresenter.requestData(true, accId);
        mLoadingLayout.setErrorImage(R.drawable.error)
                .setEmptyImage(R.drawable.pic_dingdankong)
                .setEmptyText("您还没有相关订单");
    }

    @Override
    protected void requestData(boolean isRefresh) {
        // The base list calls this. The isRefresh flag is passed through unchanged, together with
        // the same account id as every other request.
        mPresenter.requestData(isRefresh, accId);
    }

    @Override
    public void onCloseOrderClick(final String orderSN) {
        // orderSN is final so the anonymous listener can still use it after the dialog returns the
        // reason the user picked.
        final CloseBuyerOrderFragment fragment = CloseBuyerOrderFragment.newInstance();
        fragment.setOnCloseOrderClickListener(new CloseBuyerOrderFragment.OnCloseOrderClickListener() {
            @Override
            public void onCloseOrderClick(String reason) {
                mPresenter.closeOrder(orderSN, reason);
            }
        });
        fragment.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onEnsureCheckCode(String orderSN) {
        final EnsureOrderFragment fragment = EnsureOrderFragment.newInstance();
        fragment.setOnEnsureOrderClickListener(new EnsureOrderFragment.OnEnsureOrderClickListener() {
            @Override
            public void onEnsureOrderClick() {
                ToastUtils.showShortToast(mContext, "校验验证码");
            }
        });
        fragment.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onEnsureGetCode(String orderSN) {

    }

    @Override
    public void onEnsureOrderClick(final String orderSN) {
        // The order is confirmed only when the user taps confirm in the dialog. Dismissing the
        // dialog sends no request.
        final EnsureOrderFragment fragment = EnsureOrderFragment.newInstance();
        fragment.setOnEnsureOrderClickListener(new EnsureOrderFragment.OnEnsureOrderClickListener() {
            @Override
            public void onEnsureOrderClick() {
                mPresenter.ensureOrder(orderSN);
            }
        });
        fragment.show(getSupportFragmentManager(), null);
    }

    @Override
    public void closeOrderSuccess() {
        // The screen does not reload directly. It broadcasts the event, and onOrderStatusChanged
        // below (plus any other subscriber) reloads the list.
        EventBus.getDefault().post(new RefreshOrderListEvent());
    }

    /**
     * The MAIN thread mode delivers the event on the UI thread, so the list reload starts there no
     * matter which thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStatusChanged(RefreshOrderListEvent event) {
        mPresenter.requestData(true, accId);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Without this registration, onOrderStatusChanged would never receive events, and closing
        // an order would not refresh the list.
        return true;
    }
}
