/*
 * Response model with two strings, a fee and an orderId, filled by Gson from the keys of the same
 * names. The fee text is not parsed here.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class DepositOrderResponse implements Serializable {
    @SerializedName("fee")
    private String fee;
    @SerializedName("orderId")
    private String orderId;

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
