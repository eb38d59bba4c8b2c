/*
 * Shows an order's number and its milestone times as one multi-line text, adding a labelled line
 * only for each time that is non-empty.
 */
package cn.sylarel.merchants.app.order.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.sylarel.merchants.app.order.model.response.OrderDetail;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class OrderInfoView extends TextView {

    public OrderInfoView(Context context) {
        this(context, null);
    }

    public OrderInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * orderDetail must be non-null; each call replaces the whole text.
     */
    public void setOrderDetail(OrderDetail orderDetail) {
        StringBuilder builder = new StringBuilder();
        // The order number line is always written, even when the id is empty.
        builder.append("订单编号：" + orderDetail.getBizOrderId()).append("\n");
        if (!TextUtils.isEmpty(orderDetail.getCreateTime())) {
            builder.append("下单时间：" + orderDetail.getCreateTime()).append("\n");
        }
        if (!TextUtils.isEmpty(orderDetail.getConfirmTime())) {
            builder.append("确认时间：" + orderDetail.getConfirmTime()).append("\n");
        }
        if (!TextUtils.isEmpty(orderDetail.getPayTime())) {
            builder.append("支付时间：" + orderDetail.getPayTime()).append("\n");
        }
        if (!TextUtils.isEmpty(orderDetail.getDeliveryTime())) {
            builder.append("发货时间：" + orderDetail.getDeliveryTime()).append("\n");
        }

        // The finish time has no trailing newline, so when it is absent the text ends with the
        // line break left by the previous entry.
        if (!TextUtils.isEmpty(orderDetail.getFinishTime())) {
            builder.append("完成时间：" + orderDetail.getFinishTime());
        }
        setText(builder.toString());
    }

}
