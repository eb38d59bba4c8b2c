/*
 * Response model for three bank-related strings, filled by Gson from the JSON keys bankBranchCode,
 * bankCode and lname. A key missing from the reply leaves its field null.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class AnotherBankResponse implements Serializable {
    @SerializedName("bankBranchCode")
    private String bankBranchCode;
    @SerializedName("bankCode")
    private String bankCode;
    /**
     * lname is kept exactly as sent; this class does no formatting or lookup on it.
     */
    @SerializedName("lname")
    private String lname;

    public String getBankBranchCode() {
        return bankBranchCode;
    }

    public void setBankBranchCode(String bankBranchCode) {
        this.bankBranchCode = bankBranchCode;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }
}
