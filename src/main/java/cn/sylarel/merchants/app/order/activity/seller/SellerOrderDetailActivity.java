/*
 * Shows one order from the seller's side, identified by the order serial passed under the "id"
 * extra, and lets the seller act on it. doAction asks the presenter for the order detail, and the
 * presenter answers through showOrderDetail or getOrderDetailFailed. Retry, pull-to-refresh and
 * each RefreshOrderInfoEvent all reload the detail with the same mOrderSN. Order buttons either
 * open other order screens keyed by mOrderSN or send close, refund, memo and chat requests through
 * the presenter. refundId and mOrderStatus are refilled from each loaded detail and read later by
 * click handlers.
 */
package cn.sylarel.merchants.app.order.activity.seller;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.CellPhoneLogManager;
import cn.sylarel.lib.base.model.response.ChatUser;
import cn.sylarel.lib.base.utils.IntentUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshLayout;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.activity.ConfirmOrderActivity;
import cn.sylarel.merchants.app.order.activity.DeliverActivity;
import cn.sylarel.merchants.app.order.activity.LogisticsInformationActivity;
import cn.sylarel.merchants.app.order.activity.RefundDetailActivity;
import cn.sylarel.merchants.app.order.activity.SellerEvaluateActivity;
import cn.sylarel.merchants.app.order.fragment.CloseOrderFragment;
import cn.sylarel.merchants.app.order.model.event.GotoSellerOrderDetail;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoEvent;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;
import cn.sylarel.merchants.app.order.presenter.SellerOrderDetailContract;
import cn.sylarel.merchants.app.order.presenter.SellerOrderDetailPresenter;
import cn.sylarel.merchants.app.order.views.OrderButtonsView;
import cn.sylarel.merchants.app.order.views.OrderInfoView;
import cn.sylarel.merchants.app.order.views.OrderLeaveMessageView;
import cn.sylarel.merchants.app.order.views.OrderMemoView;
import cn.sylarel.merchants.app.order.views.OrderPriceView;
import cn.sylarel.merchants.app.order.views.OrderShippingAddressView;
import cn.sylarel.merchants.app.order.views.OrderStatusView;
import cn.sylarel.merchants.app.order.views.SellerOrderProductsDetailsView;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 商家订单详情页
 *
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")

public class SellerOrderDetailActivity extends BaseActivity<SellerOrderDetailPresenter> implements SellerOrderDetailContract.View {

    /**
     * Intent extra key: start writes the order serial under it and getExtras reads it back, so
     * both must use this constant.
     */
    private static final String ORDER_SN = "id";

    private LoadingLayout mLoadingLayout;
    private OrderShippingAddressView mOsavOrderAddress;
    private OrderLeaveMessageView mOlmvOrderLeaveMessage;
    private TextView mTvOrderShopName;
    private SellerOrderProductsDetailsView mOpvOrderProducts;
    private OrderButtonsView mObvOrderButtons;
    private OrderInfoView mOivOrderInfo;
    private OrderPriceView mOpvOrderPrice;
    private OrderStatusView mOsvOrderStatus;
    private OrderMemoView mOmvOrderMemo;
    private View mFlOrderCallPhone;
    private View mFlOrderContactBuyer;
    private TextView mTvOrderServicePhone;
    private PullToRefreshLayout mPrsOrderDetail;

    /**
     * Order serial from the launching intent; every presenter request and every screen opened from
     * here is keyed by it.
     */
    private String mOrderSN;
    private TextView tvSellerOrderCopy;
    private ClipboardManager mClipboardManager;
    /**
     * Status string of the last loaded detail; it stays null until showOrderDetail first runs and
     * is read by the delivery-info handler.
     */
    private String mOrderStatus;
    /**
     * Refund id of the last loaded detail; while it is null the refund button does nothing.
     */
    private Long refundId;

    /**
     * Stores orderSN under ORDER_SN so that getExtras can read it back when the screen opens.
     */
    public static void start(Context context, String orderSN) {
        Intent intent = new Intent(context, SellerOrderDetailActivity.class);
        intent.putExtra(ORDER_SN, orderSN);
        context.startActivity(intent);
    }

    @Override
    protected SellerOrderDetailPresenter initPresenter() {
        return new SellerOrderDetailPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_seller_order_detail;
    }

