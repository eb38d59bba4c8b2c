/*
 * Shows a lazily loaded list of buyer purchase orders for the status passed to newInstance, and
 * handles the actions that list rows call back with. The status read from the arguments goes to
 * both the presenter, which fetches the pages, and the adapter, which draws the rows. Closing or
 * confirming an order first opens a dialog as a child fragment, and only that dialog's callback
 * forwards the order number to the presenter. Contacting the seller is a round trip: the presenter
 * looks up the chat account and answers through gotoChat. After a successful close, a
 * RefreshOrderListEvent is posted on EventBus, and each subscribed instance reloads only while it
 * is the visible page.
 */
package cn.sylarel.merchants.app.order.fragment;

import android.os.Bundle;

import cn.sylarel.lib.base.BaseLazyFragment;
import cn.sylarel.lib.base.model.response.ChatUser;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.adapter.BuyerOrderAdapter;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderListEvent;
import cn.sylarel.merchants.app.order.model.response.OrderInfo;
import cn.sylarel.merchants.app.order.presenter.BuyerOrderListContract;
import cn.sylarel.merchants.app.order.presenter.BuyerOrderListPresenter;

import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 采购单列表Fragment
 *
 */

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class BuyerOrderListFragment extends BaseLazyFragment<OrderInfo, BuyerOrderListPresenter>
        implements BuyerOrderListContract.View {
    /**
     * Bundle key that newInstance writes the status under and getExtras reads it back from.
     */
    private static final String KEY_STATUS = "KEY_STATUS";
    private int status;

    /**
     * The status travels in the arguments Bundle rather than a field, so the framework restores it
     * when it recreates the fragment.
     */
    public static BuyerOrderListFragment newInstance(int status) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_STATUS, status);
        BuyerOrderListFragment fragment = new BuyerOrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
    }

    @Override
    protected void initData() {
        // Loads only when the adapter holds no rows, so coming back to a page that already has
        // data does not fetch again; it passes true, the same flag a pull refresh uses.
        if (mAdapter.isEmpty()) {
            mPresenter.requestData(true);
        }
    }

    @Override
    protected BuyerOrderAdapter createAdapter() {
        return new BuyerOrderAdapter(this);
    }

    @Override
    protected void requestData(boolean isPull) {
        mPresenter.requestData(isPull);
    }

    @Override
    protected BuyerOrderListPresenter initPresenter() {
        return new BuyerOrderListPresenter();
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Bundle.getInt returns 0 if the key is absent, so a fragment built without newInstance
        // gets status 0.
        status = bundle.getInt(KEY_STATUS);
        mPresenter.setStatus(status);
    }

    /**
     * Gives the adapter the same status the presenter filters by, then sets the error image, empty
     * image and empty text that the loading layout shows.
     */
    @Override
    protected void doAction() {
        ((BuyerOrderAdapter) mAdapter).setmStatus(status);
        mLoadingLayout.setErrorImage(R.drawable.error)
                .setEmptyImage(R.drawable.pic_dingdankong)
                .setEmptyText("您还没有相关订单");
    }

    @Override
    public void onCloseOrderClick(final String orderSN) {
        // orderSN is final so the anonymous listener can capture it, which pairs the reason picked
        // in the dialog with this row's order.
        CloseBuyerOrderFragment closeOrderFrag = CloseBuyerOrderFragment.newInstance();
        closeOrderFrag.setOnCloseOrderClickListener(new CloseBuyerOrderFragment.OnCloseOrderClickListener() {
            @Override
            public void onCloseOrderClick(String reason) {
                mPresenter.closeOrder(orderSN, reason);
            }
        });
        // The child fragment manager ties the dialog to this fragment's lifecycle; the tag is
        // null, so the dialog cannot be looked up by tag later.
        closeOrderFrag.show(getChildFragmentManager(), null);
    }

    @Override
    public void onEnsureCheckCode(String code) {
        EnsureOrderFragment ensureOrderFrag = EnsureOrderFragment.newInstance();
        ensureOrderFrag.setOnEnsureOrderClickListener(new EnsureOrderFragment.OnEnsureOrderClickListener() {
            @Override
            public void onEnsureOrderClick() {
                ToastUtils.showShortToast(mContext, "校验验证码");
            }
        });
        ensureOrderFrag.show(getChildFragmentManager(), null);
    }

    @Override
    public void onEnsureOrderClick(final String orderSN) {
        // The presenter is only called after the user confirms in the dialog; dismissing the
        // dialog does nothing to the order.
        EnsureOrderFragment ensureOrderFrag = EnsureOrderFragment.newInstance();
        ensureOrderFrag.setOnEnsureOrderClickListener(new EnsureOrderFragment.OnEnsureOrderClickListener() {
            @Override
            public void onEnsureOrderClick() {
                mPresenter.ensureOrder(orderSN);
            }
        });
        ensureOrderFrag.show(getChildFragmentManager(), null);
    }

    @Override
    public void onEnsureGetCode(String code) {
    }

    @Override
    public void onNoticeSeller(String userId) {
        // The reply comes back asynchronously through gotoChat rather than as a return value.
        mPresenter.getUserIM(userId);
    }

    @Override
    public void gotoChat(ChatUser chatUser) {
        // Opens the chat session by the account id from the looked-up ChatUser, not by the userId
        // the row supplied.
        Routers.openSession(getActivity(), chatUser.getAccid());
    }

    @Override
    public void closeOrderSuccess() {
        // Broadcast rather than a local reload, so every list instance, one per status, hears
        // about the change.
        EventBus.getDefault().post(new RefreshOrderListEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStatusChanged(RefreshOrderListEvent event) {
        // Only the page the user can see refreshes; hidden pages skip the event.
        if (getUserVisibleHint()) {
            Logger.e("接受到订单状态发生改变，当前页面可见");
            mPresenter.requestData(true);
        }
    }

    /**
     * onOrderStatusChanged receives events only while this fragment is registered with EventBus,
     * and returning true here is what requests that registration.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}
