/*
 * Binds rows of a product's available coupons and passes claim taps on to a callback supplied by
 * the owner. Each row shows the price unit, discount, description and validity text, and the
 * item's getted flag shows a claimed marker and switches the button label. The adapter does no
 * network work itself: the owner registers a GetCouponCallback with setCallback and performs the
 * claim.
 */
package cn.sylarel.merchants.app.coupon.adapter;

import android.content.Context;
import android.view.View;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.coupon.R;
import cn.sylarel.merchants.app.coupon.model.response.ProductCouponResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("38d6368001c236ebcdd4da62dd86e481-classes")
public class ProductCouponAdapter extends QuickRecyclerAdapter<ProductCouponResponse.CouponInfo> {
    private GetCouponCallback mGetCouponCallback;

    public ProductCouponAdapter(Context mContext) {
        super(mContext, R.layout.item_product_coupon);
    }

    public void setCallback(GetCouponCallback callback) {
        this.mGetCouponCallback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProductCouponResponse.CouponInfo item, final int position) {
        helper.setText(R.id.tv_product_coupon_discount_unit, item.getPriceUnit());
        helper.setText(R.id.tv_product_coupon_discount, item.getDiscount());
        helper.setText(R.id.tv_product_coupon_desc, item.getDesc());
        helper.setText(R.id.tv_product_coupon_value_time, item.getCanUseTime());
        // Both branches set the marker and the label, so a reused row reflects only the current
        // item.
        if (item.isGetted()) {
            helper.setVisible(R.id.iv_product_coupon_geted, true);
            helper.setText(R.id.tv_product_coupon_continue, "继续领取");
        } else {
            helper.setVisible(R.id.iv_product_coupon_geted, false);
            helper.setText(R.id.tv_product_coupon_continue, "立即领取");
        }
        helper.setOnClickListener(R.id.tv_product_coupon_continue, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setCallback, or after it was given null, are ignored.
                if (mGetCouponCallback != null) {
                    mGetCouponCallback.getCoupon(item, position);
                }
            }
        });
    }

    @ModuleAnnotation("38d6368001c236ebcdd4da62dd86e481-classes")
    public interface GetCouponCallback {
        /**
         * Receives the tapped item and the adapter position it had when its row was bound.
         */
        void getCoupon(ProductCouponResponse.CouponInfo couponInfo, int position);
    }
}
