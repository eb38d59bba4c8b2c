/*
 * Response model carrying only the billId string from the reply; it is null if the server omits
 * that key.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class BillAddorUpdate implements Serializable {
    @SerializedName("billId")
    private String billId;

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }
}
