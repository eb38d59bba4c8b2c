/*
 * Holds one income record as strings: business order id, order amount, fee rate, service fee,
 * income and time. Unlike the Jackson classes beside it, it marks its fields with Gson
 * @SerializedName. Gson reads and writes these private fields directly by reflection, not through
 * the getters and setters.
 */
package cn.sylarel.merchants.app.main.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class IncomeDetailResponse implements Serializable {
    @SerializedName("bizOrderId")
    private String bizOrderId;
    @SerializedName("feeRate")
    private String feeRate;
    @SerializedName("income")
    private String income;
    /**
     * Amounts and the rate are strings, so any sum or comparison of fee and income needs parsing
     * first; nothing here relates the values to each other.
     */
    @SerializedName("orderAmount")
    private String orderAmount;
    @SerializedName("serviceFee")
    private String serviceFee;
    @SerializedName("time")
    private String time;

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getBizOrderId() {
        return bizOrderId;
    }

    public void setBizOrderId(String bizOrderId) {
        this.bizOrderId = bizOrderId;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFeeRate() {
        return feeRate;
    }

    public void setFeeRate(String feeRate) {
        this.feeRate = feeRate;
    }
}
