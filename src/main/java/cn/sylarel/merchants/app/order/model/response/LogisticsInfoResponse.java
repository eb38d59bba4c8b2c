/*
 * Carries one order's shipping details as mapped from JSON by Gson. Each @SerializedName gives the
 * JSON key, here always the same as the field name, so renaming a Java field does not change the
 * key. It holds the order id, picture and count, delivery type, carrier, tracking number, delivery
 * time text, shipping document URLs, a button id and label, and a list of logistics entries. Being
 * Serializable, Java serialization succeeds only if every value held, including the list elements,
 * is serializable too.
 */
package cn.sylarel.merchants.app.order.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：物流信息
 */
@ModuleAnnotation("e5caae96b5a185e51bcde018068acf5b-classes")
public class LogisticsInfoResponse implements Serializable {
    /**
     * bizOrderId : 213
     * orderPic : 111
     * productCount : 5
     * deliveryType : 3
     * logisticsCompany : 顺丰
     * logisticsNum : sf001
     * deliveryTime : 2017-10-16 11:32:19
     * shippingdocuments : ["http:xxxx.jpg","http:xxxx.jpg"]
     * buttonUid : order_button_contact_logistics
     * buttonCall : 联系配送方
     */
    @SerializedName("bizOrderId")
    private String bizOrderId;
    @SerializedName("orderPic")
    private String orderPic;
    @SerializedName("productCount")
    private int productCount;
    /**
     * An int, so it stays 0 when the key is absent from the JSON; nothing here limits its range.
     */
    @SerializedName("deliveryType")
    private int deliveryType;
    @SerializedName("logisticsCompany")
    private String logisticsCompany;
    @SerializedName("logisticsNum")
    private String logisticsNum;
    /**
     * Kept as raw text; nothing in this class parses or validates the time format.
     */
    @SerializedName("deliveryTime")
    private String deliveryTime;
    /**
     * The JSON key is all lower case, so a payload spelling it in camel case would leave this list
     * null.
     */
    @SerializedName("shippingdocuments")
    private List<String> shippingdocuments;
    @SerializedName("buttonUid")
    private String buttonUid;
    @SerializedName("buttonCall")
    private String buttonCall;
    /**
     * This key is absent from the sample above; when it is missing, Gson leaves the field null
     * rather than an empty list, so callers must check before iterating.
     */
    @SerializedName("logisticsInfo")
    private List<LogisticsInfoBean> logisticsInfo;

    public String getBizOrderId() {
        return bizOrderId;
    }

    public void setBizOrderId(String bizOrderId) {
        this.bizOrderId = bizOrderId;
    }

    public String getOrderPic() {
        return orderPic;
    }

    public void setOrderPic(String orderPic) {
        this.orderPic = orderPic;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getLogisticsCompany() {
        return logisticsCompany;
    }

    public void setLogisticsCompany(String logisticsCompany) {
        this.logisticsCompany = logisticsCompany;
    }

    public String getLogisticsNum() {
        return logisticsNum;
    }

    public void setLogisticsNum(String logisticsNum) {
        this.logisticsNum = logisticsNum;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public List<String> getShippingdocuments() {
        return shippingdocuments;
    }

    public void setShippingdocuments(List<String> shippingdocuments) {
        this.shippingdocuments = shippingdocuments;
    }

    public String getButtonUid() {
        return buttonUid;
    }

    public void setButtonUid(String buttonUid) {
        this.buttonUid = buttonUid;
    }

    public String getButtonCall() {
        return buttonCall;
    }

    public void setButtonCall(String buttonCall) {
        this.buttonCall = buttonCall;
    }

    public List<LogisticsInfoBean> getLogisticsInfo() {
        return logisticsInfo;
    }

    /**
     * Keeps the caller's list by reference without copying it, and null is accepted.
     */
    public void setLogisticsInfo(List<LogisticsInfoBean> logisticsInfo) {
        this.logisticsInfo = logisticsInfo;
    }

}
