/*
 * Response model with bank card details (account name, card number, icon, bank id and bank name),
 * two whole-number amounts, a fee rate, two description texts, a rules URL and a user card id.
 * Gson fills each from the key named in its SerializedName.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class DepositInit implements Serializable {
    @SerializedName("bankAcctName")
    private String bankAcctName;
    /**
     * Kept exactly as sent; this class does no masking of the card number.
     */
    @SerializedName("bankCardNo")
    private String bankCardNo;
    @SerializedName("bankIcon")
    private String bankIcon;
    @SerializedName("bankId")
    private String bankId;
    @SerializedName("bankName")
    private String bankName;
    /**
     * This is a primitive long, so a missing canWithdrawAmount key reads as 0, the same as a real
     * zero. The unit is whatever the server sends; nothing here converts it.
     */
    @SerializedName("canWithdrawAmount")
    private long canWithdrawAmount;
    @SerializedName("desc")
    private String desc;
    @SerializedName("detailDesc")
    private String detailDesc;
    /**
     * Unlike the two amounts, the fee rate is a String, so it must be parsed before any fee is
     * worked out from it.
     */
    @SerializedName("feeRate")
    private String feeRate;
    /**
     * Also a long that defaults to 0 when absent; nothing here compares it with canWithdrawAmount.
     */
    @SerializedName("freeQuota")
    private long freeQuota;
    @SerializedName("ruleDescUrl")
    private String ruleDescUrl;
    @SerializedName("userCardId")
    private String userCardId;

    public String getBankAcctName() {
        return bankAcctName;
    }

    public void setBankAcctName(String bankAcctName) {
        this.bankAcctName = bankAcctName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankIcon() {
        return bankIcon;
    }

    public void setBankIcon(String bankIcon) {
        this.bankIcon = bankIcon;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public long getCanWithdrawAmount() {
        return canWithdrawAmount;
    }

    public void setCanWithdrawAmount(long canWithdrawAmount) {
        this.canWithdrawAmount = canWithdrawAmount;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDetailDesc() {
        return detailDesc;
    }

    public void setDetailDesc(String detailDesc) {
        this.detailDesc = detailDesc;
    }

    public String getFeeRate() {
        return feeRate;
    }

    public void setFeeRate(String feeRate) {
        this.feeRate = feeRate;
    }

    public long getFreeQuota() {
        return freeQuota;
    }

    public void setFreeQuota(long freeQuota) {
        this.freeQuota = freeQuota;
    }

    public String getRuleDescUrl() {
        return ruleDescUrl;
    }

    public void setRuleDescUrl(String ruleDescUrl) {
        this.ruleDescUrl = ruleDescUrl;
    }

    public String getUserCardId() {
        return userCardId;
    }

    public void setUserCardId(String userCardId) {
        this.userCardId = userCardId;
    }
}
