/*
 * Shows the amount, reason and explanation of a refund in three separate text views, and only
 * while the refund status is 0; OrderRefundDetailView covers every other status. The constructor
 * looks up the three views once, and setRefundInfo fills them.
 */
package cn.sylarel.merchants.app.order.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.response.RefundInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class OrderRefundReasonView extends FrameLayout {
    private TextView mTvRefundPrice;
    private TextView mTvRefundReason;
    private TextView mTvRefundRemark;

    public OrderRefundReasonView(@NonNull Context context) {
        this(context, null);
    }

    public OrderRefundReasonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderRefundReasonView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_order_refund_reason, this);
        mTvRefundPrice = findViewById(R.id.tv_refund_price);
        mTvRefundReason = findViewById(R.id.tv_refund_reason);
        mTvRefundRemark = findViewById(R.id.tv_refund_remark);
    }

    public void setRefundInfo(RefundInfo refundInfo) {
        // Status 0 is the only visible case. Any other status hides the view without clearing the
        // three texts, so they still hold the earlier values if the view is shown again.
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
