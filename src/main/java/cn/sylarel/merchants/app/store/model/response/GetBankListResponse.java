/*
 * Describes one bank entry in a list response, filled by Gson through the @SerializedName keys. It
 * carries an id, a code, two display values and an icon, all as strings that stay null when their
 * key is absent. It implements IRequest, so it can be passed wherever that type is expected.
 */
package cn.sylarel.merchants.app.store.model.response;

import cn.sylarel.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class GetBankListResponse implements IRequest {
    @SerializedName("id")
    private String id;
    @SerializedName("bankCode")
    private String bankCode;
    @SerializedName("bankValue")
    private String bankValue;
    /**
     * Separate from bankValue because it maps its own key, "bankValueS". Each of the two values is
     * filled independently, and either may be null.
     */
    @SerializedName("bankValueS")
    private String bankValueS;
    @SerializedName("icon")
    private String icon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getBankValueS() {
        return bankValueS;
    }

    public void setBankValueS(String bankValueS) {
        this.bankValueS = bankValueS;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
