/*
 * Shows each order as a card: its number, its status, a summary of product count and fees, a
 * nested list of its sub-orders, and a send button. A tap on that button hands the whole order to
 * the operation listener. The listener is read at tap time, so it can be set at any point; with
 * none set, taps are dropped.
 */
package cn.sylarel.lib.nim.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.model.response.NimOrderResponse;
import cn.sylarel.lib.base.widgets.NimDialogProductListView;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 会话列表中发送订单Dialog 订单列表适配
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class NimTakeOrderAdapter extends QuickRecyclerAdapter<NimOrderResponse> {
    private OperationListener operationListener;

    public NimTakeOrderAdapter(Context context) {
        super(context, new int[]{R.layout.adapter_nim_take_order});
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final NimOrderResponse order, int position) {
        holder.setText(R.id.nim_tv_order_numb, "订单号：" + order.getBizOrderId())
                .setText(R.id.nim_tv_order_state, order.getStatusV());
        // The count is the number of sub-orders, or 0 when the list is null. For example, two
        // sub-orders with order fee 30 and transport fee 5 read as 2 products, total 30(5).
        holder.setText(R.id.nim_tv_total_price, "共计" + (order.getSubBizOrders() == null ? 0 : order.getSubBizOrders().size())
                + "种产品 合计" + order.getOrderFee() + "(" + order.getTransFee() + ")");
        final TextView send = (TextView) holder.getView(R.id.nim_tv_send_order);
        NimDialogProductListView productListView = (NimDialogProductListView) holder.getView(R.id.nim_product_list);
        // The nested view receives the sub-order list as it is, including null.
        productListView.setData(order.getSubBizOrders());

        // Only the first tap in any one-second window reaches the listener.
        RxView.clicks(send).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (operationListener != null) {
                    operationListener.sendOrder(order);
                }
            }
        });
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface OperationListener {
        void sendOrder(NimOrderResponse order);
    }
}
