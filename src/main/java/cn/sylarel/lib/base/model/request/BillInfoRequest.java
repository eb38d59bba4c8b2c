/*
 * Bill payload that groups a BillSale header, a list of BillGoodsRequest items, a list of BillPics
 * pictures and two strings of ids marked for deletion. Gson maps everything through the
 * @SerializedName keys. Each type declared here implements Serializable, so the whole object can
 * go through Java serialization as long as the list implementations used are serializable too.
 * Nothing is computed or validated: every getter returns its field as stored, null included.
 */
package cn.sylarel.lib.base.model.request;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class BillInfoRequest implements IRequest, Serializable {

    /**
     * Null until set; unlike some getters in BillGoodsRequest, no getter in this class substitutes
     * a default.
     */
    @SerializedName("billSale")
    private BillSale billSale;
    /**
     * Holds the same BillGoodsRequest objects that are passed in; the setter stores the list
     * reference and does not copy it.
     */
    @SerializedName("billGoods")
    private List<BillGoodsRequest> billGoods;
    @SerializedName("billPics")
    private List<BillPics> billPics;
    /**
     * The Java name differs from the JSON key: Gson writes this field as deleteBillGoodsIds, and
     * delBillPicIds below as deleteBillPicIds. Each is a single string, so several ids have to be
     * encoded into one string by the caller.
     */
    @SerializedName("deleteBillGoodsIds")
    private String delBillGoodsIds;
    @SerializedName("deleteBillPicIds")
    private String delBillPicIds;

    public BillSale getBillSale() {
        return billSale;
    }

    public void setBillSale(BillSale billSale) {
        this.billSale = billSale;
    }

    public List<BillGoodsRequest> getBillGoods() {
        return billGoods;
    }

    public void setBillGoods(List<BillGoodsRequest> billGoods) {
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
     * Header data of the bill. Times, the total and the mobile number are kept as raw strings,
     * with no parsing or format check in this class.
     */
    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public static class BillSale implements Serializable {

        @SerializedName("id")
        private String id;
        @SerializedName("customerId")
        private String customerId;
        @SerializedName("customerName")
        private String customerName;
        /**
         * Like deliveryTime and planCollectTime, held as text; no date type or pattern is applied
         * here.
         */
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
        @SerializedName("custMobile")
        private String custMobile;
        @SerializedName("terms")
        private String terms;
        @SerializedName("externalBillNo")
        private String externalBillNo;
        /**
         * Kept as a string, so any arithmetic on the order total needs parsing by the code that
         * reads it.
         */
        @SerializedName("totalOrderStr")
        private String totalOrderStr;
        /**
         * Stored as an int, so a missing JSON key or an unset object leaves it at 0.
         */
        @SerializedName("payStatus")
        private int payStatus;
        @SerializedName("countryCode")
        private String countryCode;
        @SerializedName("deliveryAddress")
        private String deliveryAddress;

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getExternalBillNo() {
            return externalBillNo;
        }

        public void setExternalBillNo(String externalBillNo) {
            this.externalBillNo = externalBillNo;
        }

        public String getTerms() {
            return terms;
        }

        public void setTerms(String terms) {
            this.terms = terms;
        }

        public String getCustMobile() {
            return custMobile;
        }

        public void setCustMobile(String custMobile) {
            this.custMobile = custMobile;
        }

        /**
         * getCustomerMoble and setCustomerMoble read and write the same custMobile field as
         * getCustMobile and setCustMobile. Gson maps fields, not accessors, so the value is still
         * sent only once, under custMobile.
         */
        public String getCustomerMoble() {
            return custMobile;
        }

        public void setCustomerMoble(String custMobile) {
            this.custMobile = custMobile;
        }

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

        public String getDeliveryAddress() {
            return deliveryAddress;
        }

        public void setDeliveryAddress(String deliveryAddress) {
            this.deliveryAddress = deliveryAddress;
        }
    }

    /**
     * Holds a single picUrl string, serialized under the same key name.
     */
    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public static class BillPics implements Serializable {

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
