package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class BankInfo implements Serializable {
    @SerializedName("acctName")
    private String acctName;
    @SerializedName("bankCode")
    private String bankCode;
    @SerializedName("bankIcon")
    private String bankIcon;
    @SerializedName("bankId")
    private String bankId;
    @SerializedName("bankNo")
    private String bankNo;
    @SerializedName("bankPlace")
    private String bankPlace;
    @SerializedName("bankValue")
    private String bankValue;
    @SerializedName("bgColorUrl")
    private String bgColorUrl;
    @SerializedName("color")
    private String color;
    @SerializedName("id")
    private String id;

    public String getAcctName() {
        return acctName;
    }

    public void setAcctName(String acctName) {
        this.acctName = acctName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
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

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBankPlace() {
        return bankPlace;
    }

    public void setBankPlace(String bankPlace) {
        this.bankPlace = bankPlace;
    }

    public String getBankValue() {
        return bankValue;
    }

    public void setBankValue(String bankValue) {
        this.bankValue = bankValue;
    }

    public String getBgColorUrl() {
        return bgColorUrl;
    }

    public void setBgColorUrl(String bgColorUrl) {
        this.bgColorUrl = bgColorUrl;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
