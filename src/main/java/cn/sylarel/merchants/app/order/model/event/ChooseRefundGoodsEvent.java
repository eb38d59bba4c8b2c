/*
 * Event that pairs a checked flag with an optional list of product beans from OrderDetail. The
 * one-argument constructor leaves productBeans null, so receivers must handle a missing list.
 */
package cn.sylarel.merchants.app.order.model.event;

import cn.sylarel.merchants.app.order.model.response.OrderDetail;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class ChooseRefundGoodsEvent {
    private List<OrderDetail.ProductBean> productBeans;
    /**
     * Set by either constructor or by setChecked, and read through isChecked().
     */
    private boolean isChecked;

    public ChooseRefundGoodsEvent(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Keeps the list reference itself rather than a copy, so later changes made by the sender are
     * visible to receivers.
     */
    public ChooseRefundGoodsEvent(boolean isChecked, List<OrderDetail.ProductBean> productBeans) {
        this.isChecked = isChecked;
        this.productBeans = productBeans;
    }

    public List<OrderDetail.ProductBean> getProductBeans() {
        return productBeans;
    }

    public void setProductBeans(List<OrderDetail.ProductBean> productBeans) {
        this.productBeans = productBeans;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
