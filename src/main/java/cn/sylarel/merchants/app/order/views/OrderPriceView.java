/*
 * Fills an order's price breakdown: amount, delivery fee, discount, final amount, coupon deduction
 * and remark, and what the merchant actually receives. Most fields are copied as ready-made
 * strings from OrderDetail. Only the actual receipt is computed: stringConvert parses the final
 * price and the promotion fee back into numbers and they are added. The state argument chooses
 * between the final amount and a fixed negotiated-freight text.
 */
package cn.sylarel.merchants.app.order.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.text.DecimalFormat;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class OrderPriceView extends FrameLayout {

    /**
     * Two decimals and no currency sign, e.g. 100 becomes "100.00"; the caller adds the sign.
     */
    private static DecimalFormat sPriceFormat = new DecimalFormat("###0.00");

    private TextView mTvOrderAmount;//订单金额
    private TextView mTvOrderDeliveryFee;//运费
    private TextView tvOrderPriceChange;//折扣
    private TextView mTvOrderAmountFinal;//实付金额
    private RelativeLayout mRlPromotionFee;//卡券优惠
    private TextView mTvPromotionFee;//卡券优惠
    private TextView mTvCouponRemark;//卡券使用说明

    private TextView tvMerchantsActualReceipt;//商家实收


    public OrderPriceView(Context context) {
        this(context, null);
    }

    public OrderPriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderPriceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_order_price, this);
        mTvOrderAmount = findViewById(R.id.tv_order_amount);
        mTvOrderDeliveryFee = findViewById(R.id.tv_order_delivery_fee);
        tvOrderPriceChange = findViewById(R.id.tv_order_price_change);
        mTvOrderAmountFinal = findViewById(R.id.tv_order_amount_final);
        mRlPromotionFee = findViewById(R.id.rl_order_promotion_fee);
        mTvPromotionFee = findViewById(R.id.tv_order_promotion_fee);
        mTvCouponRemark = findViewById(R.id.tv_order_promotion_coupon_remark);
        tvMerchantsActualReceipt = findViewById(R.id.tv_merchants_actual_receipt);
    }


    /**
     * Returns 0 unless the value is non-empty and contains "￥". Otherwise it removes every minus
     * sign and drops the first character, so the yuan sign must then come first. E.g. "-￥10.00"
     * becomes "￥10.00" and then 10.0. A remainder that will not parse is printed and gives 0.
     */
    public double stringConvert(String value) {

        double num = 0;
        //判断是否为空且带有￥
        if (!TextUtils.isEmpty(value) && value.contains("￥")) {
            try {
                value = value.replace("-","");
                num = Double.valueOf(value.substring(1, value.length()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return num;
    }
    @SuppressLint("SetTextI18n")
    public void setOrderDetail(OrderDetail orderDetail, int state) {
        mTvOrderAmount.setText(orderDetail.getPrice());
        mTvOrderDeliveryFee.setText(orderDetail.getTransFee());
        // State 1 swaps the final amount for the negotiated-freight string in the 222222 colour;
        // any other state shows the order's final price in the FF5434 colour.
        if (state == 1) {
            mTvOrderAmountFinal.setText(getResources().getString(R.string.freight_negotiated));
            mTvOrderAmountFinal.setTextColor(getResources().getColor(R.color.color_222222));
        } else {
            mTvOrderAmountFinal.setTextColor(getResources().getColor(R.color.color_FF5434));
            mTvOrderAmountFinal.setText(orderDetail.getFinalPrice());
        }

        // The actual receipt is the final price plus the promotion fee, both without sign, e.g.
        // "￥90.00" and "-￥10.00" give "￥100.00". When both are empty the previous text stays.
        if (!TextUtils.isEmpty(orderDetail.getFinalPrice()) || !TextUtils.isEmpty(orderDetail.getPromotionFee())) {
            try {
                tvMerchantsActualReceipt.setText("￥" + sPriceFormat.format(stringConvert(orderDetail.getFinalPrice()) + stringConvert(orderDetail.getPromotionFee())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tvOrderPriceChange.setText(orderDetail.getDiscount());

        // The coupon row is hidden when there is no promotion fee.
        if (TextUtils.isEmpty(orderDetail.getPromotionFee())) {
            mRlPromotionFee.setVisibility(GONE);
        } else {
            mRlPromotionFee.setVisibility(VISIBLE);
            mTvPromotionFee.setText(orderDetail.getPromotionFee());
        }
        if (TextUtils.isEmpty(orderDetail.getCouponRemark())) {
            mTvCouponRemark.setVisibility(GONE);
        } else {
            mTvCouponRemark.setVisibility(VISIBLE);
            mTvCouponRemark.setText(orderDetail.getCouponRemark());
        }
    }

}
