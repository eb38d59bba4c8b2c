/*
 * Shows a buyer's refund request (amount, reason and explanation) only while the refund status is
 * 0, and hides itself otherwise.
 */
package cn.sylarel.merchants.app.order.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.response.RefundInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class OrderRefundBuyerReasonView extends FrameLayout {

    private TextView mTvRefundPrice;
    private TextView mTvRefundReason;
    private TextView mTvRefundRemark;

    public OrderRefundBuyerReasonView(Context context) {
        this(context, null);
    }

    public OrderRefundBuyerReasonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderRefundBuyerReasonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_order_refund_buyer_reason, this);
        mTvRefundPrice = findViewById(R.id.tv_refund_price);
        mTvRefundReason = findViewById(R.id.tv_refund_reason);
        mTvRefundRemark = findViewById(R.id.tv_refund_remark);
    }

    public void setRefundInfo(RefundInfo refundInfo) {
        // refundInfo must be non-null. Only status 0 fills the texts; for any other status the
        // view is hidden and the earlier texts stay in it unseen.
        if (refundInfo.getStatus() == 0) {
            setVisibility(VISIBLE);
            mTvRefundPrice.setText(refundInfo.getFinalPrice());
            mTvRefundReason.setText(refundInfo.getApplyReason());
            mTvRefundRemark.setText(refundInfo.getExplain());
        } else {
            setVisibility(GONE);
        }
    }

}
