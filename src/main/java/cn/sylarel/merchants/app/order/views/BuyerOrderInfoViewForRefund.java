/*
 * Shows the details of a refund as one block of text. It writes a labelled line for each of ten
 * fields that has a value and puts the result into this TextView.
 */
package cn.sylarel.merchants.app.order.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.sylarel.merchants.app.order.model.response.RefundInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 订单编号 退款编号 退款金额 申请时间 拒绝时间 同意时间 完成时间 退款原因 拒绝原因 退款说明
 */
@ModuleAnnotation("app.order")
public class BuyerOrderInfoViewForRefund extends TextView {

    public BuyerOrderInfoViewForRefund(Context context) {
        this(context, null);
    }

    public BuyerOrderInfoViewForRefund(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BuyerOrderInfoViewForRefund(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * orderDetail must not be null, because every getter is called without a check.
     * TextUtils.isEmpty treats both null and "" as absent, so a missing field leaves out its whole
     * line. The order is fixed: order id, refund id, amount, the four timestamps, then the two
     * reasons and the explanation. Each line ends with "\n" except the explanation, so the text
     * ends with a newline only when the explanation is empty. For example, bizOrderId "123" and
     * explain "x" alone give "订单编号：123\n退款说明：x".
     */
    public void setOrderDetail(RefundInfo orderDetail) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(orderDetail.getBizOrderId())) {
            sb.append("订单编号：" + orderDetail.getBizOrderId());
            sb.append("\n");
        }
        if (!TextUtils.isEmpty(orderDetail.getId())) {
            sb.append("退款编号：" + orderDetail.getId());
            sb.append("\n");
        }
        if (!TextUtils.isEmpty(orderDetail.getFinalPrice())) {
            sb.append("退款金额：" + orderDetail.getFinalPrice());
            sb.append("\n");
        }
        if (!TextUtils.isEmpty(orderDetail.getApplyTime())) {
            sb.append("申请退款时间：" + orderDetail.getApplyTime());
            sb.append("\n");
        }
        if (!TextUtils.isEmpty(orderDetail.getRefuseTime())) {
            sb.append("拒绝退款时间：" + orderDetail.getRefuseTime());
            sb.append("\n");
        }
        if (!TextUtils.isEmpty(orderDetail.getAgreeTime())) {
            sb.append("同意退款时间：" + orderDetail.getAgreeTime());
            sb.append("\n");
        }
        if (!TextUtils.isEmpty(orderDetail.getFinishTime())) {
            sb.append("退款完成时间：" + orderDetail.getFinishTime());
            sb.append("\n");
        }
        if (!TextUtils.isEmpty(orderDetail.getApplyReason())) {
            sb.append("退款原因：" + orderDetail.getApplyReason());
            sb.append("\n");
        }
        if (!TextUtils.isEmpty(orderDetail.getRefuseReason())) {
            sb.append("拒绝退款原因：" + orderDetail.getRefuseReason());
            sb.append("\n");
        }
        if (!TextUtils.isEmpty(orderDetail.getExplain())) {
            sb.append("退款说明：" + orderDetail.getExplain());
        }
        // The text is replaced each time, so nothing from an earlier refund is kept.
        setText(sb.toString());
    }

}
