/*
 * Carries a sales bill to be sent as a request: the bill header in BillSale, its goods lines, its
 * pictures, and two strings naming goods and picture records to delete. Every field holds whatever
 * the caller sets. No method validates, copies or derives anything, so the caller fills the object
 * through setters, and Gson maps each field to the JSON key in its @SerializedName. The nested
 * BillSale and BillPics types give the header and each picture entry their own JSON objects.
 */
package cn.sylarel.merchants.app.order.model.request;

import cn.sylarel.lib.base.model.request.IRequest;
import cn.sylarel.lib.base.model.request.TradeGoodsRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

/**
 * Implements IRequest and Serializable. The getters and setters sit above the fields they expose,
 * and every field starts null until it is set.
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class TradeInfoRequest implements IRequest, Serializable{

    public BillSale getBillSale() {
        return billSale;
    }

    public void setBillSale(BillSale billSale) {
        this.billSale = billSale;
    }

    public List<TradeGoodsRequest> getBillGoods() {
        return billGoods;
    }

    public void setBillGoods(List<TradeGoodsRequest> billGoods) {
        this.billGoods = billGoods;
    }

    public List<BillPics> getBillPics() {
        return billPics;
    }

    public void setBillPics(List<BillPics> billPics) {
        this.billPics = billPics;
    }

    public String getDelBillGoodsIds() {
        return delBillGoodsIds;
    }

    public void setDelBillGoodsIds(String delBillGoodsIds) {
        this.delBillGoodsIds = delBillGoodsIds;
    }

    public String getDelBillPicIds() {
        return delBillPicIds;
    }

    public void setDelBillPicIds(String delBillPicIds) {
        this.delBillPicIds = delBillPicIds;
    }

    /**
     * Becomes the nested billSale JSON object, and stays null when no header is set.
     */
    @SerializedName("billSale")
    private BillSale billSale;
    @SerializedName("billGoods")
    private List<TradeGoodsRequest> billGoods;
    @SerializedName("billPics")
    private List<BillPics> billPics;
    /**
     * The Java name differs from the wire name: this field is read and written under the JSON key
     * deleteBillGoodsIds, so a change of key must go in the annotation, not the field name. It is
     * one string, not a list, so any joining of several ids has to happen before
     * setDelBillGoodsIds is called.
     */
    @SerializedName("deleteBillGoodsIds")
    private String delBillGoodsIds;
    /**
     * Likewise sent as deleteBillPicIds, a single string whose content the caller builds.
     */
    @SerializedName("deleteBillPicIds")
    private String delBillPicIds;

    /**
     * Holds the bill header. Its time fields, billNo and totalOrderStr are plain strings, so no
     * date or number format is checked here.
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public static class BillSale {
        @SerializedName("id")
        private String id;
        @SerializedName("customerId")
        private String customerId;
        @SerializedName("customerName")
        private String customerName;
        @SerializedName("billTime")
        private String billTime;
        @SerializedName("deliveryTime")
        private String deliveryTime;
        @SerializedName("remark")
        private String remark;
        @SerializedName("billNo")
        private String billNo;
        @SerializedName("planCollectTime")
        private String planCollectTime;
        @SerializedName("totalOrderStr")
        private String totalOrderStr;
        /**
         * The only primitive in the header, so it defaults to 0 rather than null and a header
         * whose pay status was never set still carries 0.
         */
        @SerializedName("payStatus")
        private int payStatus;

        public String getDeliveryAddress() {
            return deliveryAddress;
        }

        public void setDeliveryAddress(String deliveryAddress) {
            this.deliveryAddress = deliveryAddress;
        }

        /**
         * Declared after the other fields but mapped the same way, to the deliveryAddress key.
         */
        @SerializedName("deliveryAddress")
        private String deliveryAddress;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getBillTime() {
            return billTime;
        }

        public void setBillTime(String billTime) {
            this.billTime = billTime;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getBillNo() {
            return billNo;
        }

        public void setBillNo(String billNo) {
            this.billNo = billNo;
        }

        public String getPlanCollectTime() {
            return planCollectTime;
        }

        public void setPlanCollectTime(String planCollectTime) {
            this.planCollectTime = planCollectTime;
        }

        public String getTotalOrderStr() {
            return totalOrderStr;
        }

        public void setTotalOrderStr(String totalOrderStr) {
            this.totalOrderStr = totalOrderStr;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }


    }

    /**
     * One picture entry holding just the picUrl string.
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public static class BillPics {
        @SerializedName("picUrl")
        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
