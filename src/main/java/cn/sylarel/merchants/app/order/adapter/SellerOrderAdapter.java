/*
 * Binds order summaries into a recycler list and sends each tap on a row to the matching order
 * screen. The int set through setmStatus switches the list into mode 4. In that mode the title
 * shows the refund status, the supplier button bar holds only a refund-detail button, and row taps
 * open the refund detail instead of the order detail. For each row, convert picks one of two
 * button bars by account type: suppliers get OrderButtonsView with seller actions, and all other
 * accounts get BuyerOrderButtonsView with buyer actions. Products, amount and refund sub-views are
 * filled from the same item, and close or refund-and-close requests go to the optional
 * OnCloseOrderListener.
 */
package cn.sylarel.merchants.app.order.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.activity.ConfirmOrderActivity;
import cn.sylarel.merchants.app.order.activity.DeliverActivity;
import cn.sylarel.merchants.app.order.activity.LogisticsInformationActivity;
import cn.sylarel.merchants.app.order.activity.OrderEvaluteActivity;
import cn.sylarel.merchants.app.order.activity.PayActivity;
import cn.sylarel.merchants.app.order.activity.SellerEvaluateActivity;
import cn.sylarel.merchants.app.order.activity.buyer.BuyerOrderDetailActivity;
import cn.sylarel.merchants.app.order.activity.buyer.BuyerRefundDetailActivity;
import cn.sylarel.merchants.app.order.activity.buyer.RefundChooseGoodsActivity;
import cn.sylarel.merchants.app.order.activity.seller.SellerOrderDetailActivity;
import cn.sylarel.merchants.app.order.activity.seller.SellerRefundDetailActivity;
import cn.sylarel.merchants.app.order.fragment.EnsureOrderFragment;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;
import cn.sylarel.merchants.app.order.model.response.OrderInfo;
import cn.sylarel.merchants.app.order.utils.OnCloseOrderListener;
import cn.sylarel.merchants.app.order.views.BuyerOrderButtonsView;
import cn.sylarel.merchants.app.order.views.OrderAmountView;
import cn.sylarel.merchants.app.order.views.OrderButtonsView;
import cn.sylarel.merchants.app.order.views.OrderProductsView;
import cn.sylarel.merchants.app.order.views.OrderRefundView;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * @description 订单列表适配器
 **/
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class SellerOrderAdapter extends QuickRecyclerAdapter<OrderInfo> {

    /**
     * Null when the one-argument constructor is used; each callback checks it before forwarding a
     * close request.
     */
    private OnCloseOrderListener mOnCloseOrderListener;

    /**
     * Needed only by the buyer confirm-receipt action, which shows EnsureOrderFragment on it; the
     * one-argument constructor leaves it null.
     */
    private FragmentManager mFragmentManager;

    /**
     * List mode shared by every row and forwarded to the product and refund sub-views; 4 selects
     * the refund variant of titles, buttons and tap targets.
     */
    private int mStatus;

    public void setmStatus(int status) {
        this.mStatus = status;
        // The mode changes every row's title, buttons and click targets, so all bound rows must
        // rebind.
        notifyDataSetChanged();
    }

    public SellerOrderAdapter(Context context) {
        super(context, R.layout.item_seller_order);
    }


    public SellerOrderAdapter(Context context, OnCloseOrderListener close, FragmentManager mFragmentManager) {
        super(context, R.layout.item_seller_order);
        this.mOnCloseOrderListener = close;
        this.mFragmentManager = mFragmentManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderInfo item, int position) {
        // In mode 4 the status column shows the refund status text rather than the order status.
        if (mStatus == 4) {
            helper.setText(R.id.tv_order_shop_name, item.getEntityName())
                    .setText(R.id.tv_order_status, item.getRefundStatusDesc());
        } else {
            helper.setText(R.id.tv_order_shop_name, item.getEntityName())
                    .setText(R.id.tv_order_status, item.getStatusV());
        }
        final OrderButtonsView orderButtonsView = helper.getView(R.id.obv_order_buttons);
        BuyerOrderButtonsView buyerOrderButtonsView = helper.getView(R.id.obv_buyer_order_buttons);
        TextView tvOverdueStatus = helper.getView(R.id.tv_overdue_status);
        // All three are reset to hidden first because holders are recycled; they become visible
        // only when the item has buttons, so a row with a null or empty button list shows no
        // buttons at all.
        tvOverdueStatus.setVisibility(View.GONE);
        orderButtonsView.setVisibility(View.GONE);
        buyerOrderButtonsView.setVisibility(View.GONE);
        if (!CollectionUtils.isNullOrEmpty(item.getButtons())) {
            // Account types are compared by code; only SUPPLIER gets the seller bar, and any other
            // type falls through to the buyer bar.
            if (AccountManager.getInstance().getCurrentAccountType().getCode() == AccountType.SUPPLIER.getCode()) {
                orderButtonsView.setVisibility(View.VISIBLE);
                if (mStatus == 4) {
                    // A separate list holding only the refund button is shown. The item keeps its
                    // own buttons for later binds in another mode.
                    ArrayList<OrderDetail.ButtonBean> refundButtons = new ArrayList<OrderDetail.ButtonBean>();
                    refundButtons.add(new OrderDetail.ButtonBean("退款详情", "handleRefund1", 2));
                    orderButtonsView.setButtons(refundButtons);
                } else {
                    orderButtonsView.setButtons(item.getButtons());
                }
                // The overdue badge shows only for order status 3 with a late status other than
                // -1; late status 0 gets the about-to-be-overdue text and any other value gets the
                // overdue text.
                if (item.getLateStatus() != -1 && item.getStatus() == 3) {
                    tvOverdueStatus.setVisibility(View.VISIBLE);
                    if (item.getLateStatus() == 0) {
                        tvOverdueStatus.setText("即将逾期");
                    } else {
                        tvOverdueStatus.setText("已逾期");
                    }
                }
                // Each override calls super first, then opens the screen for this row's order id.
                orderButtonsView.setOnButtonClickListener(new OrderButtonsView.SimpleButtonClickListener() {
                    @Override
                    public void onOrderConfirmClick() {
                        super.onOrderConfirmClick();
                        ConfirmOrderActivity.start(mContext, item.getBizOrderId());
                    }

                    @Override
                    public void onUpdatePriceClick() {
                        super.onUpdatePriceClick();
                        // Price changes reuse the confirm screen with the same order id.
                        ConfirmOrderActivity.start(mContext, item.getBizOrderId());
                    }

                    @Override
                    public void onOrderCloseClick() {
                        super.onOrderCloseClick();
                        if (null != mOnCloseOrderListener) {
                            mOnCloseOrderListener.onCloseOrderClick(item.getBizOrderId());
                        }
                    }

                    @Override
                    public void onRefundAndCloseClick() {
                        super.onRefundAndCloseClick();
                        if (null != mOnCloseOrderListener) {
                            mOnCloseOrderListener.onRefundAndCloseClick(item.getBizOrderId());
                        }
                    }

                    @Override
                    public void onEvaluateClick() {
                        super.onEvaluateClick();
                        SellerEvaluateActivity.start(mContext, item.getBizOrderId());
                    }

                    @Override
                    public void onOrderDetailClick() {
                        super.onOrderDetailClick();
                        SellerOrderDetailActivity.start(mContext, item.getBizOrderId());
                    }

                    @Override
                    public void onRefundClick() {
                        super.onRefundClick();
                        SellerRefundDetailActivity.start(mContext, item.getBizOrderId(), item.getRefundId());
                    }

                    @Override
                    public void onOrderDeliveryClick() {
                        super.onOrderDeliveryClick();
                        DeliverActivity.start(mContext, item.getBizOrderId());
                    }

                    @Override
                    public void onEvaluateInfoClick(String url) {
                        super.onEvaluateInfoClick(url);
                        // Only a non-empty URL is routed, after its {bizOrderId} placeholder is
                        // replaced with this row's order id; for order A1, a URL ending in
                        // ?order={bizOrderId} becomes ?order=A1.
                        if (!TextUtils.isEmpty(url)) {
                            if (url.contains("{bizOrderId}")) {
                                url = url.replace("{bizOrderId}", item.getBizOrderId());
                            }
                            Routers.open(url, mContext);
                        }
                    }

                    @Override
                    public void onDeliveryInfoClick(String url) {
                        super.onDeliveryInfoClick(url);
                        // Order statuses 6 and 7 pass false as the third argument, and every other
                        // status passes true.
                        if (item.getStatus() == 6 || item.getStatus() == 7) {
                            LogisticsInformationActivity.start(mContext, item.getBizOrderId(), false);
                        } else {
                            LogisticsInformationActivity.start(mContext, item.getBizOrderId(), true);
                        }


                    }
                });
            } else {
                buyerOrderButtonsView.setVisibility(View.VISIBLE);
                // The buyer bar always gets the item's full button list; mode 4 does not change
                // it.
                buyerOrderButtonsView.setButtons(item.getButtons());
                buyerOrderButtonsView.setOnButtonClickListener(new BuyerOrderButtonsView.OnButtonClickListener() {
                    @Override
                    public void onOrderInfoClick() {
                        BuyerOrderDetailActivity.start(mContext, item.getBizOrderId());
                    }

                    @Override
                    public void onRefundClick() {
                        RefundChooseGoodsActivity.startActivity(mContext, item.getBizOrderId());
                    }

                    @Override
                    public void onDeliveryClick(String url) {
                        // The URL argument is not used here; logistics opens with false for every
                        // buyer order.
                        LogisticsInformationActivity.start(mContext, item.getBizOrderId(), false);
                    }

                    @Override
                    public void onOrderCloseClick() {
                        if (null != mOnCloseOrderListener) {
                            mOnCloseOrderListener.onCloseOrderClick(item.getBizOrderId());
                        }
                    }

                    @Override
                    public void onPayClick() {
                        PayActivity.start(mContext, item.getFinalPrice(),
                                item.getBizOrderId(), 0);
                    }

                    @Override
                    public void onUrgeShipment() {

                    }


                    @Override
                    public void onEnsureClick() {
                        // Receipt is blocked while any sub-order has a refund status other than 0,
                        // 4, 14 or 17. For example, a product at refund status 2 shows the dialog,
                        // and the return stops before the fragment is created. A null sub-order
                        // list skips the check entirely.
                        if (item.getSubBizOrders() != null) {
                            for (OrderDetail.ProductBean productBean : item.getSubBizOrders()) {
                                int refundStatus = productBean.getRefundStatus();
                                if (refundStatus != 0 && refundStatus != 4 && refundStatus != 14 && refundStatus != 17) {

                                    new AlertDialog.Builder(mContext)
                                            .setMessage("当前订单有产品正在退款中，不可进行确认收货操作")
                                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).show();
                                    return;
                                }
                            }
                        }
                        // The confirm-receipt fragment is tagged with the list source and the
                        // item's confirm type, and shown on the FragmentManager from the
                        // three-argument constructor.
                        EnsureOrderFragment ensureOrderFragment = new EnsureOrderFragment();
                        ensureOrderFragment.setOrderId(item.getBizOrderId(), "list");
                        ensureOrderFragment.setType(item.getIsConfirm());
                        ensureOrderFragment.show(mFragmentManager, null);
                    }


                    @Override
                    public void onEvaluateClick() {
                        OrderEvaluteActivity.start(mContext, item.getBizOrderId());
                    }

                    @Override
                    public void onContactSller2Click() {

                    }

                    @Override
                    public void onUrgeSellersClick() {

                    }

                    @Override
                    public void onEvaluateDoneClick(String url) {
                        // Non-empty URLs have both the {orderId} and {bizOrderId} placeholders
                        // replaced with the order id before routing.
                        if (!TextUtils.isEmpty(url)) {
                            if (url.contains("{orderId}")) {
                                url = url.replace("{orderId}", item.getBizOrderId());
                            }
                            if (url.contains("{bizOrderId}")) {
                                url = url.replace("{bizOrderId}", item.getBizOrderId());
                            }
                            Routers.open(url, mContext);
                        }
                    }

                    @Override
                    public void onRefundIngClick() {
                        BuyerRefundDetailActivity.start(mContext, item.getBizOrderId(), item.getRefundId());
                    }

                    @Override
                    public void onCancelRefundClick() {

                    }
                });
            }
        }
        OrderProductsView orderProductsView = helper.getView(R.id.opv_order_products);
        orderProductsView.setmStatus(mStatus);
        orderProductsView.setStorage(item.getStorage());

        // The parent order's status is copied onto each sub-order before display, so product rows
        // can read it from their own bean; this changes the item's product beans in place.
        if (item.getSubBizOrders()!=null){
            if (item.getSubBizOrders().size()>0){
                for (int i = 0; i < item.getSubBizOrders().size(); i++) {
                    item.getSubBizOrders().get(i).setStatus(item.getStatus());
                }
            }
            orderProductsView.setProducts(item.getSubBizOrders());
        } else {
            // An empty list replaces any products left over from the order this holder showed
            // before.
            orderProductsView.setProducts(new ArrayList<OrderDetail.ProductBean>());
        }
        OrderAmountView orderAmountView = helper.getView(R.id.oav_order_amount);
        orderAmountView.setOrderInfo(item);
        // The listener returns true for every event, so the product list consumes all touches
        // itself and neither scrolls nor delivers taps to its children; ACTION_UP opens the same
        // screen as a tap on the row.
        orderProductsView.getRecyclerView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mStatus == 4) {
                        SellerRefundDetailActivity.start(mContext, item.getBizOrderId(), item.getRefundId());
                    } else {
                        SellerOrderDetailActivity.start(mContext, item.getBizOrderId());
                    }
                }
                return true;
            }
        });
        // Mode 4 opens the refund detail with the order and refund ids; any other mode opens the
        // seller order detail.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStatus == 4) {
                    SellerRefundDetailActivity.start(mContext, item.getBizOrderId(), item.getRefundId());
                } else {
                    SellerOrderDetailActivity.start(mContext, item.getBizOrderId());
                }
            }
        });
        helper.getView(R.id.ll_order_detail_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /** 供应商跳转访客信息，其他跳转店铺详情 */
                if (AccountManager.getInstance().getCurrentAccountType().getCode() == AccountType.SUPPLIER.getCode()) {
                    // Suppliers open the visitor-info route for the entity id with the bottom-bar
                    // and source flags; other accounts open the shop detail on its first tab.
                    Routers.open("sylarel://visitorInfo?id=" + item.getEntityId()
                            + "&key_show_bottom=true&key_source=3", mContext);
                } else {
                    Routers.open("sylarel://shopDetail?id=" + item.getEntityId() + "&tab=0", mContext);
                }

            }
        });
        // The refund view receives the amount view and the list mode as well as the item.
        OrderRefundView orv = helper.getView(R.id.orv_order_refund);
        orv.setRefundInfo(item, orderAmountView, mStatus);

    }
}
