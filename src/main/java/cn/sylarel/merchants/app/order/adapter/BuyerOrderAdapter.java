/*
 * Binds each buyer order into a list row: the shop name and status text, the action buttons, the
 * product list, the amount and refund views, and click handlers that open the detail, refund,
 * payment, logistics, evaluation and shop pages. The owning BuyerOrderListFragment supplies the
 * context and fragment manager when the adapter is built, and it receives the close-order and
 * notify-seller callbacks. One status value, set through setmStatus, puts every row into refund
 * mode. At status 4 a row shows its refund status text and a single refund-detail button, and taps
 * on its products open the refund detail page instead of the order detail page.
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
import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.activity.LogisticsInformationActivity;
import cn.sylarel.merchants.app.order.activity.OrderEvaluteActivity;
import cn.sylarel.merchants.app.order.activity.PayActivity;
import cn.sylarel.merchants.app.order.activity.buyer.BuyerOrderDetailActivity;
import cn.sylarel.merchants.app.order.activity.buyer.BuyerRefundDetailActivity;
import cn.sylarel.merchants.app.order.activity.buyer.RefundChooseGoodsActivity;
import cn.sylarel.merchants.app.order.fragment.BuyerOrderListFragment;
import cn.sylarel.merchants.app.order.fragment.EnsureOrderFragment;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;
import cn.sylarel.merchants.app.order.model.response.OrderInfo;
import cn.sylarel.merchants.app.order.views.BuyerOrderAmountView;
import cn.sylarel.merchants.app.order.views.BuyerOrderButtonsView;
import cn.sylarel.merchants.app.order.views.BuyerOrderProductsView;
import cn.sylarel.merchants.app.order.views.OrderRefundView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class BuyerOrderAdapter extends QuickRecyclerAdapter<OrderInfo> {

    private Context mContext;
    private FragmentManager mFragmentManager;

    /**
     * The owning fragment does two jobs: it supplies the context and fragment manager, and it
     * receives the close-order and notify-seller callbacks from the button bar.
     */
    private BuyerOrderListFragment mOnCloseOrderListener;

    /**
     * The status of the list being shown; convert reads it on every bind, and the value 4 switches
     * rows into refund mode.
     */
    private int mStatus;

    /**
     * Stores the status and rebinds every row, so rows already on screen switch mode at once.
     */
    public void setmStatus(int status) {
        this.mStatus = status;
        notifyDataSetChanged();
    }

    /**
     * The fragment must already be attached, because its context and fragment manager are read
     * only once here. They are kept for starting screens and for showing the confirm-receipt
     * dialog.
     */
    public BuyerOrderAdapter(BuyerOrderListFragment onCloseOrderListener) {
        super(onCloseOrderListener.getContext(), new int[]{
                R.layout.item_orderlist_store,
        });
        this.mContext = onCloseOrderListener.getContext();
        this.mOnCloseOrderListener = onCloseOrderListener;
        this.mFragmentManager = onCloseOrderListener.getFragmentManager();
    }


    /**
     * Called for each row on every bind. Each listener captures the final item, so it acts on the
     * order that was last bound to this holder.
     */
    @Override
    protected void convert(BaseViewHolder holder, final OrderInfo item, int position) {
        // In refund mode the status slot shows the refund status description instead of the normal
        // order status.
        if(mStatus==4){
            holder.setText(R.id.tv_orderlist_name, item.getEntityName()).
                    setText(R.id.tv_orderlist_status, item.getRefundStatusDesc());
        }else{
            holder.setText(R.id.tv_orderlist_name, item.getEntityName()).
                    setText(R.id.tv_orderlist_status, item.getStatusV());
        }
        TextView tvStore = (TextView) holder.getView(R.id.tv_orderlist_name);
        BuyerOrderButtonsView bovButtons = (BuyerOrderButtonsView) holder.getView(R.id.obv_order_buttons);

        if (CollectionUtils.isNullOrEmpty(item.getButtons())) {
            bovButtons.setVisibility(View.GONE);
        } else {
            bovButtons.setVisibility(View.VISIBLE);

            // At status 4 a separate list holding only the refund-detail button is shown; the item
            // keeps its own buttons. Items with no buttons stay hidden and get no button.
            if(mStatus==4){
                ArrayList<OrderDetail.ButtonBean> refundButtons = new ArrayList<OrderDetail.ButtonBean>();
                refundButtons.add(new OrderDetail.ButtonBean("退款详情","refunding2",2));
                bovButtons.setButtons(refundButtons);
            }else{
                bovButtons.setButtons(item.getButtons());
            }
        }


        BuyerOrderProductsView ordProductsView = (BuyerOrderProductsView) holder.getView(R.id.opv_order_products);
        ordProductsView.setStorage(item.getStorage());
        if (item.getSubBizOrders() != null) {
            ordProductsView.setProducts(item.getSubBizOrders());
            ordProductsView.setmStatus(mStatus);
            // The inner product list returns true and so consumes every touch; taps never reach
            // its own items. Any ACTION_UP opens a page, including the end of a scroll that stays
            // on the list.
            ordProductsView.getRecyclerView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (mStatus == 4) {
                            BuyerRefundDetailActivity.start(mContext, item.getBizOrderId(), item.getRefundId());
                        } else {
                            BuyerOrderDetailActivity.start(mContext, item.getBizOrderId());
                        }
                    }
                    return true;
                }

            });
        } else {
            // With no sub-orders the product view is given an empty list rather than null.
            ordProductsView.setProducts(new ArrayList<OrderDetail.ProductBean>());
        }
        ordProductsView = (BuyerOrderProductsView) holder.getView(R.id.opv_order_products);
        // Taps on the product area outside the inner list follow the same status-4 routing as the
        // touch listener above.
        ordProductsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStatus == 4) {
                    BuyerRefundDetailActivity.start(mContext, item.getBizOrderId(), item.getRefundId());
                } else {
                    BuyerOrderDetailActivity.start(mContext, item.getBizOrderId());
                }
            }
        });

        BuyerOrderAmountView orderAmountView = (BuyerOrderAmountView) holder.getView(R.id.oav_order_amount);
        orderAmountView.setOrderInfo(item);


        OrderRefundView orderRefundView = (OrderRefundView) holder.getView(R.id.orv_order_refund);
        orderRefundView.setRefundInfo(item, orderAmountView,mStatus);

        // A tap on the whole row always opens the order detail, even in refund mode. Only the
        // product area routes to refund detail.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyerOrderDetailActivity.start(mContext, item.getBizOrderId());
            }
        });

        View llorderdetailshop = holder.getView(R.id.ll_order_detail_shop);
        // The shop header hands the order's entity URL to the router instead of starting an
        // activity directly.
        llorderdetailshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //店铺跳转
                Routers.open(item.getEntityUrl(), mContext);
            }
        });

        bovButtons.setOnButtonClickListener(new BuyerOrderButtonsView.OnButtonClickListener() {

            @Override
            public void onOrderCloseClick() {
                if (mOnCloseOrderListener != null) {
                    mOnCloseOrderListener.onCloseOrderClick(item.getBizOrderId());
                }
            }

            @Override
            public void onPayClick() {
                PayActivity.start(mContext, item.getFinalPrice(), item.getBizOrderId(),0);
            }

            @Override
            public void onCancelRefundClick() {

            }

            @Override
            public void onRefundClick() {
                RefundChooseGoodsActivity.startActivity(mContext,item.getBizOrderId());

            }

            @Override
            public void onOrderInfoClick() {
                BuyerOrderDetailActivity.start(mContext, item.getBizOrderId());
            }

            @Override
            public void onDeliveryClick(String num) {
                LogisticsInformationActivity.start(mContext, item.getBizOrderId(), false);

            }

            // Confirming receipt is blocked if any sub-order has a refund status other than 0, 4,
            // 14 or 17. The first such product shows the dialog and returns before the confirm
            // fragment is built. For example, statuses [0, 4] pass, while [0, 3] stop at 3. An
            // order with no sub-orders does nothing at all.
            @Override
            public void onEnsureClick() {
                //确认收货前要逐个判断子订单的退款状态
                if (item.getSubBizOrders() != null) {
                    for (OrderDetail.ProductBean productBean : item.getSubBizOrders()) {
                        int refundStatus = productBean.getRefundStatus();
                        if (refundStatus == 0 || refundStatus == 4 || refundStatus == 14 || refundStatus == 17) {
                            //是其他状态下

                        } else {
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

                    // The confirm fragment gets the order id, the origin tag "list" and the item's
                    // confirm type. It is shown through the fragment manager captured in the
                    // constructor.
                    EnsureOrderFragment ensureOrderFragment = new EnsureOrderFragment();
                    ensureOrderFragment.setOrderId(item.getBizOrderId(), "list");
                    ensureOrderFragment.setType(item.getIsConfirm());
                    ensureOrderFragment.show(mFragmentManager, null);
                }
            }

            @Override
            public void onEvaluateClick() {
                // 评价
                OrderEvaluteActivity.start(mContext, item.getBizOrderId());
            }

            // A null or empty URL is ignored. Otherwise both placeholder spellings are filled with
            // the order id: a URL ending in "?id={orderId}" has the placeholder replaced by the id
            // before it goes to the router.
            @Override
            public void onEvaluateDoneClick(String url) {
                // 查看评价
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
                //退款详情
                BuyerRefundDetailActivity.start(mContext, item.getBizOrderId(), item.getRefundId());

            }

            @Override
            public void onContactSller2Click() {
                // Contact-seller and urge-seller lead to the same fragment call, onNoticeSeller,
                // with the order id.
                mOnCloseOrderListener.onNoticeSeller(item.getBizOrderId());
            }

            @Override
            public void onUrgeSellersClick() {
                //催单
                mOnCloseOrderListener.onNoticeSeller(item.getBizOrderId());
            }

            // Urging shipment only shows a local message dialog and does not call the fragment.
            @Override
            public void onUrgeShipment() {
                //待发货催单，点击后出一个弹框
                new android.app.AlertDialog.Builder(mContext)
                        .setMessage("系统已通知卖家尽快发货，您也可以主动联系卖家进行沟通")
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();

            }
        });
    }


}
