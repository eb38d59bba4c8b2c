/*
 * Shows one buyer refund and lets the user act on it. The order number, origin screen and shop id
 * come in as extras, and the presenter loads the refund info for that order number. showRefundInfo
 * fills the status, product and info views from that info and binds the cancel, complaint-call,
 * contact and call actions to the same object. Cancelling asks for confirmation, then calls the
 * presenter with action "C". handlerSuccess then reacts to the origin screen. If the presenter
 * reports that the order has changed, the screen posts refresh events to other screens and closes.
 */
package cn.sylarel.merchants.app.order.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.android.utils.IntentUtils;
import cn.sylarel.android.utils.ToastUtils;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoEvent;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderListEvent;
import cn.sylarel.merchants.app.order.model.response.ChatUser;
import cn.sylarel.merchants.app.order.model.response.RefundInfo;
import cn.sylarel.merchants.app.order.presenter.RefundDetailBuyerContract;
import cn.sylarel.merchants.app.order.presenter.RefundDetailBuyerPresenter;
import cn.sylarel.merchants.app.order.views.BuyerOrderButtonsViewForReFund;
import cn.sylarel.merchants.app.order.views.BuyerOrderInfoViewForRefund;
import cn.sylarel.merchants.app.order.views.BuyerOrderProductsViewForRefund;
import cn.sylarel.merchants.app.order.views.OrderRefundBuyerSuccessView;
import cn.sylarel.merchants.lib.base.BaseActivity;
import cn.sylarel.merchants.lib.base.manager.CellPhoneLogManager;
import cn.sylarel.merchants.lib.base.utils.Routers;
import cn.sylarel.merchants.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.lib.base.widgets.MaterialToolBar;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;

/**
 * 买家退款详情
 */

@ModuleAnnotation("app.order")
public class BuyerRefundDetailActivity extends BaseActivity<RefundDetailBuyerPresenter> implements RefundDetailBuyerContract.View {

    /**
     * Extra keys shared by start() and getExtras(). Renaming one side means the value arrives as
     * null.
     */
    private static final String EXTRA_ORDER_SN = "id";
    private static final String ORDER_FROM = "orderFROM";
    private static final String EXTRA_SHOP_ID = "shop_id";

    private LoadingLayout mLoadingLayout;
    private MaterialToolBar mToolBar;
    private BuyerOrderProductsViewForRefund mOpvRefundProducts;
    private BuyerOrderInfoViewForRefund mBuyerOrderInfoView;
    private TextView mTvOrderServicePhone;

    private String mOrderSN;
    private String orderFrom;
    private String shopId;

    private OrderRefundBuyerSuccessView mOrsRefundStatus;
    private View mFlOrderCallPhone;
    private View mFlOrderContactBuyer;

    /**
     * Launches this screen. orderFrom decides where handlerSuccess goes after a cancel: "detail"
     * just closes, and any other value opens the order detail.
     */
    public static void start(Context context, String orderSn, String orderFrom, String shopId) {
        Intent intent = new Intent(context, BuyerRefundDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_SN, orderSn);
        intent.putExtra(ORDER_FROM, orderFrom);
        intent.putExtra(EXTRA_SHOP_ID, shopId);
        context.startActivity(intent);
    }

    @Override
    protected RefundDetailBuyerPresenter initPresenter() {
        return new RefundDetailBuyerPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_refund_buyer_detail;
    }

    @Override
    protected void assignViews() {
        mLoadingLayout = findViewById(R.id.layout_loading);
        mToolBar = findViewById(R.id.tool_bar);
        mOpvRefundProducts = findViewById(R.id.opv_refund_products);
        mBuyerOrderInfoView = findViewById(R.id.oiv_order_info);
        mOrsRefundStatus = findViewById(R.id.ors_refund_status);
        mFlOrderCallPhone = findViewById(R.id.fl_order_call_phone);
        mFlOrderContactBuyer = findViewById(R.id.fl_order_contact_buyer);
        mTvOrderServicePhone = findViewById(R.id.tv_order_service_phone);
    }

