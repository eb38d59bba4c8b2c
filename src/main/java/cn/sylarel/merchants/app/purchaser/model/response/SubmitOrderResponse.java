/*
 * Holds the reply to an order submission, filled from JSON by Gson: each @SerializedName names the
 * JSON key its field is read from, and each nested class mirrors a nested JSON object. Every class
 * here implements Serializable, so the whole object graph can pass through Java serialization; a
 * non-null field whose type did not implement it would make that fail. Any key missing from the
 * JSON leaves its field null, so callers should check before use.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubmitOrderResponse implements Serializable {


    @SerializedName("tipMsg")
    private TipMsg tipMsg;
    @SerializedName("address")
    private Address address;
    @SerializedName("orderSumInfo")
    private OrderSumInfo orderSumInfo;
    /** Ids of the orders created, comma-separated (one order per shop). */
    @SerializedName("orderIds")
    private String orderIds;
    /** Where the app goes next: extraInfo.jumpPage is orderListPage, payPage or orderDetailPage. */
    @SerializedName("extraInfo")
    private ExtraInfo extraInfo;

    /**
     * Only a getter is offered because Gson sets the field by reflection; no setter is needed for
     * parsing, and none exists for callers.
     */
    public String getOrderIds() {
        return orderIds;
    }

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    /**
     * Read-only after parsing: jumpPage has no setter, so its value is whatever the JSON held, or
     * null if the key was absent.
     */
    public static class ExtraInfo implements Serializable {
        @SerializedName("jumpPage")
        private String jumpPage;

        public String getJumpPage() {
            return jumpPage;
        }
    }

    public TipMsg getTipMsg() {
        return tipMsg;
    }

    public void setTipMsg(TipMsg tipMsg) {
        this.tipMsg = tipMsg;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public OrderSumInfo getOrderSumInfo() {
        return orderSumInfo;
    }

    public void setOrderSumInfo(OrderSumInfo orderSumInfo) {
        this.orderSumInfo = orderSumInfo;
    }

    /**
     * All three values stay strings exactly as received, so no rounding or number parsing happens
     * here; convert sumTotalPrice before any arithmetic, and expect a bad value to fail only at
     * that conversion.
     */
    public static class OrderSumInfo implements Serializable {
        @SerializedName("sumTotalPrice")
        private String sumTotalPrice;
        @SerializedName("sumTotalPriceLabel")
        private String sumTotalPriceLabel;
        @SerializedName("tipInfo")
        private String tipInfo;

        public String getSumTotalPriceLabel() {
            return sumTotalPriceLabel;
        }

        public void setSumTotalPriceLabel(String sumTotalPriceLabel) {
            this.sumTotalPriceLabel = sumTotalPriceLabel;
        }

        public String getSumTotalPrice() {
            return sumTotalPrice;
        }

        public void setSumTotalPrice(String sumTotalPrice) {
            this.sumTotalPrice = sumTotalPrice;
        }

        public String getTipInfo() {
            return tipInfo;
        }

        public void setTipInfo(String tipInfo) {
            this.tipInfo = tipInfo;
        }
    }

    /**
     * Contact fields are plain strings with no format checks here, including mobile.
     */
    public static class Address implements Serializable {
        @SerializedName("fullName")
        private String fullName;
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("addressDetail")
        private String addressDetail;

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public void setAddressDetail(String addressDetail) {
            this.addressDetail = addressDetail;
        }
    }

    /**
     * Two strings filled from the tipMsg object; either can be null when its key is missing.
     */
    public static class TipMsg implements Serializable {
        @SerializedName("title")
        private String title;
        @SerializedName("subTitle")
        private String subTitle;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }
    }
}
