/*
 * Carries the withdrawal details that Gson reads from one JSON reply: bank and card fields, the
 * withdrawable amount, descriptive texts and a rule link. Every field is a String, so the amount
 * and the card number reach callers as text, and any key missing from the JSON leaves its field
 * null. Implementing Serializable lets the whole object be written with Java serialization.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class UnionPayWithdrawalsInfoResponse implements Serializable {

    @SerializedName("bankBranchCode")
    private String bankBranchCode;
    @SerializedName("bankCardNo")
    private String bankCardNo;
    @SerializedName("bankIcon")
    private String bankIcon;
    @SerializedName("bankName")
    private String bankName;
    /**
     * The amount is held as text, not as a number, so code that computes with it must parse it and
     * handle a null or non-numeric value.
     */
    @SerializedName("canWithdrawAmount")
    private String canWithdrawAmount;
    @SerializedName("desc")
    private String desc;
    @SerializedName("feeDesc")
    private String feeDesc;
    /**
     * Stored exactly as the reply gives it and not checked or parsed here.
     */
    @SerializedName("ruleDescUrl")
    private String ruleDescUrl;

    public String getBankBranchCode() {
        return bankBranchCode;
    }

    public void setBankBranchCode(String bankBranchCode) {
        this.bankBranchCode = bankBranchCode;
    }

    public String getBankIcon() {
        return bankIcon;
    }

    public void setBankIcon(String bankIcon) {
        this.bankIcon = bankIcon;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getCanWithdrawAmount() {
        return canWithdrawAmount;
    }

    public void setCanWithdrawAmount(String canWithdrawAmount) {
        this.canWithdrawAmount = canWithdrawAmount;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFeeDesc() {
        return feeDesc;
    }

    public void setFeeDesc(String feeDesc) {
        this.feeDesc = feeDesc;
    }

    public String getRuleDescUrl() {
        return ruleDescUrl;
    }

    public void setRuleDescUrl(String ruleDescUrl) {
        this.ruleDescUrl = ruleDescUrl;
    }
}
