/*
 * Login result parsed by Gson: whether a phone must be bound, a unionid value taken from the
 * unionidUUID key, and whether the user is new.
 */
package cn.sylarel.merchants.lib.base.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public class WxLoginResponse {

    /**
     * isNeedBindPhone : true
     * unionidUUID : xxxxxx
     * isNewUser: true
     */
    @SerializedName("isNeedBindPhone")
    private Boolean needBindPhone;
    @SerializedName("unionidUUID")
    private String unionid;
    @SerializedName("isNewUser")
    private Boolean isNewUser;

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

    public Boolean getNewUser() {
        return isNewUser;
    }

    public void setNewUser(Boolean newUser) {
        isNewUser = newUser;
    }
}
