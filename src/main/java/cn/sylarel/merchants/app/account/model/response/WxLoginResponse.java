/*
 * Gson model of a WeChat login reply: whether a phone number still has to be bound, plus an
 * identifier string.
 */
package cn.sylarel.merchants.app.account.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class WxLoginResponse {

    /**
     * Filled from "isNeedBindPhone". Because it is boxed, a missing key gives null rather than
     * false.
     */
    @SerializedName("isNeedBindPhone")
    private Boolean needBindPhone;
    /**
     * Filled from the key "unionidUUID", not from "unionid".
     */
    @SerializedName("unionidUUID")
    private String unionid;

    public Boolean getNeedBindPhone() {
        return needBindPhone;
    }

    public void setNeedBindPhone(Boolean needBindPhone) {
        this.needBindPhone = needBindPhone;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
