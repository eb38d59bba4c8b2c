/*
 * Carries the figures of a deposit as Gson-mapped strings: amount, fee, bank card number, bank
 * name and an arrival-time text. Nothing is parsed or validated here, and any key missing from the
 * JSON leaves its field null.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class DepositResult implements Serializable {
    /**
     * Kept as text, not a number, so any arithmetic with the fee needs a parse first, and a null
     * or malformed value must be handled at that point.
     */
    @SerializedName("amount")
    private String amount;
    @SerializedName("bankCardNo")
    private String bankCardNo;
    @SerializedName("bankName")
    private String bankName;
    /**
     * Stored exactly as the JSON delivers it; no date or time parsing happens in this class.
     */
    @SerializedName("estimateArrivalTimeDesc")
    private String estimateArrivalTimeDesc;
    @SerializedName("fee")
    private String fee;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getEstimateArrivalTimeDesc() {
        return estimateArrivalTimeDesc;
    }

    public void setEstimateArrivalTimeDesc(String estimateArrivalTimeDesc) {
        this.estimateArrivalTimeDesc = estimateArrivalTimeDesc;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }
}
