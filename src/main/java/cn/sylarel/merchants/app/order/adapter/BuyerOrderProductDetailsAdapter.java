/*
 * Binds one product line of a buyer's order detail: it fills in the name, prices, quantities and
 * SKU text, loads the thumbnail, and turns the line's refund status into refund buttons that route
 * to refund screens. The original price and quantity are struck through and shown only when they
 * differ from the final values. A ship-by line depends on the order status. The host must call
 * setOrderStatus before rows bind, because convert reads that field then. orderId is read only
 * when a refund button is tapped; while it is null, those taps do nothing.
 */
package cn.sylarel.merchants.app.order.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.activity.buyer.BuyerRefundDetailActivity;
import cn.sylarel.merchants.app.order.activity.buyer.RefundChooseGoodsActivity;
import cn.sylarel.merchants.app.order.model.event.ConnectSellerEvent;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class BuyerOrderProductDetailsAdapter extends QuickRecyclerAdapter<OrderDetail.ProductBean> {

    /**
     * Read inside the refund button listeners at tap time, so it can be set after binding; while
     * null, both buttons ignore taps.
     */
    private String orderId;
    /**
     * Read during convert, so changing it after rows are bound only takes effect once they are
     * rebound.
     */
    private String orderStatus;

    /**
     * Every row uses the single product-details layout.
     */
    public BuyerOrderProductDetailsAdapter(Context context) {
        super(context,new int[]{R.layout.item_orderlist_product_details});
    }

    @Override
    protected void convert(final BaseViewHolder holder, final OrderDetail.ProductBean bean, int position) {
        // Quantities get an "x" prefix, so a quantity of 2 shows as "x2".
        holder.setText(R.id.tv_order_product_name,bean.getProdName())
                .setText(R.id.tv_order_product_price,bean.getFinalPrice())
                .setText(R.id.tv_order_product_price_origin,bean.getPrice())
                .setText(R.id.tv_order_product_quality,"x"+bean.getQuantity())
                .setText(R.id.tv_order_product_origin_quality,"x"+bean.getOriginQuantity())
                .setText(R.id.tv_order_product_desc,bean.getSkuInfo());

        TextView tvOrderProductPriceOrigin = (TextView) holder.getView(R.id.tv_order_product_price_origin);
        final TextView tvRight = (TextView) holder.getView(R.id.tv_button_right);
        final TextView tvLeft = (TextView) holder.getView(R.id.tv_button_left);
        // The strike-through flag is ORed into the paint's existing flags so other flags survive;
        // repeating this on a recycled view has no further effect.
        tvOrderProductPriceOrigin.getPaint().setFlags(tvOrderProductPriceOrigin.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // TextUtils.equals also treats two nulls as equal, so the original price is hidden then;
        // with price "10.00" and final price "8.00" the struck "10.00" is shown.
        if (TextUtils.equals(bean.getPrice(),bean.getFinalPrice())) {
            tvOrderProductPriceOrigin.setVisibility(View.GONE);
        } else {
            tvOrderProductPriceOrigin.setVisibility(View.VISIBLE);
        }
        TextView tvOrderProductOriginQuality = (TextView) holder.getView(R.id.tv_order_product_origin_quality);
        tvOrderProductOriginQuality.getPaint().setFlags(tvOrderProductOriginQuality.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The struck original quantity appears only when the quantity has changed, for example
        // quantity 1 against origin 2.
        if (bean.getQuantity() == bean.getOriginQuantity()) {
            tvOrderProductOriginQuality.setVisibility(View.GONE);
        } else {
            tvOrderProductOriginQuality.setVisibility(View.VISIBLE);
        }
        TextView tvLateTime = (TextView) holder.getView(R.id.tv_late_time);
        // The ship-by line is hidden when the order status is empty, "1" or "7". For any other
        // status it appears only if the product has a late time, and shows that time followed by a
        // fixed suffix.
        if (!(!StringUtils.isEmpty(orderStatus) && !"1".equals(orderStatus) && !"7".equals(orderStatus))) {
            tvLateTime.setVisibility(View.GONE);
        } else if (StringUtils.isNotEmpty(bean.getLateTime())) {
            tvLateTime.setVisibility(View.VISIBLE);
            tvLateTime.setText(bean.getLateTime()+"前发货");
        } else {
            tvLateTime.setVisibility(View.GONE);
        }

        // A null refund status hides both buttons (else branch). Otherwise the right button starts
        // visible and the left one hidden, and the switch adjusts them per code.
        if (bean.getRefundStatus() != null) {
            tvRight.setVisibility(View.VISIBLE);
            tvLeft.setVisibility(View.GONE);
            // Unboxed into a final int so the click lambda below can capture the value seen at
            // bind time.
            final int refundStatus = bean.getRefundStatus();
            switch (refundStatus) {
                case 0:
                    // The label depends on the storage status text equalling one exact string;
                    // storage and its status are null-checked first, and any mismatch falls back
                    // to the other label.
                    if (bean.getStorage() != null && bean.getStorage().getStatus() != null && bean.getStorage().getStatus().equals("申请售后")) {
                        tvRight.setText("申请售后");
                    } else {
                        tvRight.setText("退款");
                    }
                    break;
                // Several codes share one label: 1 and 15, 11 and 13, 14 and 17.
                case 1:
                case 15:
                    tvRight.setText("待商家处理退款");
                    break;
                case 2:
                    tvRight.setText("退款中");
                    break;
                case 4:
                    tvRight.setText("退款成功");
                    break;
                case 10:
                    tvRight.setText("待商家处理退货");
                    break;
                case 11:
                case 13:
                    tvRight.setText("待买家处理退货");
                    break;
                case 16:
                    tvRight.setText("待买家处理退款");
                    break;
                // Codes 14 and 17 reuse the code-0 right label and also show the left button,
                // which leads to the refund detail.
                case 14:
                case 17:
                    if (bean.getStorage() != null && bean.getStorage().getStatus() != null && bean.getStorage().getStatus().equals("申请售后")) {
                        tvRight.setText("申请售后");
                    } else {
                        tvRight.setText("退款");
                    }
                    tvLeft.setText("退款关闭");
                    tvLeft.setVisibility(View.VISIBLE);
                    break;
                // Code -1 hides both buttons, so neither listener can fire for that row.
                case -1:
                    tvRight.setVisibility(View.GONE);
                    tvLeft.setVisibility(View.GONE);
                    break;
                // Unlisted codes keep the right button visible with empty text; tapping it still
                // opens the refund detail through the listener's else branch.
                default:
                    tvRight.setText("");
                    break;
            }
            // Codes 0, 14 and 17 start a new refund request for this sub-order, unless refundable
            // is non-null and not 1, in which case a dialog offers to contact the merchant. Every
            // other code opens the existing refund by its refundId.
            tvRight.setOnClickListener(v -> {
                if (orderId != null) {
                    if (refundStatus == 0 || refundStatus == 14 || refundStatus == 17) {
                        // A null refundable counts as refundable, so only an explicit value other
                        // than 1 blocks the request.
                        if (bean.getRefundable() != null && bean.getRefundable() != 1) {
                            new AlertDialog.Builder(mContext).setTitle("售后超时").setMessage("订单已超出售后服务期，请直接联系商户处理")
                                    .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).setPositiveButton("联系商户", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Posts the event on the default EventBus and then closes the
                                    // dialog.
                                    EventBus.getDefault().post(new ConnectSellerEvent());
                                    dialog.dismiss();
                                }
                            }).create().show();
                        } else {
                            RefundChooseGoodsActivity.startActivity(
                                    mContext, orderId, bean.getSubBizOrderId());
                        }
                    } else {
                        BuyerRefundDetailActivity.start(mContext, orderId, bean.getRefundId());
                    }
                }
            });
            // The left button is visible only for codes 14 and 17, and always opens the refund
            // detail.
            tvLeft.setOnClickListener(v -> {
                if (orderId != null) {
                    BuyerRefundDetailActivity.start(mContext, orderId, bean.getRefundId());
                }
            });
        } else {
            // Listeners set during an earlier bind stay on recycled buttons, but the buttons are
            // hidden here, so they cannot be tapped.
            tvRight.setVisibility(View.GONE);
            tvLeft.setVisibility(View.GONE);
        }


        ImageView ivOrderProductImage = (ImageView) holder.getView(R.id.iv_order_product_image);
        // The third argument is 3dp converted to pixels and truncated to an int.
        ImageHelper.loadImage(mContext,bean.getProdPic(),(int) ScreenUtils.dpToPx(3)).into(ivOrderProductImage);
        // Each bind subscribes a new click stream on the row. throttleFirst passes only the first
        // click in each 500 ms window, so taps at 0 ms and 200 ms open the product once.
        RxView.clicks(holder.itemView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    String prodUrl = bean.getProdUrl();
                    // A null or empty product URL makes the row tap do nothing.
                    if (!TextUtils.isEmpty(prodUrl)) {
                        Routers.open(prodUrl,mContext);
                    }
                });
    }

    public void setOrderId(String orderId) {
        this.orderId=orderId;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus=orderStatus;
    }
}
