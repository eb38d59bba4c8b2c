/*
 * Holds the data for adding a bank account as an IRequest bean. Each field carries a Gson
 * @SerializedName, so Gson maps it to the JSON key of the same name. The setters store what they
 * get with no checks, so null or empty strings pass through unchanged.
 */
package cn.sylarel.merchants.app.store.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class AddBankRequest implements IRequest {

    /**
     * id is a field apart from bankId, bankCode and bankValue; nothing here derives one from
     * another.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("acctName")
    private String acctName;
    @SerializedName("bankId")
    private String bankId;
    @SerializedName("bankCode")
    private String bankCode;
    @SerializedName("bankValue")
    private String bankValue;
    @SerializedName("bankNo")
    private String bankNo;
    @SerializedName("bankPlace")
    private String bankPlace;
    /**
     * channel is a primitive int, so unlike the String fields it is never null. Gson writes it
     * even when setChannel is never called, and it is then sent as 0.
     */
    @SerializedName("channel")
    private int channel = 0;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankValue() {
        return bankValue;
    }

    public void setBankValue(String bankValue) {
        this.bankValue = bankValue;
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

    public String getAcctName() {
        return acctName;
    }

    public void setAcctName(String acctName) {
        this.acctName = acctName;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }
}
