/*
 * Request body that names an order by bizOrderId with a transport fee, an int flag for whether the
 * buyer pays it, and a list of OrderProdBean lines. Each line carries a sub-order id, a new price
 * and a quantity. There are no @SerializedName annotations, so reflective JSON serializers such as
 * Gson use the Java field names as keys, and renaming a field changes the wire format.
 */
package cn.sylarel.merchants.app.order.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class ConfirmOrderRequest implements IRequest {
    private String bizOrderId;
    /**
     * Stored as a long, so it holds whole units only and cannot carry a fractional amount.
     */
    private long transFee;
    /**
     * An int rather than a boolean; this class gives no meaning to particular values, and the
     * field is 0 when never set.
     */
    private int transFeeBuyerPay;
    /**
     * Left null unless setOrderProd is called.
     */
    private List<OrderProdBean> orderProd;


    public String getBizOrderId() {
        return bizOrderId;
    }

    public void setBizOrderId(String bizOrderId) {
        this.bizOrderId = bizOrderId;
    }

    public long getTransFee() {
        return transFee;
    }

    public void setTransFee(long transFee) {
        this.transFee = transFee;
    }

    public int getTransFeeBuyerPay() {
        return transFeeBuyerPay;
    }

    public void setTransFeeBuyerPay(int transFeeBuyerPay) {
        this.transFeeBuyerPay = transFeeBuyerPay;
    }

    public List<OrderProdBean> getOrderProd() {
        return orderProd;
    }

    public void setOrderProd(List<OrderProdBean> orderProd) {
        this.orderProd = orderProd;
    }

    /**
     * Each line is tied to a sub-order by subBizOrderId; nothing here checks for duplicate ids
     * across the list.
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public static class OrderProdBean {
        private String subBizOrderId;
        /**
         * A long like transFee; primitive fields default to 0, so a price that is never set is
         * sent as 0.
         */
        private long newPrice;
        /**
         * Also defaults to 0 when never set, and nothing here rejects zero or negative values.
         */
        private int quantity;

        public String getSubBizOrderId() {
            return subBizOrderId;
        }

        public void setSubBizOrderId(String subBizOrderId) {
            this.subBizOrderId = subBizOrderId;
        }

        public long getNewPrice() {
            return newPrice;
        }

        public void setNewPrice(long newPrice) {
            this.newPrice = newPrice;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }
}