    @Override
    protected void assignViews() {
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        mOsavOrderAddress = (OrderShippingAddressView) findViewById(R.id.osav_order_address);
        mOlmvOrderLeaveMessage = (OrderLeaveMessageView) findViewById(R.id.olmv_order_leave_message);
        mTvOrderShopName = (TextView) findViewById(R.id.tv_order_shop_name);
        mOpvOrderProducts = (SellerOrderProductsDetailsView) findViewById(R.id.opv_order_products);
        mObvOrderButtons = (OrderButtonsView) findViewById(R.id.obv_order_buttons);
        mOivOrderInfo = (OrderInfoView) findViewById(R.id.oiv_order_info);
        tvSellerOrderCopy = (TextView) findViewById(R.id.tv_seller_order_copy);
        mOpvOrderPrice = (OrderPriceView) findViewById(R.id.opv_order_price);
        mOsvOrderStatus = (OrderStatusView) findViewById(R.id.osv_order_status);
        mOmvOrderMemo = (OrderMemoView) findViewById(R.id.omv_order_memo);
        mFlOrderCallPhone = findViewById(R.id.fl_order_call_phone);
        mFlOrderContactBuyer = findViewById(R.id.fl_order_contact_buyer);
        mTvOrderServicePhone = (TextView) findViewById(R.id.tv_order_service_phone);
        mPrsOrderDetail = (PullToRefreshLayout) findViewById(R.id.prs_order_detail);

        // The clipboard service is fetched once here and reused by the copy handler set up in
        // showOrderDetail.
        mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    protected void registerListeners() {
        // Retrying from the error state requests the same order again; the result comes back
        // through showOrderDetail or getOrderDetailFailed.
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.getOrderDetail(mOrderSN);
            }
        });
        // Only the handled actions are overridden on the simple listener; which buttons appear is
        // decided by setButtons in showOrderDetail.
        mObvOrderButtons.setOnButtonClickListener(new OrderButtonsView.SimpleButtonClickListener() {
            @Override
            public void onOrderConfirmClick() {
                ConfirmOrderActivity.start(mActivity, mOrderSN);
            }

            @Override
            public void onUpdatePriceClick() {
                // Changing the price opens the same confirmation screen as confirming the order.
                ConfirmOrderActivity.start(mActivity, mOrderSN);
            }

            @Override
            public void onOrderDeliveryClick() {
                DeliverActivity.start(mActivity, mOrderSN);
            }

            @Override
            public void onRefundClick() {
                // Needs both the serial and a refund id from a loaded detail; before the first
                // load, or when the detail carries no refund id, the click is ignored.
                if (StringUtils.isNotEmpty(mOrderSN) && refundId != null) {
                    SellerRefundDetailActivity.start(mContext, mOrderSN, String.valueOf(refundId));
                }
            }

            @Override
            public void onEvaluateClick() {
                SellerEvaluateActivity.start(mContext, mOrderSN);
            }

            @Override
            public void onOrderCloseClick() {
                // Closing takes two steps: the dialog collects a reason, and only its callback
                // sends the close request, so dismissing the dialog sends nothing.
                CloseOrderFragment fragment = CloseOrderFragment.newInstance();
                fragment.setOnCloseOrderClickListener(new CloseOrderFragment.OnCloseOrderClickListener() {
                    @Override
                    public void onCloseOrderClick(String reason) {
                        mPresenter.closeOrder(mOrderSN, reason);
                    }
                });
                fragment.show(getSupportFragmentManager(), null);
            }

            @Override
            public void onRefundManul() {
                super.onRefundManul();
            }

            @Override
            public void onRefundAndCloseClick() {
                super.onRefundAndCloseClick();
                // Same reason dialog as a plain close, but the reason is passed to
                // refundAndCloseOrder instead.
                CloseOrderFragment fragment = CloseOrderFragment.newInstance();
                fragment.setOnCloseOrderClickListener(new CloseOrderFragment.OnCloseOrderClickListener() {
                    @Override
                    public void onCloseOrderClick(String reason) {
                        mPresenter.refundAndCloseOrder(mOrderSN, reason);
                    }
                });
                fragment.show(getSupportFragmentManager(), null);
            }

            @Override
            public void onDeliveryInfoClick(String url) {
                super.onDeliveryInfoClick(url);
                // Status "6" or "7" opens logistics info with false as the third argument, and any
                // other status with true; the url argument is not used here.
                if (mOrderStatus.equals("6") || mOrderStatus.equals("7")) {
                    LogisticsInformationActivity.start(mContext, mOrderSN, false);
                } else {
                    LogisticsInformationActivity.start(mContext, mOrderSN, true);
                }
            }

            @Override
            public void onEvaluateInfoClick(String url) {
                super.onEvaluateInfoClick(url);
                // The url is a route template in which both placeholders are replaced with the
                // order serial, e.g. "x?o={orderId}" becomes "x?o=" followed by mOrderSN; an empty
                // or null url opens nothing.
                if (!TextUtils.isEmpty(url)) {
                    if (url.contains("{orderId}")) {
                        url = url.replace("{orderId}", mOrderSN);
                    }
                    if (url.contains("{bizOrderId}")) {
                        url = url.replace("{bizOrderId}", mOrderSN);
                    }
                    Routers.open(url, mContext);
                }
            }
        });
        // Pull-to-refresh reloads the same order; load-more does nothing on this single-record
        // screen.
        mPrsOrderDetail.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getOrderDetail(mOrderSN);
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Reads back the serial stored by start; an intent without the extra leaves mOrderSN null.
        mOrderSN = bundle.getString(ORDER_SN);
    }

    @Override
    protected void doAction() {
        // Requires mOrderSN to have been read from the extras, since the request is keyed by it.
        mPresenter.getOrderDetail(mOrderSN);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStatusChanged(RefreshOrderInfoEvent event) {
        mPresenter.getOrderDetail(mOrderSN);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoSellerOrderDetail(GotoSellerOrderDetail orderDetail) {
        RefundDetailActivity.start(mActivity, mOrderSN);
    }

    @Override
    public void showOrderDetail(final OrderDetail orderDetail) {
        // Saves refundId and the status for later click handlers, then stops the refresh indicator
        // and switches the loading layout to content before filling each section view.
        refundId = orderDetail.getRefundId();
        mPrsOrderDetail.setRefreshing(false);
        mLoadingLayout.showContent();
        mOrderStatus = orderDetail.getStatus();
        mOsvOrderStatus.setOrderDetail(orderDetail);
        mOsavOrderAddress.setOrderDetail(orderDetail);
        mOlmvOrderLeaveMessage.setOrderDetail(orderDetail);
        mOlmvOrderLeaveMessage.setTextColor(getResources().getColor(R.color.color_FF5434));
        // Every sub-order is stamped with the parent status parsed as an int, e.g. status "3" sets
        // 3 on each one; an empty status skips the stamping, and a non-numeric one throws for each
        // sub-order, which is caught and logged so the rest of the page still renders.
        if (orderDetail.getSubBizOrders().size() > 0) {
            for (int i = 0; i < orderDetail.getSubBizOrders().size(); i++) {
                if (!TextUtils.isEmpty(orderDetail.getStatus())) {
                    try {
                        orderDetail.getSubBizOrders().get(i).setStatus(Integer.valueOf(orderDetail.getStatus()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The product view receives the sub-orders here, so they have to be stamped with the
        // status beforehand.
        mOpvOrderProducts.setProducts(orderDetail.getBizOrderId(), orderDetail.getSubBizOrders());
        mTvOrderShopName.setText(orderDetail.getEntityName());
        mOivOrderInfo.setOrderDetail(orderDetail);
        // The price view takes the status as a number; if it does not parse, the price view is
        // left unset instead of failing the whole bind.
        try {
            mOpvOrderPrice.setOrderDetail(orderDetail, Integer.valueOf(mOrderStatus));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        mObvOrderButtons.setButtons(orderDetail.getDownButtons());
        mOmvOrderMemo.setOrderMemo(orderDetail.getRemark());
        mTvOrderServicePhone.setText("投诉电话：" + orderDetail.getButtonComplaint());
        // These listeners are set again on every load and replace the previous ones, so each click
        // uses the most recently loaded orderDetail.
        mTvOrderServicePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.call(mContext, orderDetail.getButtonComplaint());
            }
        });
        mFlOrderContactBuyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records an analytics event, then asks the presenter for the buyer's chat
                // account; the answer arrives in gotoChat.
                AnalyticsManager.onEvent(mContext, "b_ordercontact");
                mPresenter.getUserIM(mOrderSN);
            }
        });
        mFlOrderCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.onEvent(mContext, "b_ordercall");
                // The call is logged with the number, a fixed code and the order id before the
                // dialer is opened.
                CellPhoneLogManager.getInstance().makeCallPhone(orderDetail.getButtonCall(), "1003", orderDetail.getBizOrderId());
                IntentUtils.call(mContext, orderDetail.getButtonCall());
            }
        });
        mOmvOrderMemo.setOnMemoSaveClickListener(new OrderMemoView.OnMemoSaveClickListener() {
            @Override
            public void onMemoSaveClick(String memo) {
                mPresenter.updateMemo(mOrderSN, memo);
            }
        });
        findViewById(R.id.ll_order_detail_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shop row opens a visitor-info route built from the entity id, with the
                // bottom bar shown and a fixed source value.
                Routers.open("sylarel://visitorInfo?id=" + orderDetail.getEntityId() + "&key_show_bottom=true&key_source=3", mContext);
            }
        });

        // Copies the order id to the clipboard as plain text; throttleFirst drops further taps
        // within one second, so quick repeated taps copy and toast only once.
        RxView.clicks(tvSellerOrderCopy)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        mClipboardManager.setPrimaryClip(
                                ClipData.newPlainText("text", orderDetail.getBizOrderId()));
                        ToastUtils.showShortToast(SellerOrderDetailActivity.this, "复制成功");
                    }
                });
    }

    @Override
    public void getOrderDetailFailed() {
        // Stops the pull indicator as on success, then shows the error state, whose retry reloads
        // the order.
        mPrsOrderDetail.setRefreshing(false);
        mLoadingLayout.showError();
    }

    @Override
    public void updateMemoSuccess() {
        ToastUtils.showShortToast(mContext, "更新备忘成功");
    }

    @Override
    public void gotoChat(ChatUser user) {
        // Opens a chat session with the account id that getUserIM returned.
        Routers.openSession(this, user.getAccid());
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Opts this screen into event bus delivery, which the two @Subscribe handlers above rely
        // on.
        return true;
    }
}
