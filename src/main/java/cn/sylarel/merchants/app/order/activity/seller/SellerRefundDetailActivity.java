package cn.sylarel.merchants.app.order.activity.seller;

import android.content.Context;

import cn.sylarel.merchants.app.order.activity.RefundDetailActivity;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The seller's refund detail: RefundDetailActivity, which finds the refund by its order id (the
 * screen that sylarel://sellerRefundDetail opens).
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class SellerRefundDetailActivity extends RefundDetailActivity {

    public static void start(Context context, String orderSN, String refundId) {
        RefundDetailActivity.start(context, orderSN);
    }
}
