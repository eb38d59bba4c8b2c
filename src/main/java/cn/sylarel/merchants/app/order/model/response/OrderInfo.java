/*
 * Holds one order row as plain mutable fields, each read and written only through its own getter
 * and setter, with no validation, conversion or derived value in between. Whatever fills it sets
 * the fields one by one, and until then the ints read 0 while the strings, both lists and the
 * nested StorageBean read null. The button and line-item lists reuse OrderDetail's nested types,
 * so a change to those types changes this row's shape too. Display hints for the lines sit apart
 * in the nested StorageBean.
 */
package cn.sylarel.merchants.app.order.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/** An order in a list (mtop.deal.common.orderList, mtop.im.om.order.list). */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class OrderInfo {
    private String bizOrderId;
    /**
     * A plain int with no range check; an unset row reads 0, which cannot be told apart from a 0
     * that was actually set.
     */
    private int status;
    /**
     * A separate string from status; nothing in this class keeps the two in step.
     */
    private String statusV;
    private String entityId;
    private String entityName;
    private String entityUrl;
    private String createTime;
    /**
     * This and the other money values, orderFee, transFee and the refund fees, are strings, so no
     * parsing or rounding happens here.
     */
    private String finalPrice;
    private String orderFee;
    private String transFee;
    /**
     * Stored as given; nothing checks it against the size of subBizOrders.
     */
    private int prodCount;
    private int isConfirm;
    private int lateStatus;
    /**
     * The refund fields below are independent of one another: any of them may be null or 0 while
     * others are set, and nothing ties them to refundId.
     */
    private String refundId;
    private String refundStatusDesc;
    private int refundApplyType;
    private String refundProdFee;
    private String refundPostFee;
    private String refundRemainTime;
    /**
     * Typed with OrderDetail's nested bean, so this list and OrderDetail share one button type.
     */
    private List<OrderDetail.ButtonBean> buttons;
    private StorageBean storage;
    private List<OrderDetail.ProductBean> subBizOrders;

    public String getBizOrderId() {
        return bizOrderId;
    }

    public void setBizOrderId(String bizOrderId) {
        this.bizOrderId = bizOrderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusV() {
        return statusV;
    }

    public void setStatusV(String statusV) {
        this.statusV = statusV;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getEntityUrl() {
        return entityUrl;
    }

    public void setEntityUrl(String entityUrl) {
        this.entityUrl = entityUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getOrderFee() {
        return orderFee;
    }

    public void setOrderFee(String orderFee) {
        this.orderFee = orderFee;
    }

    public String getTransFee() {
        return transFee;
    }

    public void setTransFee(String transFee) {
        this.transFee = transFee;
    }

    public int getProdCount() {
        return prodCount;
    }

    public void setProdCount(int prodCount) {
        this.prodCount = prodCount;
    }

    public int getIsConfirm() {
        return isConfirm;
    }

    public void setIsConfirm(int isConfirm) {
        this.isConfirm = isConfirm;
    }

    public int getLateStatus() {
        return lateStatus;
    }

    public void setLateStatus(int lateStatus) {
        this.lateStatus = lateStatus;
    }

    public String getRefundId() {
        return refundId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public String getRefundStatusDesc() {
        return refundStatusDesc;
    }

    public void setRefundStatusDesc(String refundStatusDesc) {
        this.refundStatusDesc = refundStatusDesc;
    }

    public int getRefundApplyType() {
        return refundApplyType;
    }

    public void setRefundApplyType(int refundApplyType) {
        this.refundApplyType = refundApplyType;
    }

    public String getRefundProdFee() {
        return refundProdFee;
    }

    public void setRefundProdFee(String refundProdFee) {
        this.refundProdFee = refundProdFee;
    }

    public String getRefundPostFee() {
        return refundPostFee;
    }

    public void setRefundPostFee(String refundPostFee) {
        this.refundPostFee = refundPostFee;
    }

    public String getRefundRemainTime() {
        return refundRemainTime;
    }

    public void setRefundRemainTime(String refundRemainTime) {
        this.refundRemainTime = refundRemainTime;
    }

    public List<OrderDetail.ButtonBean> getButtons() {
        return buttons;
    }

    public void setButtons(List<OrderDetail.ButtonBean> buttons) {
        // Keeps the caller's list reference without copying, so later changes to that list show
        // through getButtons; null is stored as is.
        this.buttons = buttons;
    }

    public StorageBean getStorage() {
        return storage;
    }

    /**
     * Stores the reference; getStorage returns null until this is called, so readers must check
     * before using showMore or status.
     */
    public void setStorage(StorageBean storage) {
        this.storage = storage;
    }

    public List<OrderDetail.ProductBean> getSubBizOrders() {
        return subBizOrders;
    }

    public void setSubBizOrders(List<OrderDetail.ProductBean> subBizOrders) {
        // Like setButtons, stores the given reference uncopied, and getSubBizOrders hands back the
        // same list.
        this.subBizOrders = subBizOrders;
    }

    /** How the lines show: showMore 1 folds them behind a "more" row; status labels a line (e.g. 退款中). */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public static class StorageBean {
        /**
         * An int with no range check; a bean that was never set reads 0.
         */
        private int showMore;
        /**
         * Not linked in code to the outer class's int status or its statusV; each is set on its
         * own.
         */
        private String status;

        public int getShowMore() {
            return showMore;
        }

        public void setShowMore(int showMore) {
            this.showMore = showMore;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
