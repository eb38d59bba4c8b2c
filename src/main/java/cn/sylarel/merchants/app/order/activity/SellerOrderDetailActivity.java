/*
 * Shows one order to the seller: the order serial comes from the launch intent, the presenter
 * fetches the order, and showOrderDetail fills the set of custom order views. A fetch runs on
 * first load, on loading-layout retry, on pull-to-refresh and on each RefreshOrderInfoEvent, and
 * each one re-fetches the whole order. mOrderSN is the shared state read by every listener, so
 * getExtras must run before any of them fire. Listeners that need the loaded order are attached
 * inside showOrderDetail, so those views do nothing until a fetch succeeds. The memo and
 * contact-buyer actions go back through the presenter, which answers through updateMemoSuccess or
 * gotoChat.
 */
package cn.sylarel.merchants.app.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.android.utils.IntentUtils;
import cn.sylarel.android.utils.ToastUtils;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.adapter.OrderProductAdapter;
import cn.sylarel.merchants.app.order.fragment.CloseOrderFragment;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoEvent;
import cn.sylarel.merchants.app.order.model.response.ChatUser;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;
import cn.sylarel.merchants.app.order.presenter.SellerOrderDetailContract;
import cn.sylarel.merchants.app.order.presenter.SellerOrderDetailPresenter;
import cn.sylarel.merchants.app.order.views.OrderButtonsView;
import cn.sylarel.merchants.app.order.views.OrderInfoView;
import cn.sylarel.merchants.app.order.views.OrderLeaveMessageView;
import cn.sylarel.merchants.app.order.views.OrderMemoView;
import cn.sylarel.merchants.app.order.views.OrderPriceView;
import cn.sylarel.merchants.app.order.views.OrderProductsView;
import cn.sylarel.merchants.app.order.views.OrderShippingAddressView;
import cn.sylarel.merchants.app.order.views.OrderStatusView;
import cn.sylarel.merchants.lib.base.BaseActivity;
import cn.sylarel.merchants.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.merchants.lib.base.utils.Routers;
import cn.sylarel.merchants.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.merchants.lib.base.widgets.refresh.PullToRefreshLayout;
import cn.sylarel.merchants.lib.statistics.AnalyticsManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SellerOrderDetailActivity extends BaseActivity<SellerOrderDetailPresenter> implements SellerOrderDetailContract.View {
    private PullToRefreshLayout mPrsOrderDetail;
    private LoadingLayout mLoadingLayout;
    private OrderShippingAddressView mOsavOrderAddress;
    private OrderLeaveMessageView mOlmvOrderLeaveMessage;
    private TextView mTvOrderShopName;
    private OrderProductsView mOpvOrderProducts;
    private OrderButtonsView mObvOrderButtons;
    private OrderInfoView mOivOrderInfo;
    private OrderPriceView mOpvOrderPrice;
    private OrderStatusView mOsvOrderStatus;
    private OrderMemoView mOmvOrderMemo;

    private View mFlOrderCallPhone;
    private View mFlOrderContactBuyer;
    private TextView mTvOrderServicePhone;

    /**
     * Extra key written by start and read back by getExtras; the two must use the same key or the
     * serial arrives as null.
     */
    private static final String ORDER_SN = "id";
    /**
     * Order serial for this screen; it is passed unchanged to every presenter call and substituted
     * into route templates.
     */
    private String mOrderSN;

    /**
     * Launches the detail screen for one order, carrying the serial under ORDER_SN.
     */
    public static void start(Context context, String orderSn) {
        Intent intent = new Intent(context, SellerOrderDetailActivity.class);
        intent.putExtra(ORDER_SN, orderSn);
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
        mLoadingLayout = findViewById(R.id.loading_layout);
        mOsavOrderAddress = (OrderShippingAddressView) findViewById(R.id.osav_order_address);
        mOlmvOrderLeaveMessage = findViewById(R.id.olmv_order_leave_message);
        mTvOrderShopName = findViewById(R.id.tv_order_shop_name);
        mOpvOrderProducts = findViewById(R.id.opv_order_products);
        mObvOrderButtons = findViewById(R.id.obv_order_buttons);
        mOivOrderInfo = findViewById(R.id.oiv_order_info);
        mOpvOrderPrice = findViewById(R.id.opv_order_price);
        mOsvOrderStatus = findViewById(R.id.osv_order_status);
        mOmvOrderMemo = findViewById(R.id.omv_order_memo);
        mFlOrderCallPhone = findViewById(R.id.fl_order_call_phone);
        mFlOrderContactBuyer = findViewById(R.id.fl_order_contact_buyer);
        mTvOrderServicePhone = findViewById(R.id.tv_order_service_phone);
        mPrsOrderDetail = findViewById(R.id.prs_order_detail);
    }

    @Override
    protected void registerListeners() {
        // Retry after a failed load re-requests the same order; the loading layout shows its error
        // state only after getOrderDetailFailed.
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getOrderDetail(mOrderSN);
            }
        });

        // Only the callbacks overridden here react to order buttons; which buttons exist comes
        // from setButtons in showOrderDetail.
        mObvOrderButtons.setOnButtonClickListener(new OrderButtonsView.SimpleButtonClickListener() {
            @Override
            public void onOrderConfirmClick() {
                ConfirmOrderActivity.start(mActivity, mOrderSN);
            }

            // Changing the price opens the same confirm screen as confirming the order.
            @Override
            public void onUpdatePriceClick() {
                ConfirmOrderActivity.start(mActivity, mOrderSN);
            }

            @Override
            public void onOrderDeliveryClick() {
                DeliverActivity.start(mActivity, mOrderSN);
            }

            @Override
            public void onRefundClick() {
                RefundDetailActivity.start(mActivity, mOrderSN);
            }

            @Override
            public void onEvaluateClick() {
                SellerEvaluateActivity.start(mContext, mOrderSN);
            }

            @Override
            public void onOrderCloseClick() {
                // A new dialog is built on each tap; the reason picked in it is sent to the
                // presenter together with the serial.
                CloseOrderFragment closeOrderFragment = CloseOrderFragment.newInstance();
                closeOrderFragment.setOnCloseOrderClickListener(new CloseOrderFragment.OnCloseOrderClickListener() {
                    @Override
                    public void onCloseOrderClick(String closeReason) {
                        mPresenter.closeOrder(mOrderSN, closeReason);
                    }
                });
                closeOrderFragment.show(getSupportFragmentManager(), null);
            }

            @Override
            public void onDeliveryInfoClick(String url) {
                super.onDeliveryInfoClick(url);
                // An empty or null url does nothing; otherwise every {orderId} and {bizOrderId} is
                // replaced with the same serial, so a template like
                // track?o={orderId}&b={bizOrderId} with serial 123 becomes track?o=123&b=123.
                // mOrderSN must be non-null here, since String.replace throws on a null
                // replacement.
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
            public void onEvaluateInfoClick(String url) {
                super.onEvaluateInfoClick(url);
                // Same template substitution as the delivery info link, then routed the same way.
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

        // Pull-to-refresh only reloads the single order; there is nothing to page, so load-more is
        // ignored.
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
        mOrderSN = bundle.getString(ORDER_SN);
    }

    /**
     * Returning true makes the base class subscribe this screen, which is what lets
     * onOrderStatusChanged receive refresh events.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void doAction() {
        // First fetch; its result arrives in showOrderDetail on success or in getOrderDetailFailed
        // on failure.
        mPresenter.getOrderDetail(mOrderSN);
    }

    @Override
    public void showOrderDetail(final OrderDetail orderDetail) {
        // Every successful load, from any trigger, clears the pull indicator and swaps the loading
        // layout to content before the views are filled.
        mPrsOrderDetail.setRefreshing(false);
        mLoadingLayout.showContent();
        mOsvOrderStatus.setOrderDetail(orderDetail);
        mOsavOrderAddress.setOrderDetail(orderDetail);
        mOlmvOrderLeaveMessage.setOrderDetail(orderDetail);
        // Applied after setOrderDetail so the message text ends up in this colour.
        mOlmvOrderLeaveMessage.setTextColor(getResources().getColor(R.color.color_FF5434));
        mOpvOrderProducts.setProducts(orderDetail.getSubBizOrders());
        mTvOrderShopName.setText(orderDetail.getEntityName());
        mOivOrderInfo.setOrderDetail(orderDetail);
        mOpvOrderPrice.setOrderDetail(orderDetail);
        mObvOrderButtons.setButtons(orderDetail.getDownButtons());
        mOmvOrderMemo.setOrderMemo(orderDetail.getRemark());
        // The label is joined with whatever getButtonComplaint returns, so a null number displays
        // as the text null.
        mTvOrderServicePhone.setText("投诉电话：" + orderDetail.getButtonComplaint());
        // These listeners capture the orderDetail from this call; each reload replaces them, so
        // taps always use the most recently loaded numbers.
        mTvOrderServicePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.call(mContext, orderDetail.getButtonComplaint());
            }
        });
        mFlOrderContactBuyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取买家IM信息并跳转至聊天界面
                AnalyticsManager.onEvent(mContext, "b_ordercontact");
                // The buyer's chat account is fetched through the presenter, which then calls
                // gotoChat with the result.
                mPresenter.getUserIM(mOrderSN);
            }
        });
        mFlOrderCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 联系买家(拨打电话)
                AnalyticsManager.onEvent(mContext, "b_ordercall");
                // Dials the buyer number from the loaded order, not the complaint number shown
                // below.
                IntentUtils.call(mContext, orderDetail.getButtonCall());
            }
        });
        mOmvOrderMemo.setOnMemoSaveClickListener(new OrderMemoView.OnMemoSaveClickListener() {
            @Override
            public void onMemoSaveClick(String remark) {
                mPresenter.updateMemo(mOrderSN, remark);
            }
        });
        final RecyclerView recyclerView = mOpvOrderProducts.getRecyclerView();
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(mContext, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Assumes the products view installs an OrderProductAdapter; the position indexes
                // straight into its items.
                OrderProductAdapter adapter = (OrderProductAdapter) recyclerView.getAdapter();
                String url = adapter.getItem(position).getProdUrl();
                if (!TextUtils.isEmpty(url)) {
                    // Only the {id} placeholder is filled, with the product id rather than the
                    // order serial; an empty product url ignores the tap.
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
        findViewById(R.id.ll_order_detail_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shop's visitor page by entity id, with showchat=true added as a query
                // parameter.
                String url = "sylarel://visitorInfo?id=" + orderDetail.getEntityId() + "&showchat=true";
                Routers.open(url, mContext);
            }
        });
    }

    @Override
    public void getOrderDetailFailed() {
        mPrsOrderDetail.setRefreshing(false);
        // Shows the error state, whose retry listener triggers the next fetch.
        mLoadingLayout.showError();
    }

    @Override
    public void updateMemoSuccess() {
        // Only confirms success; the memo view keeps the text the seller typed, and the order is
        // not reloaded here.
        ToastUtils.showShortToast(mContext, "更新备忘成功");
    }

    /**
     * MAIN thread mode makes the re-fetch, and the view updates it leads to, start on the UI
     * thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStatusChanged(RefreshOrderInfoEvent event) {
        mPresenter.getOrderDetail(mOrderSN);
    }

    @Override
    public void gotoChat(ChatUser chatUser) {
        // Opens the chat session keyed by the buyer's account id returned from getUserIM.
        Routers.openSession(this, chatUser.getAccid());
    }
}
