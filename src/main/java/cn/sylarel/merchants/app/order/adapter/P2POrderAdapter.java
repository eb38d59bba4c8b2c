/*
 * Binds each order card in the seller's order list: creation time, status text, action buttons,
 * product list and amounts. Every button handler first calls the SimpleButtonClickListener
 * default, then opens the matching seller screen for the order's biz id. Close and
 * refund-and-close are passed to an OnCloseOrderListener instead. The one-argument constructor
 * leaves that listener null, so those two buttons then do nothing beyond the default. Touches on
 * the nested product list open the seller order detail.
 */
package cn.sylarel.merchants.app.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.activity.ConfirmOrderActivity;
import cn.sylarel.merchants.app.order.activity.DeliverActivity;
import cn.sylarel.merchants.app.order.activity.LogisticsInformationActivity;
import cn.sylarel.merchants.app.order.activity.RefundDetailActivity;
import cn.sylarel.merchants.app.order.activity.SellerEvaluateActivity;
import cn.sylarel.merchants.app.order.activity.seller.SellerOrderDetailActivity;
import cn.sylarel.merchants.app.order.model.response.OrderInfo;
import cn.sylarel.merchants.app.order.utils.OnCloseOrderListener;
import cn.sylarel.merchants.app.order.views.OrderAmountView;
import cn.sylarel.merchants.app.order.views.OrderButtonsView;
import cn.sylarel.merchants.app.order.views.OrderProductsView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class P2POrderAdapter extends QuickRecyclerAdapter<OrderInfo> {
    /**
     * Set only by the two-argument constructor and null otherwise.
     */
    private OnCloseOrderListener mOnCloseOrderListener;

    public P2POrderAdapter(Context context) {
        super(context, R.layout.item_p2p_seller_order);
    }

    /**
     * Use this constructor when close and refund-and-close must reach a handler.
     */
    public P2POrderAdapter(Context context, OnCloseOrderListener onCloseOrderListener) {
        super(context, R.layout.item_p2p_seller_order);
        mOnCloseOrderListener = onCloseOrderListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final OrderInfo item, int position) {
        holder.setText(R.id.tv_p2p_seller_time, item.getCreateTime())
                .setText(R.id.tv_p2p_seller_status, item.getStatusV());
        OrderButtonsView buttonsView = (OrderButtonsView) holder.getView(R.id.obv_p2p_seller_buttons);
        if (CollectionUtils.isNullOrEmpty(item.getButtons())) { // 控制是否有操作按钮显示
            buttonsView.setVisibility(View.GONE);
        } else {
            buttonsView.setVisibility(View.VISIBLE);
            buttonsView.setButtons(item.getButtons());
        }
        // The listener is created on each bind and captures this item, so its handlers act on the
        // order shown at that bind.
        buttonsView.setOnButtonClickListener(new OrderButtonsView.SimpleButtonClickListener() {
            @Override
            public void onOrderConfirmClick() {
                super.onOrderConfirmClick();
                ConfirmOrderActivity.start(mContext, item.getBizOrderId());
            }

            @Override
            public void onUpdatePriceClick() {
                super.onUpdatePriceClick();
                // A price change opens the same screen as confirming the order.
                ConfirmOrderActivity.start(mContext, item.getBizOrderId());
            }

            @Override
            public void onOrderCloseClick() {
                super.onOrderCloseClick();
                if (mOnCloseOrderListener != null) {
                    mOnCloseOrderListener.onCloseOrderClick(item.getBizOrderId());
                }
            }

            @Override
            public void onRefundAndCloseClick() {
                super.onRefundAndCloseClick();
                if (mOnCloseOrderListener != null) {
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
                RefundDetailActivity.start(mContext, item.getBizOrderId());
            }

            @Override
            public void onOrderDeliveryClick() {
                super.onOrderDeliveryClick();
                DeliverActivity.start(mContext, item.getBizOrderId());
            }

            @Override
            public void onEvaluateInfoClick(String url) {
                super.onEvaluateInfoClick(url);
                // Only the {bizOrderId} placeholder is filled here, so a URL using {orderId} is
                // opened with that text as it is. An empty URL is ignored.
                if (!TextUtils.isEmpty(url)) {
                    if (url.contains("{bizOrderId}")) {
                        url = url.replace("{bizOrderId}", item.getBizOrderId());
                    }
                    Routers.open(url, mContext);
                }
            }

            @Override
            public void onDeliveryInfoClick(String middleOrderId) {
                // middleOrderId is not used; the logistics screen gets the whole biz order.
                super.onDeliveryInfoClick(middleOrderId);
                // Status 6 or 7 passes false to the logistics screen, and every other status
                // passes true; for example, status 5 opens it with true.
                if (item.getStatus() == 6 || item.getStatus() == 7) {
                    LogisticsInformationActivity.start(mContext, item.getBizOrderId(), false);
                } else {
                    LogisticsInformationActivity.start(mContext, item.getBizOrderId(), true);
                }
            }
        });
        OrderProductsView productsView = (OrderProductsView) holder.getView(R.id.opv_p2p_seller_products);
        productsView.setStorage(item.getStorage()); // 控制产品中间布局是否有合并发货
        productsView.setProducts(item.getSubBizOrders());
        OrderAmountView amountView = (OrderAmountView) holder.getView(R.id.oav_p2p_seller_amount);
        amountView.setOrderInfo(item);
        // Returning true consumes each event reaching the nested list's own touch handler. Any
        // gesture ending with ACTION_UP there, a drag included, opens the seller order detail. No
        // click listener is set on the card itself in this adapter.
        productsView.getRecyclerView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    SellerOrderDetailActivity.start(mContext, item.getBizOrderId());
                }
                return true;
            }
        });
    }
}
