/*
 * Fills an order's amount section from a layout inflated once in the constructor. The total,
 * delivery fee and final price are written exactly as they arrive. The discount row and the
 * promotion row each appear only when their field has a value. Because the views are looked up
 * once and kept, setOrderDetail can be called again to bind another order.
 */
package cn.sylarel.merchants.app.order.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.text.DecimalFormat;

/**
 * 买家订单列表金额信息区域
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class BuyerOrderPriceView extends FrameLayout {
    private TextView mTvOrderAmount;
    private TextView mTvOrderDeliveryFee;
    private TextView mTvOrderAmountFinal;
    private RelativeLayout mRlBuyerOrderChange;
    private TextView tvBuyerOrderChange;
    private RelativeLayout mRlPromotionFee;
    private TextView mTvPromotionFee;

    private static DecimalFormat sPriceFormat = new DecimalFormat("￥###0.00");

    public BuyerOrderPriceView(Context context) {
        this(context, null);
    }

    public BuyerOrderPriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuyerOrderPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this view itself, so the findViewById calls below find the layout's
        // children directly.
        inflate(context, R.layout.view_buyer_order_price, this);
        mTvOrderAmount = findViewById(R.id.tv_order_amount);
        mTvOrderDeliveryFee = findViewById(R.id.tv_order_delivery_fee);
        mTvOrderAmountFinal = findViewById(R.id.tv_order_amount_final);
        mRlBuyerOrderChange = findViewById(R.id.rl_buyer_order_change);
        tvBuyerOrderChange = findViewById(R.id.tv_buyer_order_change);
        mRlPromotionFee = findViewById(R.id.rl_buyer_order_promotion_fee);
        mTvPromotionFee = findViewById(R.id.tv_buyer_order_promotion_fee);
    }

    /**
     * All amounts arrive as ready-made strings and go into the text views as they are.
     */
    public void setOrderDetail(OrderDetail orderDetail, String orderStatus) {
        mTvOrderAmount.setText(orderDetail.getPrice());
        mTvOrderDeliveryFee.setText(orderDetail.getTransFee());
        // Hides the discount row when the discount is null, empty or exactly the string "￥0.00".
        // The test compares text, so values such as "0.00" or "￥0.0" still show the row.
        if (StringUtils.isEmpty(orderDetail.getDiscount()) || orderDetail.getDiscount().equals("￥0.00")) {
            mRlBuyerOrderChange.setVisibility(View.GONE);/*总金额没有优惠，展示为0*/
        } else {
            mRlBuyerOrderChange.setVisibility(View.VISIBLE);
            tvBuyerOrderChange.setText(StringUtils.noNullString(orderDetail.getDiscount()));
        }
        mTvOrderAmountFinal.setText(orderDetail.getFinalPrice());
        // The promotion row follows the same show-when-non-empty rule but has no zero check, so
        // "￥0.00" would be shown.
        if (TextUtils.isEmpty(orderDetail.getPromotionFee())) {
            mRlPromotionFee.setVisibility(View.GONE);
        } else {
            mRlPromotionFee.setVisibility(View.VISIBLE);
            mTvPromotionFee.setText(orderDetail.getPromotionFee());
        }
    }
}
