/*
 * Shows an order's refund summary (product refund, freight refund, refund type label and remaining
 * refund time) in place of an operation button supplied by the caller. setRefundInfo switches
 * visibility between this view and that button, so after each call exactly one of the two is
 * visible.
 */
package cn.sylarel.merchants.app.order.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.response.OrderInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class OrderRefundView extends FrameLayout {
    /**
     * 价格
     **/
    private TextView tvRefundProductPrice;
    /**
     * 运费
     **/
    private TextView tvFreightProductPrice;
    /**
     * 退款标签
     **/
    private TextView tvRefundProductLable;
    /**
     * 退款剩余时间
     */
    private TextView tvRefundProductTime;

    public OrderRefundView(@NonNull Context context) {
        this(context, null);
    }

    public OrderRefundView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderRefundView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_order_refund, this);
        tvRefundProductPrice = findViewById(R.id.tv_refund_product_price);
        tvFreightProductPrice = findViewById(R.id.tv_freight_product_price);
        tvRefundProductLable = findViewById(R.id.tv_refund_product_lable);
        tvRefundProductTime = findViewById(R.id.tv_refund_product_time);
    }

    /**
     * btOprator must be non-null because both branches set its visibility. orderInfo is read only
     * when state is 4, so other states never touch it.
     */
    public void setRefundInfo(OrderInfo orderInfo, View btOprator, int state) {
        //state 为 4 时显示退款信息，退款时间是剩余时间
        if (state == 4) {
            setVisibility(VISIBLE);
            btOprator.setVisibility(GONE);
            tvRefundProductPrice.setText("产品退款:" + orderInfo.getRefundProdFee());//产品退款
            tvFreightProductPrice.setText("运费退款:" + orderInfo.getRefundPostFee());//运费退款
            // Any apply type other than 1, including 0 or unknown codes, gets the
            // return-and-refund label.
            if (orderInfo.getRefundApplyType() == 1) {//1 仅退款
                tvRefundProductLable.setText("仅退款");
            } else {
                tvRefundProductLable.setText("退货退款");
            }
            // Concatenating with an empty string turns the remaining time into text as-is, with no
            // unit or formatting added.
            tvRefundProductTime.setText("" + orderInfo.getRefundRemainTime());
        } else {
            btOprator.setVisibility(VISIBLE);
            setVisibility(GONE);
        }
    }
}
