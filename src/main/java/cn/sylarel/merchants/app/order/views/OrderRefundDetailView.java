/*
 * Renders a refund's details as one multi-line text block, and shows itself only when the refund
 * status is non-zero, the opposite case of OrderRefundReasonView. The constructors inflate the
 * layout and look up the single text view, so setRefundInfo can be called any time after
 * construction. Each call builds the whole string afresh and replaces the previous text.
 */
package cn.sylarel.merchants.app.order.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.response.RefundInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class OrderRefundDetailView extends FrameLayout {
    private TextView mTextView;

    public OrderRefundDetailView(@NonNull Context context) {
        this(context, null);
    }

    public OrderRefundDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderRefundDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_order_refund_detail, this);
        mTextView = findViewById(R.id.tv_refund_times);
    }

    /**
     * refundInfo must be non-null, because getStatus is called on it directly. A status of 0 hides
     * the view and leaves the old text in place.
     */
    public void setRefundInfo(RefundInfo refundInfo) {
        if (refundInfo.getStatus() != 0) {
            setVisibility(VISIBLE);
            // The order number line always comes first. Each later field adds a newline plus its
            // label only when TextUtils.isEmpty is false for it, so null and empty values both
            // drop their line. For example, a refund with only an ID and a final price set yields
            // three lines: order number, refund number, refund amount.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("订单编号：")
                    .append(refundInfo.getBizOrderId());
            if (!TextUtils.isEmpty(refundInfo.getId())) {
                stringBuilder.append("\n")
                        .append("退款编号：").append(refundInfo.getId());
            }
            if (!TextUtils.isEmpty(refundInfo.getFinalPrice())) {
                stringBuilder.append("\n")
                        .append("退款金额：")
                        .append(refundInfo.getFinalPrice());
            }
            if (!TextUtils.isEmpty(refundInfo.getApplyTime())) {
                stringBuilder.append("\n")
                        .append("申请退款时间：")
                        .append(refundInfo.getApplyTime());
            }
            if (!TextUtils.isEmpty(refundInfo.getAgreeTime())) {
                stringBuilder.append("\n")
                        .append("同意退款时间：")
                        .append(refundInfo.getAgreeTime());
            }
            if (!TextUtils.isEmpty(refundInfo.getFinishTime())) {
                stringBuilder.append("\n")
                        .append("退款完成时间：")
                        .append(refundInfo.getFinishTime());
            }
            if (!TextUtils.isEmpty(refundInfo.getApplyReason())) {
                stringBuilder.append("\n")
                        .append("退款原因：")
                        .append(refundInfo.getApplyReason());
            }
            if (!TextUtils.isEmpty(refundInfo.getExplain())) {
                stringBuilder.append("\n")
                        .append("退款说明：")
                        .append(refundInfo.getExplain());
            }
            mTextView.setText(stringBuilder.toString());
        } else {
            setVisibility(GONE);
        }
    }
}
