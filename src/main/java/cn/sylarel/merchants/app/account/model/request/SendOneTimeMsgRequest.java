/*
 * Request model holding two strings, openId and reserved, each a plain get/set property.
 */
package cn.sylarel.merchants.app.account.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class SendOneTimeMsgRequest implements IRequest {
    /**
     * Gson keys stay openId and reserved even if the fields are renamed; an unset field stays
     * null, and Gson leaves null fields out by default.
     */
    @SerializedName("openId")
    private String openId;
    @SerializedName("reserved")
    private String reserved;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }
}
