/*
 * Response model for one bill entry with six string fields: amount, billId, date, name, num and
 * payStatus. Gson fills each from the key of the same name, and each is null when its key is
 * missing.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Bill implements Serializable {
    /**
     * The amount is kept as the text the server sends and no number parsing happens here, so any
     * arithmetic on it needs a conversion first.
     */
    @SerializedName("amount")
    private String amount;
    @SerializedName("billId")
    private String billId;
    @SerializedName("date")
    private String date;
    @SerializedName("name")
    private String name;
    @SerializedName("num")
    private String num;
    /**
     * This is also a String, so its values are compared as text; this class defines no list of
     * allowed values.
     */
    @SerializedName("payStatus")
    private String payStatus;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }
}
