/*
 * Models one order for a detail screen as a root object with four nested types: ButtonBean for
 * actions, ProductBean for each line, StatusBean for the status card and StatusHubBean for
 * progress steps. Every member is a plain field with a getter and setter, with no computation or
 * validation. Getters return the stored objects and lists themselves. Money values and times are
 * strings, so callers parse them as needed. Primitive fields read 0 when unset, while refundId,
 * refundStatus and refundable are boxed and can be null.
 */
package cn.sylarel.merchants.app.order.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/** An order as mtop.deal.common.getMyOrderInfo gives it: header, amounts, address, status card, steps, buttons and its lines. */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class OrderDetail {
    private String bizOrderId;
    /**
     * status, statusV and statusSta are three separate fields. Nothing here keeps them consistent,
     * so code that branches on one does not see changes to another.
     */
    private String status;
    private String statusV;
    /**
     * Null when it was never set, so a caller must check it before reading pic or the description
     * lines.
     */
    private StatusBean statusDesc;
    /**
     * The steps stay in the order they were stored. The list is not sorted by seq here.
     */
    private List<StatusHubBean> statusHubs;
    private int statusSta;
    /**
     * upButtons and downButtons are two independent lists of ButtonBean. Either can be null or
     * empty, and a caller has to check before iterating.
     */
    private List<ButtonBean> upButtons;
    private List<ButtonBean> downButtons;
    private String entityId;
    private String entityName;
    private String entityUrl;
    /**
     * buttonCall and buttonComplaint are plain strings rather than ButtonBean, so they carry no
     * code or style.
     */
    private String buttonCall;
    private String buttonComplaint;
    /**
     * A primitive int, so an absent value reads 0. No meaning is attached to its values in this
     * class.
     */
    private int isConfirm;
    /**
     * A boxed Long, so null means it was never set. The refundId on each ProductBean is a String,
     * so converting between the two needs care with null.
     */
    private Long refundId;
    private String consignee;
    private String consigneePhone;
    private String address;
    private String buyerWords;
    private String remark;
    private String couponRemark;
    /**
     * price, transFee, discount, promotionFee and finalPrice are stored as given. finalPrice is
     * not computed from the others here, so the values can disagree.
     */
    private String price;
    private String transFee;
    private String discount;
    private String promotionFee;
    private String finalPrice;
    /**
     * The five timestamps are plain strings with no parsing. Later ones such as payTime or
     * finishTime stay null until they are set.
     */
    private String createTime;
    private String payTime;
    private String deliveryTime;
    private String confirmTime;
    private String finishTime;
    /**
     * The lines of the order. The getter hands back this list itself, so changes made through it
     * change the order.
     */
    private List<ProductBean> subBizOrders;

    public String getBizOrderId() {
        return bizOrderId;
    }

    public void setBizOrderId(String bizOrderId) {
        this.bizOrderId = bizOrderId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusV() {
        return statusV;
    }

    public void setStatusV(String statusV) {
        this.statusV = statusV;
    }

    public StatusBean getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(StatusBean statusDesc) {
        this.statusDesc = statusDesc;
    }

    public List<StatusHubBean> getStatusHubs() {
        return statusHubs;
    }

    public void setStatusHubs(List<StatusHubBean> statusHubs) {
        this.statusHubs = statusHubs;
    }

    public int getStatusSta() {
        return statusSta;
    }

    public void setStatusSta(int statusSta) {
        this.statusSta = statusSta;
    }

    public List<ButtonBean> getUpButtons() {
        return upButtons;
    }

    public void setUpButtons(List<ButtonBean> upButtons) {
        this.upButtons = upButtons;
    }

    public List<ButtonBean> getDownButtons() {
        return downButtons;
    }

    public void setDownButtons(List<ButtonBean> downButtons) {
        this.downButtons = downButtons;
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

    public String getButtonCall() {
        return buttonCall;
    }

    public void setButtonCall(String buttonCall) {
        this.buttonCall = buttonCall;
    }

    public String getButtonComplaint() {
        return buttonComplaint;
    }

    public void setButtonComplaint(String buttonComplaint) {
        this.buttonComplaint = buttonComplaint;
    }

    public int getIsConfirm() {
        return isConfirm;
    }

    public void setIsConfirm(int isConfirm) {
        this.isConfirm = isConfirm;
    }

    public Long getRefundId() {
        return refundId;
    }

    public void setRefundId(Long refundId) {
        this.refundId = refundId;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBuyerWords() {
        return buyerWords;
    }

    public void setBuyerWords(String buyerWords) {
        this.buyerWords = buyerWords;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCouponRemark() {
        return couponRemark;
    }

    public void setCouponRemark(String couponRemark) {
        this.couponRemark = couponRemark;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTransFee() {
        return transFee;
    }

    public void setTransFee(String transFee) {
        this.transFee = transFee;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPromotionFee() {
        return promotionFee;
    }

    public void setPromotionFee(String promotionFee) {
        this.promotionFee = promotionFee;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public List<ProductBean> getSubBizOrders() {
        return subBizOrders;
    }

    public void setSubBizOrders(List<ProductBean> subBizOrders) {
        this.subBizOrders = subBizOrders;
    }

    /** An order button: name shown, code of the action, style (ButtonStyle) and a link for code-less buttons. */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public static class ButtonBean {
        /**
         * name is the label. code and style are not checked against any set of values here.
         */
        private String name;
        private String code;
        private int style;
        private String url;

        /**
         * The empty constructor leaves every field null or 0, to be filled in by the setters.
         */
        public ButtonBean() {
        }

        /**
         * Builds a button from name, code and style. url stays null, so a button made this way
         * carries no link.
         */
        public ButtonBean(String name, String code, int style) {
            this.name = name;
            this.code = code;
            this.style = style;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /** One line of an order (a sub-order: one product SKU). */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public static class ProductBean {
        /**
         * subBizOrderId and prodId are separate ids. Nothing here requires either to be unique
         * within an order.
         */
        private String subBizOrderId;
        private String prodId;
        private String prodName;
        private String prodPic;
        private String prodUrl;
        /**
         * skuInfo is one string, so SKU attributes are not split into fields here.
         */
        private String skuInfo;
        /**
         * price and finalPrice are per-line strings. They are not multiplied by quantity here.
         */
        private String price;
        private String finalPrice;
        /**
         * quantity and originQuantity are separate counts. Both read 0 if unset, and nothing keeps
         * them related.
         */
        private int quantity;
        private int originQuantity;
        /**
         * status is an int and statusDesc is its text. The two are set separately and are not
         * checked against each other.
         */
        private int status;
        private String statusDesc;
        /**
         * A primitive int, independent of status and refundStatus, that reads 0 when unset.
         */
        private int mainPayStatus;
        /**
         * refundStatus and refundable are Integer, not int, so null stays distinct from 0.
         * Unboxing them without a null check throws NullPointerException.
         */
        private Integer refundStatus;
        private Integer refundable;
        /**
         * A String here, while the order-level refundId is a Long.
         */
        private String refundId;
        /**
         * Kept as text, with no parsing.
         */
        private String lateTime;
        /**
         * Uses the StorageBean type declared in OrderInfo, so a change to that type also changes
         * the shape of this line.
         */
        private OrderInfo.StorageBean storage;

        public String getSubBizOrderId() {
            return subBizOrderId;
        }

        public void setSubBizOrderId(String subBizOrderId) {
            this.subBizOrderId = subBizOrderId;
        }

        public String getProdId() {
            return prodId;
        }

        public void setProdId(String prodId) {
            this.prodId = prodId;
        }

        public String getProdName() {
            return prodName;
        }

        public void setProdName(String prodName) {
            this.prodName = prodName;
        }

        public String getProdPic() {
            return prodPic;
        }

        public void setProdPic(String prodPic) {
            this.prodPic = prodPic;
        }

        public String getProdUrl() {
            return prodUrl;
        }

        public void setProdUrl(String prodUrl) {
            this.prodUrl = prodUrl;
        }

        public String getSkuInfo() {
            return skuInfo;
        }

        public void setSkuInfo(String skuInfo) {
            this.skuInfo = skuInfo;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getFinalPrice() {
            return finalPrice;
        }

        public void setFinalPrice(String finalPrice) {
            this.finalPrice = finalPrice;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public int getOriginQuantity() {
            return originQuantity;
        }

        public void setOriginQuantity(int originQuantity) {
            this.originQuantity = originQuantity;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public int getMainPayStatus() {
            return mainPayStatus;
        }

        public void setMainPayStatus(int mainPayStatus) {
            this.mainPayStatus = mainPayStatus;
        }

        public Integer getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(Integer refundStatus) {
            this.refundStatus = refundStatus;
        }

        public Integer getRefundable() {
            return refundable;
        }

        public void setRefundable(Integer refundable) {
            this.refundable = refundable;
        }

        public String getRefundId() {
            return refundId;
        }

        public void setRefundId(String refundId) {
            this.refundId = refundId;
        }

        public String getLateTime() {
            return lateTime;
        }

        public void setLateTime(String lateTime) {
            this.lateTime = lateTime;
        }

        public OrderInfo.StorageBean getStorage() {
            return storage;
        }

        public void setStorage(OrderInfo.StorageBean storage) {
            this.storage = storage;
        }
    }

    /** The status card: picture and two lines of text. */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public static class StatusBean {
        /**
         * pic and the two text lines can each be null on their own.
         */
        private String pic;
        private String desc1;
        private String desc2;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getDesc1() {
            return desc1;
        }

        public void setDesc1(String desc1) {
            this.desc1 = desc1;
        }

        public String getDesc2() {
            return desc2;
        }

        public void setDesc2(String desc2) {
            this.desc2 = desc2;
        }
    }

    /** One step of the order's progress bar. */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public static class StatusHubBean {
        /**
         * seq is stored as given. Nothing here sorts or dedupes steps by it, so the display order
         * follows the statusHubs list.
         */
        private int seq;
        /**
         * The text shown for the step.
         */
        private String value;

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
