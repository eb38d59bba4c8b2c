/*
 * A plain data holder for an order's price breakdown and the product beans to send back. Each
 * setter only stores its own value, so no field, finalPrice included, is computed from the others
 * here.
 */
package cn.sylarel.merchants.app.order.model;

import cn.sylarel.merchants.app.order.model.request.ConfirmOrderRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class NewOrderPrice {
    /**
     * 原价
     */
    private double originPrice;
    /**
     * 运费
     */
    private double deliverFee;
    /**
     * 优惠金额
     */
    private double discount;
    /**
     * 实付价
     */
    private double finalPrice;
    /**
     * 新极速砍价
     */
    private double newPrice;
    /**
     * 传回云店的数据
     */
    private List<ConfirmOrderRequest.OrderProdBean> list;

    public double getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(double originPrice) {
        this.originPrice = originPrice;
    }

    public double getDeliverFee() {
        return deliverFee;
    }

    public void setDeliverFee(double deliverFee) {
        this.deliverFee = deliverFee;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    /**
     * Amounts are binary doubles, so sums can drift: 0.1 + 0.2 gives 0.30000000000000004. Any
     * total built from these getters needs rounding before display or exact comparison.
     */
    public double getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(double finalPrice) {
        this.finalPrice = finalPrice;
    }

    public double getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(double newPrice) {
        this.newPrice = newPrice;
    }

    public List<ConfirmOrderRequest.OrderProdBean> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getList.
     */
    public void setList(List<ConfirmOrderRequest.OrderProdBean> list) {
        this.list = list;
    }
}
