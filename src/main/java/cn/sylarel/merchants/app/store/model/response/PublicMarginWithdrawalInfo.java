/*
 * Holds a single fee value that Gson reads from the JSON key fee and keeps as text, with no
 * parsing or formatting.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class PublicMarginWithdrawalInfo {
    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    @SerializedName("fee")
    private String fee;
}
