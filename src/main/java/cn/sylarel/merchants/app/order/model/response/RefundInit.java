/*
 * Holds the starting data for a refund request: the order id, its final price and transport fee as
 * strings, and the items from that order. These four fields have the same names and types as the
 * first fields of RefundInfo, and the accessors pass values through without copying or checks.
 */
package cn.sylarel.merchants.app.order.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class RefundInit {

    private String bizOrderId;
    private String finalPrice;
    private String transFee;
    private List<OrderDetail.ProductBean> subBizOrders;

    public String getBizOrderId() {
        return bizOrderId;
    }

    public void setBizOrderId(String bizOrderId) {
        this.bizOrderId = bizOrderId;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getTransFee() {
        return transFee;
    }

    public void setTransFee(String transFee) {
        this.transFee = transFee;
    }

    public List<OrderDetail.ProductBean> getSubBizOrders() {
        return subBizOrders;
    }

    public void setSubBizOrders(List<OrderDetail.ProductBean> subBizOrders) {
        this.subBizOrders = subBizOrders;
    }
}
