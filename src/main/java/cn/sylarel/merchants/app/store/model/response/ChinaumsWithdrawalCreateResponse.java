/*
 * Serializable, Gson-bound result of creating a withdrawal: an arrival-time description, the card
 * number, the bank name, a service fee and a final amount. Every value, including the money
 * amounts, is a String kept exactly as sent. No rounding or number parsing happens here, so
 * callers must parse the amounts before doing arithmetic.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ChinaumsWithdrawalCreateResponse implements Serializable {
    @SerializedName("estimateArrivalTimeDesc")
    private String estimateArrivalTimeDesc;
    /**
     * The card number is stored as sent; nothing here masks or formats it.
     */
    @SerializedName("withdrawalCardNo")
    private String withdrawalCardNo;
    @SerializedName("bankName")
    private String bankName;
    // 提现手续费（元）单位元
    @SerializedName("serviceFee")
    private String serviceFee;

    /**
     * No relation to serviceFee is computed or checked here; the final amount is taken as sent.
     */
    @SerializedName("finalAmount")
    private String finalAmount;

    public String getEstimateArrivalTimeDesc() {
        return estimateArrivalTimeDesc;
    }

    public void setEstimateArrivalTimeDesc(String estimateArrivalTimeDesc) {
        this.estimateArrivalTimeDesc = estimateArrivalTimeDesc;
    }

    public String getWithdrawalCardNo() {
        return withdrawalCardNo;
    }

    public void setWithdrawalCardNo(String withdrawalCardNo) {
        this.withdrawalCardNo = withdrawalCardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(String finalAmount) {
        this.finalAmount = finalAmount;
    }
}
