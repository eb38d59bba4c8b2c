/*
 * Binds the product lines of an order into a list, showing name, final and original price, current
 * and original quantity, SKU text, image, an optional delivery deadline and a refund status label.
 * The original price and original quantity are struck through, and shown only when they differ
 * from the current values. The refund label opens the seller refund detail, but only once
 * setOrderId has supplied the order id. A tap on the row opens the product URL through the router.
 */
package cn.sylarel.merchants.app.order.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.activity.seller.SellerRefundDetailActivity;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

/**
 * @description 订单列表产品信息适配器
 **/
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class SellerOrderProductDetailsAdapter extends QuickRecyclerAdapter<OrderDetail.ProductBean> {

    /**
     * Corner radius for product images: 3 dp converted to pixels once in the constructor.
     */
    private int mRadius;
    private String orderId;

    public SellerOrderProductDetailsAdapter(Context context) {
        super(context, R.layout.item_seller_order_product_details);
        mRadius = (int) ScreenUtils.dpToPx(3);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetail.ProductBean item, int position) {
        helper.setText(R.id.tv_order_product_name, item.getProdName())
                .setText(R.id.tv_order_product_price, item.getFinalPrice())
                .setText(R.id.tv_order_product_price_origin, item.getPrice())
                .setText(R.id.tv_order_product_quality, "x" + item.getQuantity())
                .setText(R.id.tv_seller_order_product_origin_quality, "x" + item.getOriginQuantity())
                .setText(R.id.tv_order_product_desc, item.getSkuInfo());
        final TextView tvPriceOrigin = helper.getView(R.id.tv_order_product_price_origin);
        TextView tvButtonRight = helper.getView(R.id.tv_button_right);
        // OR-ing the flag keeps the other paint flags, and repeated binds of a recycled view leave
        // it unchanged.
        tvPriceOrigin.getPaint().setFlags(tvPriceOrigin.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // TextUtils.equals treats two nulls as equal, so a product with neither price set also
        // hides the original price.
        if (TextUtils.equals(item.getPrice(), item.getFinalPrice())) {
            tvPriceOrigin.setVisibility(View.GONE);
        } else {
            tvPriceOrigin.setVisibility(View.VISIBLE);
        }
        // The deadline is hidden for product status 2 or 8 or an empty late time; otherwise it
        // shows the late time followed by the ship-before suffix.
        if (item.getStatus() == 2 || item.getStatus() == 8 || TextUtils.isEmpty(item.getLateTime())) {
            helper.setVisible(R.id.tv_order_delivery_time, false);
        } else {
            helper.setVisible(R.id.tv_order_delivery_time, true);
            helper.setText(R.id.tv_order_delivery_time, item.getLateTime() + "前发货");
        }

        final TextView tvOriginQuality = helper.getView(R.id.tv_seller_order_product_origin_quality);
        tvOriginQuality.getPaint().setFlags(tvOriginQuality.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if (item.getQuantity() == item.getOriginQuantity()) {
            tvOriginQuality.setVisibility(View.GONE);
        } else {
            tvOriginQuality.setVisibility(View.VISIBLE);
        }

        ImageView imageView = helper.getView(R.id.iv_order_product_image);
        ImageHelper.loadImage(mContext, item.getProdPic(), mRadius).into(imageView);
        // A null refund status hides the label; -1 and 0 hide it too, and any value the switch
        // does not list leaves it visible with empty text.
        if (item.getRefundStatus() != null) {
            tvButtonRight.setVisibility(View.VISIBLE);
            switch (item.getRefundStatus()) {
                case -1:
                case 0:
                    // 未申请退款
                    tvButtonRight.setVisibility(View.GONE);
                    break;
                case 1:
                case 15:
                    // 待商家处理申请退款
                    tvButtonRight.setText("待商家处理退款");
                    break;
                case 2:
                    tvButtonRight.setText("退款中");
                    break;
                case 4:
                    tvButtonRight.setText("退款成功");
                    break;
                case 10:
                    // 待商家处理退货
                    tvButtonRight.setText("待商家处理退货");
                    break;
                case 11:
                case 13:
                    tvButtonRight.setText("待买家处理退货");
                    break;
                case 14:
                case 17:
                    tvButtonRight.setText("退款关闭");
                    break;
                case 16:
                    tvButtonRight.setText("待买家处理退款");
                    break;
                default:
                    tvButtonRight.setText("");

            }
            tvButtonRight.setOnClickListener(v -> {
                // Without a prior setOrderId, a tap on the label does nothing.
                if (orderId != null) {
                    SellerRefundDetailActivity.start(mContext, orderId, item.getRefundId());
                }
            });
        } else {
            tvButtonRight.setVisibility(View.GONE);
        }
        // Taps within 500 ms after an accepted one are dropped, so a double tap opens the URL only
        // once; a new subscription is made on each bind.
        RxView.clicks(helper.itemView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    final String url = item.getProdUrl();
                    if (!TextUtils.isEmpty(url)) {
                        Routers.open(url, mContext);
                    }
                });
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
