/*
 * Shows a buyer's view of one order and routes every action on it. The order id arrives as an
 * intent extra and the presenter loads the order. showOrderDetail then fills the child views and
 * binds all click handlers to that loaded order. Reloads come from the loading layout's retry,
 * from pull-to-refresh and from RefreshOrderInfoEvent, and each calls getOrderDetail with the same
 * id. Several paths end in getUserIM: the contact button, ConnectSellerEvent, a successful seller
 * notice and the urge-shipment dialog. The presenter's answer reaches gotoChat, which opens a chat
 * session tied to this order.
 */
package cn.sylarel.merchants.app.order.activity.buyer;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.CellPhoneLogManager;
import cn.sylarel.lib.base.model.response.ChatUser;
import cn.sylarel.lib.base.utils.IntentUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshLayout;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.activity.LogisticsInformationActivity;
import cn.sylarel.merchants.app.order.activity.OrderEvaluteActivity;
import cn.sylarel.merchants.app.order.activity.PayActivity;
import cn.sylarel.merchants.app.order.fragment.CloseBuyerOrderFragment;
import cn.sylarel.merchants.app.order.fragment.EnsureOrderFragment;
import cn.sylarel.merchants.app.order.fragment.UrgeShipmentFragment;
import cn.sylarel.merchants.app.order.model.event.ConnectSellerEvent;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoEvent;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderListEvent;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;
import cn.sylarel.merchants.app.order.presenter.BuyerOrderDetailContract;
import cn.sylarel.merchants.app.order.presenter.BuyerOrderDetailPresenter;
import cn.sylarel.merchants.app.order.views.BuyerOrderButtonsView;
import cn.sylarel.merchants.app.order.views.BuyerOrderInfoView;
import cn.sylarel.merchants.app.order.views.BuyerOrderPriceView;
import cn.sylarel.merchants.app.order.views.BuyerOrderProductsDetailsView;
import cn.sylarel.merchants.app.order.views.BuyerOrderStatusView;
import cn.sylarel.merchants.app.order.views.OrderLeaveMessageView;
import cn.sylarel.merchants.app.order.views.OrderShippingAddressView;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class BuyerOrderDetailActivity extends BaseActivity<BuyerOrderDetailPresenter> implements BuyerOrderDetailContract.View {

    /**
     * Intent extra key shared by start and getExtras, so the id written by one is the id read by
     * the other.
     */
    private final static String ORDER_SN = "id";
    private OrderShippingAddressView mOsavOrderAddress;
    private OrderLeaveMessageView mOlmvOrderLeaveMessage;
    private TextView mTvOrderShopName;
    private BuyerOrderProductsDetailsView mOpvOrderProducts;
    private BuyerOrderButtonsView mObvOrderButtons;
    private BuyerOrderInfoView mOivOrderInfo;
    private BuyerOrderPriceView mOpvOrderPrice;
    private View mFlOrderCallPhone, mFlOrderContactBuyer;
    private TextView mTvOrderServicePhone;
    private PullToRefreshLayout mPrsOrderDetail;
    /**
     * Set in onCreate and read only inside click handlers, so it is filled by the time they run.
     */
    private BuyerOrderDetailActivity mActivity;
    private BuyerOrderStatusView mOsvOrderStatus;
    private LoadingLayout mLoadingLayout;
    private String mOrderSN;
    /**
     * Read from the "status" extra. start never puts that key, so after a launch through start it
     * holds 0, the value Bundle.getInt returns for a missing key.
     */
    private int status;
    private ClipboardManager mClipboardManager;
    private TextView tvBuyerOrderCopy;

    /**
     * Launches the screen for one order; only the id goes into the intent, under ORDER_SN.
     */
    public static void start(Context context, String id) {
        Intent starter = new Intent(context, BuyerOrderDetailActivity.class);
        starter.putExtra(ORDER_SN, id);
        context.startActivity(starter);
    }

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
        mLoadingLayout = findViewById(R.id.loading_layout);
        mOsavOrderAddress = findViewById(R.id.osav_order_address);
        mOlmvOrderLeaveMessage = findViewById(R.id.olmv_order_leave_message);
        mTvOrderShopName = findViewById(R.id.tv_order_shop_name);
        mOpvOrderProducts = findViewById(R.id.opv_order_products);
        mObvOrderButtons = findViewById(R.id.obv_order_buttons);
        mOivOrderInfo = findViewById(R.id.oiv_order_info);
        tvBuyerOrderCopy = findViewById(R.id.tv_buyer_order_copy);
        mOpvOrderPrice = findViewById(R.id.opv_order_price);
        mOsvOrderStatus = findViewById(R.id.osv_order_status);
        mFlOrderCallPhone = findViewById(R.id.fl_order_call_phone);
        mFlOrderContactBuyer = findViewById(R.id.fl_order_contact_buyer);
        mTvOrderServicePhone = findViewById(R.id.tv_order_service_phone);
        mPrsOrderDetail = findViewById(R.id.prs_order_detail);
        // Kept for the copy-order-number action bound in showOrderDetail.
        mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    protected void registerListeners() {
        // Retry after a failed load asks for the same order id, so mOrderSN must already have been
        // set by getExtras.
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.getOrderDetail(mOrderSN);
            }
        });
    }

    @Override
    protected void getExtras(Bundle extras) {
        status = extras.getInt("status");
        mOrderSN = extras.getString(ORDER_SN);
    }

    @Override
    protected void doAction() {
        // Starts the first load. It relies on getExtras having set mOrderSN beforehand; otherwise
        // the presenter is asked for a null id.
        mPresenter.getOrderDetail(mOrderSN);
    }

    /**
     * Presenter callback with a loaded order. It stops the refresh spinner, switches the loading
     * layout to content, hands the order to each child view and then rebinds every click handler.
     * The handlers capture this orderDetail, so each reload replaces them with handlers that read
     * the newest data.
     */
    @Override
    public void showOrderDetail(final OrderDetail orderDetail) {
        mPrsOrderDetail.setRefreshing(false);
        mLoadingLayout.showContent();
        // Declared final so the anonymous button handler can read it later, when onEnsureClick
        // scans it for refunds in progress.
        final List<OrderDetail.ProductBean> subOrderList = orderDetail.getSubBizOrders();
        mOsvOrderStatus.setOrderDetail(orderDetail);
        mOsavOrderAddress.setOrderDetail(orderDetail);
        mOlmvOrderLeaveMessage.setOrderDetail(orderDetail);
        mOpvOrderProducts.setProducts(orderDetail.getBizOrderId(), orderDetail.getStatus(), subOrderList);
        mTvOrderShopName.setText(orderDetail.getEntityName());
        // 订单信息
        mOivOrderInfo.setOrderDetail(orderDetail);
        mOpvOrderPrice.setOrderDetail(orderDetail, orderDetail.getStatus());
        mObvOrderButtons.setButtons(orderDetail.getDownButtons());
        // The complaint number from getButtonComplaint is shown with a label and is also the
        // number dialled on tap.
        mTvOrderServicePhone.setText("投诉电话：" + orderDetail.getButtonComplaint());
        mTvOrderServicePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.call(mContext, orderDetail.getButtonComplaint());
            }
        });
        //联系卖家
        mFlOrderContactBuyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.onEvent(BuyerOrderDetailActivity.this, "c_ordercontact");
                // Fetches the chat user for this order; the presenter's answer comes back through
                // gotoChat.
                mPresenter.getUserIM(mOrderSN);
            }
        });
        //打电话
        mFlOrderCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.onEvent(BuyerOrderDetailActivity.this, "c_odercall");
                // The call is logged with the order and entity ids before the dialler opens.
                CellPhoneLogManager.getInstance().makeReceivePhone(orderDetail.getButtonCall(), "2001", orderDetail.getBizOrderId(), orderDetail.getEntityId());
                IntentUtils.call(mContext, orderDetail.getButtonCall());
            }
        });
        //店铺
        mTvOrderShopName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shop page from the URL carried in the order.
                Routers.open(orderDetail.getEntityUrl(), mContext);
            }
        });
        // 底部按钮的点击事件
        mObvOrderButtons.setOnButtonClickListener(new BuyerOrderButtonsView.OnButtonClickListener() {
            @Override
            public void onOrderCloseClick() {
                // The dialog collects a close reason, and closeOrder is sent only when the user
                // confirms in it. Success is reported through closeOrderSuccess.
                CloseBuyerOrderFragment closeBuyerOrderFragment = CloseBuyerOrderFragment.newInstance();
                closeBuyerOrderFragment.setOnCloseOrderClickListener(new CloseBuyerOrderFragment.OnCloseOrderClickListener() {
                    @Override
                    public void onCloseOrderClick(String closeReason) {
                        mPresenter.closeOrder(mOrderSN, closeReason);
                    }
                });
                closeBuyerOrderFragment.show(getSupportFragmentManager(), null);
            }

            @Override
            public void onPayClick() {
                //支付
                PayActivity.start(mActivity, orderDetail.getFinalPrice(), orderDetail.getBizOrderId(),1);
            }

            @Override
            public void onRefundClick() {    // 申请退款 选择商品
                RefundChooseGoodsActivity.startActivity(mActivity, orderDetail.getBizOrderId());
            }

            @Override
            public void onCancelRefundClick() {    // 取消退款
            }

            @Override
            public void onRefundIngClick() {
                // 退款中
            }

            @Override
            public void onDeliveryClick(String expressId) {
                // The logistics screen is opened by mOrderSN, not by the express id passed in.
                LogisticsInformationActivity.start(mContext, mOrderSN, false);

            }

            @Override
            public void onEnsureClick() {
                //确认收货 是否有产品在退款中
                for (OrderDetail.ProductBean productBean : subOrderList) {
                    int refundStatus = productBean.getRefundStatus();
                    if (refundStatus != 0 && refundStatus != 4 && refundStatus != 14 && refundStatus != 17) {
                        new AlertDialog.Builder(mContext).setMessage("当前订单有产品正在退款中，不可进行确认收货操作").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                        return;
                    }
                }
                EnsureOrderFragment ensureOrderFragment = new EnsureOrderFragment();
                // The fragment gets the order id, the string "detail" and the order's confirm type
                // from getIsConfirm.
                ensureOrderFragment.setOrderId(orderDetail.getBizOrderId(), "detail");
                ensureOrderFragment.setType(orderDetail.getIsConfirm());
                ensureOrderFragment.show(getSupportFragmentManager(), null);
            }

            @Override
            public void onEvaluateClick() {
                //去评价
                OrderEvaluteActivity.start(mActivity, orderDetail.getBizOrderId());
            }

            @Override
            public void onEvaluateDoneClick(String evaluteUrl) {
                //晒单评价
                if (!TextUtils.isEmpty(evaluteUrl)) {
                    if (evaluteUrl.contains("{orderId}")) {
                        evaluteUrl = evaluteUrl.replace("{orderId}", mOrderSN);
                    }
                    if (evaluteUrl.contains("{bizOrderId}")) {
                        evaluteUrl = evaluteUrl.replace("{bizOrderId}", mOrderSN);
                    }
                    Routers.open(evaluteUrl, mContext);
                }
            }

            @Override
            public void onOrderInfoClick() {    // 订单信息

            }

            @Override
            public void onContactSller2Click() {    // 提醒卖家
                // The positive button only dismisses. The negative button sends noticeSeller, and
                // noticeSellerSuccess then opens the chat through getUserIM.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(mActivity.getResources().getString(R.string.urged_successfully));
                builder.setMessage(mActivity.getResources().getString(R.string.notify_seller));
                builder.setPositiveButton(mActivity.getResources().getString(R.string.good), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setNegativeButton(mActivity.getResources().getString(R.string.contact_the_seller), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mPresenter.noticeSeller(mOrderSN);
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            }


            @Override
            public void onUrgeSellersClick() {    // 催卖家
                // Same dialog and the same notice-then-chat flow as onContactSller2Click.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(mActivity.getResources().getString(R.string.urged_successfully));
                builder.setMessage(mActivity.getResources().getString(R.string.notify_seller));
                builder.setPositiveButton(mActivity.getResources().getString(R.string.good), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setNegativeButton(mActivity.getResources().getString(R.string.contact_the_seller), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mPresenter.noticeSeller(mOrderSN);
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            }

            @Override
            public void onUrgeShipment() {
                // The presenter answers through this activity's own onUrgeShipment, which shows
                // the urge-shipment dialog.
                mPresenter.onUrgeShipment(mOrderSN);
            }
        });
        // throttleFirst passes the first tap and drops further taps for one second, so rapid taps
        // copy and toast once. The copied text is the biz order id from the loaded order, not
        // mOrderSN.
        RxView.clicks(tvBuyerOrderCopy)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        mClipboardManager.setPrimaryClip(ClipData.newPlainText("text", orderDetail.getBizOrderId()));
                        ToastUtils.showShortToast(BuyerOrderDetailActivity.this, "复制成功");
                    }
                });
        // Pull-to-refresh reloads the same order, and showOrderDetail ends the spinner when the
        // data arrives.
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
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread. The event's contents are not read, so any posted
     * RefreshOrderInfoEvent reloads mOrderSN.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStatusChanged(RefreshOrderInfoEvent event) {
        mPresenter.getOrderDetail(mOrderSN);
    }

    /**
     * Does the same as the contact button: it logs "c_ordercontact" and fetches the chat user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectSellerEvent(ConnectSellerEvent event) {
        AnalyticsManager.onEvent(BuyerOrderDetailActivity.this, "c_ordercontact");
        mPresenter.getUserIM(mOrderSN);
    }

    @Override
    public void gotoChat(ChatUser chatUser) {
        // Opens the chat with the returned account id and passes mOrderSN, so the session is tied
        // to this order.
        Routers.openSessionWithOrderId(this, chatUser.getAccid(), mOrderSN);
    }

    @Override
    public void closeOrderSuccess() {
        // Posts RefreshOrderListEvent only. This screen subscribes to RefreshOrderInfoEvent, so it
        // does not reload because of this post.
        EventBus.getDefault().post(new RefreshOrderListEvent());
    }

    @Override
    public void updateMemoSuccess() {

    }

    @Override
    public void noticeSellerSuccess() {
        // A successful seller notice goes straight on to fetching the chat user and opening the
        // chat.
        mPresenter.getUserIM(mOrderSN);
    }

    @Override
    public void onUrgeShipment() {
        // Shows the urge-shipment dialog for this order; confirming in it opens the chat through
        // getUserIM.
        UrgeShipmentFragment ensureOrderFragment = UrgeShipmentFragment.newInstance();
        ensureOrderFragment.setOrderId(mOrderSN);
        ensureOrderFragment.setOnEnsureOrderClickListener(new UrgeShipmentFragment.OnEnsureOrderClickListener() {
            @Override
            public void onEnsureOrderClick() {
                mPresenter.getUserIM(mOrderSN);
            }
        });
        ensureOrderFragment.show(getSupportFragmentManager(),null);
    }
}