    @Override
    protected void registerListeners() {
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reloads with the same order number taken from the extras.
                mPresenter.getRefundInfo(mOrderSN);
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void getExtras(Bundle bundle) {
        mOrderSN = bundle.getString(EXTRA_ORDER_SN);
        orderFrom = bundle.getString(ORDER_FROM);
        shopId = bundle.getString(EXTRA_SHOP_ID);
    }

    @Override
    protected void doAction() {
        // First load of the refund info; the presenter answers through showRefundInfo.
        mPresenter.getRefundInfo(mOrderSN);
    }


    @Override
    public void showRefundInfo(final RefundInfo refundInfo) {
        // A null refund info shows the empty state, and none of the action listeners get bound.
        if (refundInfo != null) {
            mLoadingLayout.showContent();
            mOrsRefundStatus.setRefundInfo(refundInfo);
            mOpvRefundProducts.setProducts(refundInfo.getSubBizOrders());
            mBuyerOrderInfoView.setOrderDetail(refundInfo);
            // The listeners capture this refundInfo. Each reload replaces them, so every action
            // uses the latest order id and phone numbers.
            mOrsRefundStatus.setOnButtonClickListener(new BuyerOrderButtonsViewForReFund.SimpleButtonClickListener() {
                @Override
                public void onCancelRefundClick() {
                    super.onCancelRefundClick();
                    // Cancelling acts on the biz order id from the refund info, not on the order
                    // number extra used for loading.
                    showCancelRefundDialog(refundInfo.getBizOrderId());
                }
            });
            mTvOrderServicePhone.setText("投诉电话：" + refundInfo.getButtonComplaint());
            mTvOrderServicePhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.call(mContext, refundInfo.getButtonComplaint());
                }
            });
            mFlOrderContactBuyer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks the presenter for the chat contact of this order; the result arrives in
                    // gotoChat.
                    mPresenter.getUserIM(refundInfo.getBizOrderId());
                }
            });
            mFlOrderCallPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The call is logged through CellPhoneLogManager with the number, the order id
                    // and the shop id from the extras, and only then is the dialer opened.
                    CellPhoneLogManager.getInstance().makeReceivePhone(refundInfo.getButtonCall(), "2002", refundInfo.getBizOrderId(), shopId);
                    IntentUtils.call(mContext, refundInfo.getButtonCall());
                }
            });

        } else {
            mLoadingLayout.showEmpty();
        }

    }

    @Override
    public void showCancelRefundDialog(final String orderSN) {
        // A confirmation dialog; the negative button has no listener, so it only dismisses.
        new AlertDialog.Builder(this)
                .setMessage("您确定要撤销本次退款申请吗？")
                .setNegativeButton("否", null)
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // "C" is the action code that handlerSuccess checks, so the two must stay
                        // the same.
                        mPresenter.refundOperation(orderSN, "C", null);
                    }
                })
                .create().show();
    }

    @Override
    public void handlerSuccess(String status) {
        // Only the "C" result is handled here; any other status shows nothing.
        if (TextUtils.equals("C", status)) {
            ToastUtils.showShortToast(mContext, "已成功撤销退款");
            // Opened from the detail screen, this screen just closes. From anywhere else it opens
            // BuyerOrderDetailActivity for the same order number, without finishing this screen.
            if (orderFrom.equals("detail")) {
                finish();
            } else {
                BuyerOrderDetailActivity.start(mContext, mOrderSN);
            }
        }
    }

    @Override
    public void gotoChat(ChatUser chatUser) {
        // Opens a chat session keyed by the contact's accid.
        Routers.openSession(this, chatUser.getAccid());
    }

    @Override
    public void showStatusChanged() {
        // The only way out is the positive button, which refreshes the other screens and then
        // closes this one.
        new AlertDialog.Builder(this)
                .setMessage("该订单信息已发生改变，无法进行当前操作，请在刷新订单后重新操作。")
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both events are posted, so order lists and order info screens reload.
                        // SellerOrderActivity, for example, refreshes its counts on
                        // RefreshOrderInfoEvent. Posting does not need this screen to be
                        // registered on the bus.
                        EventBus.getDefault().post(new RefreshOrderListEvent());
                        EventBus.getDefault().post(new RefreshOrderInfoEvent());
                        finish();
                    }
                })
                .show();
    }
}
