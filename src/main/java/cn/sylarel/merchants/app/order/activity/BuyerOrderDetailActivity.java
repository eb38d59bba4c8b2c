/*
 * Shows one buyer order in detail and lets the buyer act on it. The order number comes in under
 * the extra key held by ORDER_SN, and each load (first start, retry, pull-to-refresh or a
 * RefreshOrderInfoEvent) asks the presenter for that order. The presenter answers through
 * showOrderDetail, which fills every sub-view and rebinds all click handlers to the freshly loaded
 * OrderDetail. Some actions finish through later presenter callbacks: contacting the buyer ends in
 * gotoChat and closing the order ends in closeOrderSuccess, which posts RefreshOrderListEvent.
 */
package cn.sylarel.merchants.app.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.android.utils.IntentUtils;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.adapter.BuyerOrderProductAdapter;
import cn.sylarel.merchants.app.order.fragment.CloseBuyerOrderFragment;
import cn.sylarel.merchants.app.order.fragment.EnsureOrderFragment;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoEvent;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderListEvent;
import cn.sylarel.merchants.app.order.model.response.ChatUser;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;
import cn.sylarel.merchants.app.order.presenter.BuyerOrderDetailContract;
import cn.sylarel.merchants.app.order.presenter.BuyerOrderDetailPresenter;
import cn.sylarel.merchants.app.order.views.BuyerOrderButtonsView;
import cn.sylarel.merchants.app.order.views.BuyerOrderInfoView;
import cn.sylarel.merchants.app.order.views.BuyerOrderPriceView;
import cn.sylarel.merchants.app.order.views.BuyerOrderProductsView;
import cn.sylarel.merchants.app.order.views.BuyerOrderStatusView;
import cn.sylarel.merchants.app.order.views.OrderLeaveMessageView;
import cn.sylarel.merchants.app.order.views.OrderShippingAddressView;
import cn.sylarel.merchants.lib.base.BaseActivity;
import cn.sylarel.merchants.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.merchants.lib.base.utils.Routers;
import cn.sylarel.merchants.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.merchants.lib.base.widgets.refresh.PullToRefreshLayout;
import cn.sylarel.merchants.lib.statistics.AnalyticsManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyerOrderDetailActivity extends BaseActivity<BuyerOrderDetailPresenter> implements BuyerOrderDetailContract.View {
    /**
     * Intent extra key for the order number; start writes it and getExtras reads it back, so both
     * sides must use this same constant.
     */
    private static final String ORDER_SN = "id";
    /**
     * Set in onCreate and used by the button listeners as the Context for PayActivity,
     * OrderEvaluteActivity and ApplyRefundActivity.
     */
    private BuyerOrderDetailActivity mActivity;

    /**
     * Only the order number travels in the Intent; everything else on screen is fetched by the
     * presenter from that number.
     */
    public static void start(Context context, String id) {
        Intent starter = new Intent(context, BuyerOrderDetailActivity.class);
        starter.putExtra(ORDER_SN, id);
        context.startActivity(starter);
    }

    private LoadingLayout mLoadingLayout;

    private BuyerOrderStatusView mOsvOrderStatus;
    private OrderShippingAddressView mOsavOrderAddress;
    private OrderLeaveMessageView mOlmvOrderLeaveMessage;
    private TextView mTvOrderShopName;
    private BuyerOrderProductsView mOpvOrderProducts;
    private BuyerOrderButtonsView mObvOrderButtons;
    private BuyerOrderInfoView mOivOrderInfo;
    private BuyerOrderPriceView mOpvOrderPrice;
    private View mFlOrderContactBuyer;
    private View mFlOrderCallPhone;
    private TextView mTvOrderServicePhone;
    private PullToRefreshLayout mPrsOrderDetail;

    private String mOrderSN;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
    }

    @Override
    protected BuyerOrderDetailPresenter initPresenter() {
        return new BuyerOrderDetailPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_buyer_order_detail;
    }

    @Override
    protected void assignViews() {
        mLoadingLayout = findViewById(R.id.content_loading);

        mOsavOrderAddress = findViewById(R.id.osav_order_address);
        mOlmvOrderLeaveMessage = findViewById(R.id.olmv_order_leave_message);
        mTvOrderShopName = findViewById(R.id.tv_order_shop_name);
        mOpvOrderProducts = findViewById(R.id.opv_order_products);
        mObvOrderButtons = findViewById(R.id.obv_order_buttons);
        mOivOrderInfo = findViewById(R.id.oiv_order_info);
        mOpvOrderPrice = findViewById(R.id.opv_order_price);
        mOsvOrderStatus = findViewById(R.id.osv_order_status);

        mFlOrderCallPhone = findViewById(R.id.fl_order_call_phone);
        mFlOrderContactBuyer = findViewById(R.id.fl_order_contact_buyer);

        mTvOrderServicePhone = findViewById(R.id.tv_order_service_phone);
        mPrsOrderDetail = findViewById(R.id.prs_order_detail);
    }

    @Override
    protected void registerListeners() {
        // Retry asks for the same order number again, and the result arrives through
        // showOrderDetail like any other load.
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getOrderDetail(mOrderSN);
            }
        });
    }

    private int status;

    @Override
    protected void getExtras(Bundle bundle) {
        // getInt gives 0 when the bundle has no "status" entry.
        status = bundle.getInt("status");
        // Stays null if the activity was started without this extra, and every getOrderDetail call
        // then passes null.
        mOrderSN = bundle.getString(ORDER_SN);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void doAction() {
        // First load of the order; the view is filled only when the presenter calls
        // showOrderDetail.
        mPresenter.getOrderDetail(mOrderSN);
    }

    @Override
    public void showOrderDetail(final OrderDetail orderDetail) {
        // Every reload path ends here, so stopping the refresh spinner and switching the loading
        // layout to content at this point covers all of them.
        mPrsOrderDetail.setRefreshing(false);
        mLoadingLayout.showContent();
        mOsvOrderStatus.setOrderDetail(orderDetail);
        mOsavOrderAddress.setOrderDetail(orderDetail);
        mOlmvOrderLeaveMessage.setOrderDetail(orderDetail);
        mOpvOrderProducts.setProducts(orderDetail.getSubBizOrders());
        mTvOrderShopName.setText(orderDetail.getEntityName());
        mOivOrderInfo.setOrderDetail(orderDetail);
        mOpvOrderPrice.setOrderDetail(orderDetail);
        mObvOrderButtons.setButtons(orderDetail.getDownButtons());
        // The same complaint value is shown after the fixed label and dialed on tap, so it has to
        // be a dialable number.
        mTvOrderServicePhone.setText("投诉电话：" + orderDetail.getButtonComplaint());
        // Listeners are set again on each load so they capture the newest orderDetail;
        // setOnClickListener replaces the earlier listener.
        mTvOrderServicePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.call(mContext, orderDetail.getButtonComplaint());
            }
        });
        mFlOrderContactBuyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(BuyerOrderDetailActivity.this, "c_ordercontact");
            // Only asks for the chat account here; the session opens in gotoChat once the
            // presenter returns a ChatUser.
            mPresenter.getUserIM(mOrderSN);
            }
        });
        mFlOrderCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(BuyerOrderDetailActivity.this, "c_odercall");

                IntentUtils.call(mContext, orderDetail.getButtonCall());
            }
        });
        final RecyclerView recyclerView = mOpvOrderProducts.getRecyclerView();
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(mContext, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item is read from the list's current adapter at tap time, so the position
                // maps to the products most recently given to setProducts.
                BuyerOrderProductAdapter adapter = (BuyerOrderProductAdapter) recyclerView.getAdapter();
                // Rows without a product URL do nothing. The URL is a template: with a URL ending
                // in "/p/{id}" and prodId "42", the opened link ends in "/p/42".
                String url = adapter.getItem(position).getProdUrl();
                if (!TextUtils.isEmpty(url)) {
                    if (url.contains("{id}")) {
                        url = url.replace("{id}", adapter.getItem(position).getProdId());
                    }
                    Routers.open(url, mContext);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        mTvOrderShopName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the product links, replace runs here without a check, so getEntityUrl
                // must return a non-null template.
                String url = orderDetail.getEntityUrl().replace("{id}", orderDetail.getEntityId());
                Routers.open(url, mContext);
            }
        });
        mObvOrderButtons.setOnButtonClickListener(new BuyerOrderButtonsView.OnButtonClickListener() {

            @Override
            public void onOrderCloseClick() {
                // The dialog only collects a reason; the close request itself goes to the
                // presenter with this screen's order number, and success comes back through
                // closeOrderSuccess.
                CloseBuyerOrderFragment fragment = CloseBuyerOrderFragment.newInstance();
                fragment.setOnCloseOrderClickListener(new CloseBuyerOrderFragment.OnCloseOrderClickListener() {
                    @Override
                    public void onCloseOrderClick(String reason) {
                        mPresenter.closeOrder(mOrderSN, reason);
                    }
                });
                fragment.show(getSupportFragmentManager(), null);
            }

            @Override
            public void onOrderInfoClick() {
                //no implements
            }

            @Override
            public void onPayClick() {
                // Payment is keyed by the business order id and the final price from the loaded
                // detail, not by mOrderSN.
                PayActivity.start(mActivity, orderDetail.getFinalPrice(), orderDetail.getBizOrderId(), 1);
            }

            @Override
            public void onDeliveryClick(String url) {
                // An empty or null URL does nothing. Both placeholders are filled with mOrderSN,
                // so a template holding {orderId} and {bizOrderId} gets the same value in both
                // places.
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

            @Override
            public void onEnsureClick() {
                // The confirmation dialog receives the business order id and the "detail" tag
                // naming this screen as its caller.
                EnsureOrderFragment ensureOrderFragment = new EnsureOrderFragment();
                ensureOrderFragment.setOrderId(orderDetail.getBizOrderId(), "detail");
                ensureOrderFragment.show(getSupportFragmentManager(), null);
            }

            @Override
            public void onEvaluateClick() {
                OrderEvaluteActivity.start(mActivity, orderDetail.getBizOrderId());
            }

            @Override
            public void onEvaluateDoneClick(String url) {
                // Uses the same placeholder filling as onDeliveryClick: both {orderId} and
                // {bizOrderId} become mOrderSN before the link is opened.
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

            @Override
            public void onCancelRefundClick() {
            }

            @Override
            public void onRefundIngClick() {
                // Opens the refund detail for this order number, tagged "detail" like the
                // confirmation dialog.
                BuyerRefundDetailActivity.start(mContext, mOrderSN, "detail");
            }

            @Override
            public void onRefundClick() {
                // The refund request is keyed by the business order id from the loaded detail.
                ApplyRefundActivity.start(mActivity, orderDetail.getBizOrderId());
            }
        });
        // Pull-to-refresh reloads the same order; onLoadMore is left empty because only one order
        // is shown.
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
    public void getOrderDetailFailed() {

    }

    @Override
    public void updateMemoSuccess() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStatusChanged(RefreshOrderInfoEvent event) {
        mPresenter.getOrderDetail(mOrderSN);
    }

    @Override
    public void gotoChat(ChatUser chatUser) {
        // Opens the chat with the account id the presenter got from getUserIM.
        Routers.openSession(this, chatUser.getAccid());
    }

    @Override
    public void closeOrderSuccess() {
        // Only tells order lists to refresh; this screen reloads itself only when a
        // RefreshOrderInfoEvent arrives.
        EventBus.getDefault().post(new RefreshOrderListEvent());
    }
}
