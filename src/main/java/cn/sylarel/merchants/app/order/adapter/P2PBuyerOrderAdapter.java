/*
 * Binds each order card in the buyer's order list: creation time, status text, product list,
 * amounts, and a row of action buttons built from the order's button data. Taps on the card, the
 * product area or the product list open the buyer order detail screen for the order's biz id. Each
 * action button routes to a screen or dialog: pay, refund, logistics, evaluation, detail, or the
 * confirm-receipt fragment. That fragment is shown only after every sub-order passes a
 * refund-status check. Closing an order is handed to the hosting P2PBuyerOrderActivity, which the
 * constructor requires and also uses as context and fragment manager source.
 */
package cn.sylarel.merchants.app.order.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.activity.LogisticsInformationActivity;
import cn.sylarel.merchants.app.order.activity.OrderEvaluteActivity;
import cn.sylarel.merchants.app.order.activity.P2PBuyerOrderActivity;
import cn.sylarel.merchants.app.order.activity.PayActivity;
import cn.sylarel.merchants.app.order.activity.buyer.BuyerOrderDetailActivity;
import cn.sylarel.merchants.app.order.activity.buyer.BuyerRefundDetailActivity;
import cn.sylarel.merchants.app.order.activity.buyer.RefundChooseGoodsActivity;
import cn.sylarel.merchants.app.order.fragment.EnsureOrderFragment;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;
import cn.sylarel.merchants.app.order.model.response.OrderInfo;
import cn.sylarel.merchants.app.order.views.BuyerOrderAmountView;
import cn.sylarel.merchants.app.order.views.BuyerOrderButtonsView;
import cn.sylarel.merchants.app.order.views.BuyerOrderProductsView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class P2PBuyerOrderAdapter extends QuickRecyclerAdapter<OrderInfo> {
    /**
     * Kept as the host Activity so screens and dialogs are started from an Activity.
     */
    private Activity mContext;
    private FragmentManager mFragmentManager;
    /**
     * The same host activity, acting as the receiver of close-order requests.
     */
    private P2PBuyerOrderActivity mOnCloseOrderListener;

    public P2PBuyerOrderAdapter(P2PBuyerOrderActivity context) {
        super(context, R.layout.item_p2p_buyer_order);
        this.mContext = context;
        mFragmentManager = context.getSupportFragmentManager();
        mOnCloseOrderListener = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, final OrderInfo item, int position) {
        holder.setText(R.id.tv_p2p_buyer_time, item.getCreateTime())
                .setText(R.id.tv_p2p_buyer_status, item.getStatusV());
        BuyerOrderButtonsView buttonsView = (BuyerOrderButtonsView) holder.getView(R.id.obv_p2p_buyer_buttons);

        if (CollectionUtils.isNullOrEmpty(item.getButtons())) { // 控制是否有操作按钮显示
            buttonsView.setVisibility(View.GONE);
        } else {
            buttonsView.setVisibility(View.VISIBLE);
            buttonsView.setButtons(item.getButtons());
        }
        BuyerOrderProductsView productsView = (BuyerOrderProductsView) holder.getView(R.id.opv_p2p_buyer_products);
        productsView.setStorage(item.getStorage()); // 控制产品中间布局是否有合并发货
        productsView.setProducts(item.getSubBizOrders());
        // Returning true consumes each event that reaches the nested list's own touch handler. Any
        // gesture ending with ACTION_UP there, a drag included, opens the order detail.
        productsView.getRecyclerView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    BuyerOrderDetailActivity.start(mContext, item.getBizOrderId());
                }
                return true;
            }
        });
        holder.getView(R.id.opv_p2p_buyer_products).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BuyerOrderDetailActivity.start(mContext, item.getBizOrderId());
            }
        });
        BuyerOrderAmountView amountView = (BuyerOrderAmountView) holder.getView(R.id.oav_p2p_buyer_amount);
        amountView.setOrderInfo(item);
        // The card itself leads to the same detail screen as the product area.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyerOrderDetailActivity.start(mContext, item.getBizOrderId());
            }
        });
        buttonsView.setOnButtonClickListener(new BuyerOrderButtonsView.OnButtonClickListener() {
            @Override
            public void onOrderCloseClick() {
                if (mOnCloseOrderListener != null) {
                    mOnCloseOrderListener.onCloseOrderClick(item.getBizOrderId());
                }
            }

            @Override
            public void onPayClick() {
                PayActivity.start(mContext, item.getFinalPrice(), item.getBizOrderId(), 0);
            }

            @Override
            public void onRefundClick() {
                RefundChooseGoodsActivity.startActivity(mContext, item.getBizOrderId());
            }

            @Override
            public void onOrderInfoClick() {
                BuyerOrderDetailActivity.start(mContext, item.getBizOrderId());
            }

            @Override
            public void onDeliveryClick(String middleOrderId) {
                // middleOrderId is not used; logistics always open for the whole biz order with
                // the flag false.
                LogisticsInformationActivity.start(mContext, item.getBizOrderId(), false);
            }

            @Override
            public void onEnsureClick() {
                // If any sub-order has a refund status other than 0, 4, 14 or 17, a blocking
                // dialog is shown and the method returns before the fragment is created. For
                // example, statuses [0, 4] pass, while [0, 3] stop at the second product.
                for (OrderDetail.ProductBean subBizOrder : item.getSubBizOrders()) {
                    int refundStatus = subBizOrder.getRefundStatus();
                    if (refundStatus != 0 && refundStatus != 4 && refundStatus != 14 && refundStatus != 17) {
                        new AlertDialog.Builder(mContext)
                                .setMessage("当前订单有产品正在退款中，不可进行确认收货操作")
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                        return;
                    }
                }
                EnsureOrderFragment ensureOrderFragment = new EnsureOrderFragment();
                // The fragment is told it was opened from the list and gets its type from
                // getIsConfirm; it is shown without a fragment tag.
                ensureOrderFragment.setOrderId(item.getBizOrderId(), "list");
                ensureOrderFragment.setType(item.getIsConfirm());
                ensureOrderFragment.show(mFragmentManager, null);
            }

            @Override
            public void onEvaluateClick() {
                OrderEvaluteActivity.start(mContext, item.getBizOrderId());
            }

            @Override
            public void onEvaluateDoneClick(String url) {
                if (!TextUtils.isEmpty(url)) {
                    // Both placeholder spellings are filled with the biz order id, so a template
                    // using either one opens for this order. A URL without them is opened
                    // unchanged, and an empty one does nothing.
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
                // Passes the order's refund id along with its biz id to the refund detail screen.
                BuyerRefundDetailActivity.start(mContext, item.getBizOrderId(), item.getRefundId());
            }

            @Override
            public void onCancelRefundClick() {

            }

            @Override
            public void onUrgeShipment() {

            }

            @Override
            public void onUrgeSellersClick() {

            }

            @Override
            public void onContactSller2Click() {

            }
        });
    }
}
