/*
 * Carries the payload for saving or updating an order as one JSON object. It holds a BillSale
 * header, a list of goods lines, a list of picture entries, and two strings naming goods and
 * picture ids to delete. Gson maps each field by its SerializedName key, so the JSON names stay
 * fixed even where the Java names differ. The two nested static classes define the shape of the
 * header and of each picture entry. Both nested classes are only reached through the outer
 * object's fields.
 */
package cn.sylarel.lib.base.model.response;

import cn.sylarel.lib.base.model.request.IRequest;
import cn.sylarel.lib.base.model.request.TradeGoodsRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

/**
 * 更新或者保存订单的入参
 *
 *{
 * "billSale": {},
 * "billGoods": [{},{}],
 * "deleteBillGoodsIds": "参数有值则先删除",
 * "billPics": [{},{}],
 * "deleteBillPicIds": "参数有值则先删除"
* }
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class TradeAddorUpdate implements IRequest, Serializable {

    /**
     * This field is public and has no getter or setter, unlike the others. It serializes as a
     * top-level "id" beside "billSale", which is separate from the "id" inside BillSale.
     */
    @SerializedName("id")
    public String id;

    @SerializedName("billSale")
    private BillSale billSale;

    @SerializedName("billGoods")
    private List<TradeGoodsRequest> billGoods;

    /**
     * The Java name differs from the JSON key "deleteBillGoodsIds". The annotation keeps the wire
     * name, so renaming this field does not change the JSON. All ids travel in one String rather
     * than a list, so their joining format is whatever the caller builds.
     */
    @SerializedName("deleteBillGoodsIds")
    private String delBillGoodsIds;

    @SerializedName("billPics")
    private List<BillPics> billPics;

    /**
     * Works like delBillGoodsIds: it is one String sent under the key "deleteBillPicIds".
     */
    @SerializedName("deleteBillPicIds")
    private String delBillPicIds;

    public BillSale getBillSale() {
        return billSale;
    }

    public void setBillSale(BillSale billSale) {
        this.billSale = billSale;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through it changes this
     * payload.
     */
    public List<TradeGoodsRequest> getBillGoods() {
        return billGoods;
    }

    public void setBillGoods(List<TradeGoodsRequest> billGoods) {
        this.billGoods = billGoods;
    }

    /**
     * Returns the stored list itself, so edits through it change what gets serialized.
     */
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
     * 订单本身信息
     */
    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public static class BillSale {

        /**
         *订单ID
         */
        @SerializedName("id")
        private String id;

        /**
         *客户ID
         */
        @SerializedName("customerId")
        private String customerId;

        /**
         *客户名称
         */
        @SerializedName("customerName")
        private String customerName;


        /**
         *订单时间 毫秒
         */
        @SerializedName("billTime")
        private String billTime;


        /**
         *交货时间/送货时间 毫秒
         */
        @SerializedName("deliveryTime")
        private String deliveryTime;

        /**
         *备注
         */
        @SerializedName("remark")
        private String remark;

        /**
         * 订单编号
         */
        @SerializedName("billNo")
        private String billNo;

        /**
         * 交货时间/预计收款时间 毫秒
         */
        @SerializedName("planCollectTime")
        private String planCollectTime;

        /**
         * 交易金额
         */
        @SerializedName("totalOrderStr")
        private String totalOrderStr;

        /**
         * 支付状态
         */
        @SerializedName("payStatus")
        private int payStatus;

        /**
         * 送货地址
         */
        @SerializedName("deliveryAddress")
        private String deliveryAddress;

        /**
         * This is the order's own id inside "billSale", distinct from the outer
         * TradeAddorUpdate.id.
         */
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

        /**
         * The millisecond time is kept as a String and returned as stored. A caller with a long
         * must convert it, for example 1000L becomes "1000".
         */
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

        /**
         * This is also a millisecond time held as text, with no numeric conversion here.
         */
        public String getPlanCollectTime() {
            return planCollectTime;
        }

        public void setPlanCollectTime(String planCollectTime) {
            this.planCollectTime = planCollectTime;
        }

        /**
         * The amount is text, so no rounding or parsing happens in this class; "12.50" is returned
         * exactly as set.
         */
        public String getTotalOrderStr() {
            return totalOrderStr;
        }

        public void setTotalOrderStr(String totalOrderStr) {
            this.totalOrderStr = totalOrderStr;
        }

        /**
         * The value is 0 when "payStatus" is absent from parsed JSON. This class defines no
         * meaning for particular values.
         */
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
     * Describes one entry of billPics, which carries only the picture URL under "picUrl".
     */
    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public static class BillPics {

        /**
         * 上传后 APP 的URL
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


}
