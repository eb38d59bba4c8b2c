/*
 * Models the body of a bill save call: a sale header, its goods lines, its pictures, and the ids
 * of goods lines and pictures to delete, with Gson naming each JSON key through SerializedName.
 * The two nested static classes carry the header and the picture data. Like the outer class, they
 * are plain getter and setter beans with no checks, so any object field stays null when its key is
 * missing from the JSON or is never set.
 */
package cn.sylarel.merchants.app.store.model.request;

import cn.sylarel.merchants.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("app.store")
public class BillInfoRequest implements IRequest, Serializable {
    @SerializedName("billSale")
    private BillSale billSale;
    @SerializedName("billGoods")
    private List<BillGoodsRequest> billGoods;
    @SerializedName("billPics")
    private List<BillPics> billPics;
    /**
     * The Java name differs from the JSON key deleteBillGoodsIds, so renaming the field is
     * harmless but changing the annotation changes the wire format. All ids travel in this single
     * String, in whatever form the caller builds.
     */
    @SerializedName("deleteBillGoodsIds")
    private String delBillGoodsIds;
    /**
     * Sent under the deleteBillPicIds key as one String, in the same way as the goods ids above.
     */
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

    @ModuleAnnotation("app.store")
    public static class BillPics implements Serializable {
        /**
         * picUrl is the only field a picture carries, so with Gson's default of skipping nulls, an
         * entry with no URL serializes as an empty object.
         */
        @SerializedName("picUrl")
        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }

    /**
     * Header of the bill. Each time field is plain text that this class neither parses nor checks,
     * so its format depends on whoever fills it.
     */
    @ModuleAnnotation("app.store")
    public static class BillSale implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("customerId")
        private String customerId;
        @SerializedName("customerName")
        private String customerName;
        @SerializedName("billTime")
        private String billTime;
        @SerializedName("planCollectTime")
        private String planCollectTime;
        @SerializedName("deliveryTime")
        private String deliveryTime;
        @SerializedName("deliveryAddress")
        private String deliveryAddress;
        @SerializedName("remark")
        private String remark;
        @SerializedName("billNo")
        private String billNo;
        /**
         * Holds the order total as text, and nothing here keeps it in step with the goods lines'
         * getTotalPrice values.
         */
        @SerializedName("totalOrderStr")
        private String totalOrderStr;
        /**
         * Because this is an int, it becomes 0 when the key is absent from parsed JSON, whereas
         * the String fields stay null.
         */
        @SerializedName("payStatus")
        private int payStatus;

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
}
