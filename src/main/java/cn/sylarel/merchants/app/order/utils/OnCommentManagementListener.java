/*
 * Declares the same two order-id callbacks as OnCloseOrderListener: close, and refund-and-close.
 */
package cn.sylarel.merchants.app.order.utils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public interface OnCommentManagementListener {
    public void onCloseOrderClick(String orderId);

    public void onRefundAndCloseClick(String orderId);
}
