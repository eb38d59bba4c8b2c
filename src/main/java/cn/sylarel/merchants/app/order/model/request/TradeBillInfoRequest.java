/*
 * Holds a sales bill that is being created or edited, in the shape that Gson reads and writes.
 * Each @SerializedName fixes a JSON key, so renaming a Java field or accessor leaves the wire
 * format unchanged. The outer request nests one header object (BillSale), a list of goods lines
 * typed by the shared TradeGoodsRequest, a list of picture entries (BillPics), and two id strings
 * that mark goods and pictures for removal. No method validates, copies or computes anything, so
 * any part a caller never sets stays null, and payStatus stays 0.
 */
package cn.sylarel.merchants.app.order.model.request;

import cn.sylarel.lib.base.model.request.IRequest;
import cn.sylarel.lib.base.model.request.TradeGoodsRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

/**
 * Create-or-edit payload for a sales bill: header, goods lines, pictures, and the ids of goods and
 * pictures to remove. Each id set is carried in a single string.
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class TradeBillInfoRequest implements IRequest, Serializable {

    // 销售单信息
    @SerializedName("billSale")
    private BillSale billSale;
    // 商品信息
    @SerializedName("billGoods")
    private List<TradeGoodsRequest> billGoods;
    // 图片信息
    @SerializedName("billPics")
    private List<BillPics> billPics;

    /**
     * The field names differ from the JSON keys; the receiver sees deleteBillPicIds and
     * deleteBillGoodsIds, so only the annotation sets the wire name.
     */
    @SerializedName("deleteBillPicIds")
    private String delBillPicIds;
    @SerializedName("deleteBillGoodsIds")
    private String delBillGoodsIds;

    /**
     * Returns the held header object itself, so edits made through the returned reference change
     * what this request will send.
     */
    public BillSale getBillSale() {
        return billSale;
    }

    public void setBillSale(BillSale billSale) {
        this.billSale = billSale;
    }

    public List<TradeGoodsRequest> getBillGoods() {
        return billGoods;
    }

    /**
     * Stores the caller's list reference as given, without copying it, so adding to or removing
     * from that list later still alters the payload.
     */
    public void setBillGoods(List<TradeGoodsRequest> billGoods) {
        this.billGoods = billGoods;
    }

    public List<BillPics> getBillPics() {
        return billPics;
    }

    /**
     * The picture list is kept by reference, like the goods list, and null is accepted when there
     * are no pictures.
     */
    public void setBillPics(List<BillPics> billPics) {
        this.billPics = billPics;
    }

    /**
     * Accessor names follow the field names, not the wire keys, so code that reads the JSON must
     * look for deleteBillGoodsIds rather than delBillGoodsIds.
     */
    public String getDelBillGoodsIds() {
        return delBillGoodsIds;
    }

    public void setDelBillGoodsIds(String delBillGoodsIds) {
        this.delBillGoodsIds = delBillGoodsIds;
    }

    /**
     * Returns the id string exactly as it was set; no splitting or trimming happens here.
     */
    public String getDelBillPicIds() {
        return delBillPicIds;
    }

    public void setDelBillPicIds(String delBillPicIds) {
        this.delBillPicIds = delBillPicIds;
    }

    /**
     * Bill header sent under billSale; every value is a string except payStatus.
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public static class BillSale implements Serializable {
        /**
         * Every header value except payStatus is a plain string, so ids, times and amounts are
         * never checked or parsed in this class.
         */
        @SerializedName("customerId")
        private String customerId;
        @SerializedName("customerName")
        private String customerName;
        @SerializedName("custMobile")
        private String custMobile;
        /**
         * billTime, deliveryTime and planCollectTime are free text; whoever sets them decides
         * their format.
         */
        @SerializedName("billTime")
        private String billTime;
        @SerializedName("deliveryTime")
        private String deliveryTime;
        @SerializedName("remark")
        private String remark;
        @SerializedName("billNo")
        private String billNo;
        /**
         * id and billNo are independent fields, and nothing here requires either one, so the
         * header can be built without them.
         */
        @SerializedName("id")
        private String id;
        @SerializedName("planCollectTime")
        private String planCollectTime;
        /**
         * The total arrives already formatted as text, and nothing here adds up the goods lines to
         * produce or check it.
         */
        @SerializedName("totalOrderStr")
        private String totalOrderStr;
        /**
         * Primitive, so an unset pay status is sent as 0, not omitted.
         */
        @SerializedName("payStatus")
        private int payStatus;
        @SerializedName("deliveryAddress")
        private String deliveryAddress;

        /**
         * The accessor pair is spelled "CustomerMoble" but reads and writes custMobile, which is
         * sent under the key custMobile.
         */
        public String getCustomerMoble() {
            return custMobile;
        }

        public void setCustomerMoble(String customerMoble) {
            this.custMobile = customerMoble;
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

        /**
         * Any int value is stored as given, with no range or meaning checked here.
         */
        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        /**
         * The delivery address is stored and returned unchanged; like every other string in the
         * header, it may be null.
         */
        public String getDeliveryAddress() {
            return deliveryAddress;
        }

        public void setDeliveryAddress(String deliveryAddress) {
            this.deliveryAddress = deliveryAddress;
        }
    }

    /**
     * Holds only the picture URL; pictures to remove are listed through delBillPicIds.
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public static class BillPics implements Serializable {
        /**
         * The URL is the only data a picture entry carries, so two entries with the same URL
         * cannot be told apart.
         */
        @SerializedName("picUrl")
        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }

        /**
         * Stores the URL exactly as passed; a null value leaves the entry with no picture
         * reference.
         */
        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }


    }
}
