/*
 * Callback that reports a tap on closing an order, or on refunding and closing it, with the order
 * id.
 */
package cn.sylarel.merchants.app.order.utils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public interface OnCloseOrderListener {
    public void onCloseOrderClick(String orderId);

    public void onRefundAndCloseClick(String orderId);
}
