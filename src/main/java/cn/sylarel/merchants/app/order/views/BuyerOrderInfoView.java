/*
 * Writes an order's id and its create, confirm, pay, delivery and finish times into this TextView
 * as labelled lines, in that fixed order, leaving out any field that is empty.
 */
package cn.sylarel.merchants.app.order.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.sylarel.merchants.app.order.model.response.OrderDetail;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 买家订单列表订单信息区域
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class BuyerOrderInfoView extends TextView {

    public BuyerOrderInfoView(Context context) {
        this(context, null);
    }

    public BuyerOrderInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BuyerOrderInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * orderDetail must not be null. Each non-empty field adds one label-plus-value line; null or
     * empty fields are skipped. For example, if only the id and pay time are set, the text has two
     * lines. The finish line has no trailing newline, so when it is empty the text ends with the
     * newline of the last line shown. If every field is empty, the text is empty.
     */
    public void setOrderDetail(OrderDetail orderDetail) {

        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(orderDetail.getBizOrderId())) {
            sb.append("订单编号：" + orderDetail.getBizOrderId());
            sb.append("\n");
        }
        if (!TextUtils.isEmpty(orderDetail.getCreateTime())) {
            sb.append("下单时间：" + orderDetail.getCreateTime());
            sb.append("\n");
        }
        if (!TextUtils.isEmpty(orderDetail.getConfirmTime())) {
            sb.append("确认时间：" + orderDetail.getConfirmTime());
            sb.append("\n");
        }
        if (!TextUtils.isEmpty(orderDetail.getPayTime())) {
            sb.append("支付时间：" + orderDetail.getPayTime());
            sb.append("\n");
        }
        if (!TextUtils.isEmpty(orderDetail.getDeliveryTime())) {
            sb.append("发货时间：" + orderDetail.getDeliveryTime());
            sb.append("\n");
        }
        if (!TextUtils.isEmpty(orderDetail.getFinishTime())) {
            sb.append("完成时间：" + orderDetail.getFinishTime());
        }
        setText(sb.toString());
    }
}
