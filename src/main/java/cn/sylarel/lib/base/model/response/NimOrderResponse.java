/*
 * Holds one order as Gson parses it from JSON. The top-level fields carry the order's totals,
 * status and refund data, and subBizOrders holds one NimSubOrder per line item. Each NimSubOrder
 * may point at a Storage that holds a status string. Gson fills the outer fields through their
 * @SerializedName keys and the nested types through their field names, and callers then read
 * everything through the getters. Money amounts, counts and times stay unparsed strings, while
 * status-like codes are int or Integer; no getter converts or checks a value.
 */
package cn.sylarel.lib.base.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class NimOrderResponse {
    /**
     * Primitive int: when the key is missing, Gson leaves the default 0, which looks the same as
     * an explicit 0. The same holds for status, lateStatus and refundApplyType.
     */
    @SerializedName("isConfirm")
    private int isConfirm;
    @SerializedName("bizOrderId")
    private String bizOrderId;
    /**
     * Times such as createTime, lateTime and refundRemainTime stay as raw strings; this class does
     * no date parsing.
     */
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("entityId")
    private String entityId;
    @SerializedName("entityName")
    private String entityName;
    @SerializedName("entityUrl")
    private String entityUrl;
    @SerializedName("status")
    private int status;
    /**
     * Text form kept beside the int status; they are separate fields, and nothing here keeps the
     * two in step.
     */
    @SerializedName("statusV")
    private String statusV;
    /**
     * Amounts such as price, orderFee, finalPrice and transFee are kept as text, so any arithmetic
     * needs parsing by the caller; for example, new BigDecimal("") throws NumberFormatException.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("orderFee")
    private String orderFee;
    @SerializedName("finalPrice")
    private String finalPrice;
    @SerializedName("transFee")
    private String transFee;
    /**
     * The product count is a string here, unlike NimSubOrder.quantity, which is an int.
     */
    @SerializedName("prodCount")
    private String prodCount;
    /**
     * Null when the key is absent and an empty list for []; only the null case needs a guard
     * before iterating.
     */
    @SerializedName("subBizOrders")
    private List<NimSubOrder> subBizOrders;
    @SerializedName("lateStatus")
    private int lateStatus;
    @SerializedName("lateTime")
    private String lateTime;
    @SerializedName("statusDesc")
    private String statusDesc;
    @SerializedName("refundStatusDesc")
    private String refundStatusDesc;
    @SerializedName("refundRemainTime")
    private String refundRemainTime;
    /**
     * Refund amounts are strings, the same as the order amounts above.
     */
    @SerializedName("refundProdFee")
    private String refundProdFee;
    @SerializedName("refundPostFee")
    private String refundPostFee;
    @SerializedName("refundApplyType")
    private int refundApplyType;
    @SerializedName("refundId")
    private String refundId;

    public int getIsConfirm() {
        return isConfirm;
    }

    public void setIsConfirm(int isConfirm) {
        this.isConfirm = isConfirm;
    }

    public String getBizOrderId() {
        return bizOrderId;
    }

    public void setBizOrderId(String bizOrderId) {
        this.bizOrderId = bizOrderId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrderFee() {
        return orderFee;
    }

    public void setOrderFee(String orderFee) {
        this.orderFee = orderFee;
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

    public String getProdCount() {
        return prodCount;
    }

    public void setProdCount(String prodCount) {
        this.prodCount = prodCount;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<NimSubOrder> getSubBizOrders() {
        return subBizOrders;
    }

    /**
     * Keeps the caller's list reference as it is; later changes to that list are seen through
     * getSubBizOrders.
     */
    public void setSubBizOrders(List<NimSubOrder> subBizOrders) {
        this.subBizOrders = subBizOrders;
    }

    public int getLateStatus() {
        return lateStatus;
    }

    public void setLateStatus(int lateStatus) {
        this.lateStatus = lateStatus;
    }

    public String getLateTime() {
        return lateTime;
    }

    public void setLateTime(String lateTime) {
        this.lateTime = lateTime;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getRefundStatusDesc() {
        return refundStatusDesc;
    }

    public void setRefundStatusDesc(String refundStatusDesc) {
        this.refundStatusDesc = refundStatusDesc;
    }

    public String getRefundRemainTime() {
        return refundRemainTime;
    }

    public void setRefundRemainTime(String refundRemainTime) {
        this.refundRemainTime = refundRemainTime;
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

    public int getRefundApplyType() {
        return refundApplyType;
    }

    public void setRefundApplyType(int refundApplyType) {
        this.refundApplyType = refundApplyType;
    }

    public String getRefundId() {
        return refundId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public static class NimSubOrder {
        private String subBizOrderId;
        private String prodId;
        private String prodName;
        private String prodPic;
        /**
         * quantity and originQuantity are primitive ints and become 0 when their keys are absent.
         */
        private int quantity;
        private int originQuantity;
        private String price;
        private String finalPrice;
        private String skuInfo;
        private String prodUrl;
        /**
         * Null unless the JSON has a storage object for this item.
         */
        private Storage storage;
        private String lateTime;
        private int status;
        /**
         * refundStatus, refundable and mainPayStatus are boxed Integers, so a missing key leaves
         * null, unlike status. Unboxing one of them into an int without a null check throws
         * NullPointerException.
         */
        private Integer refundStatus;
        private Integer refundable;
        private String refundId;
        private Integer mainPayStatus;
        private String statusDesc;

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

        public String getSkuInfo() {
            return skuInfo;
        }

        public void setSkuInfo(String skuInfo) {
            this.skuInfo = skuInfo;
        }

        public String getProdUrl() {
            return prodUrl;
        }

        public void setProdUrl(String prodUrl) {
            this.prodUrl = prodUrl;
        }

        public Storage getStorage() {
            return storage;
        }

        public void setStorage(Storage storage) {
            this.storage = storage;
        }

        public String getLateTime() {
            return lateTime;
        }

        public void setLateTime(String lateTime) {
            this.lateTime = lateTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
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

        public Integer getMainPayStatus() {
            return mainPayStatus;
        }

        public void setMainPayStatus(Integer mainPayStatus) {
            this.mainPayStatus = mainPayStatus;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }
    }

    /**
     * Wraps the single status string that NimSubOrder.storage points to; it is filled by field
     * name, like NimSubOrder.
     */
    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public static class Storage {
        /**
         * Unlike the int status fields on the order and the line item, this status is a String.
         */
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
