/*
 * Holds the WeChat login reply that Gson maps from JSON: whether a phone must be bound, a union
 * id, and whether the user is new.
 */
package cn.sylarel.lib.base.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * @description 微信登录的响应
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class WxLoginResponse {

    /** 是否需要绑定手机号，true-是 false-否 */
    @SerializedName("isNeedBindPhone")
    private Boolean needBindPhone;
    /** 唯一Id */
    @SerializedName("unionidUUID")
    private String unionid;
    /** 是否新用户 */
    @SerializedName("isNewUser")
    private Boolean isNewUser;

    /**
     * The field is a Boolean wrapper, so it is null when "isNeedBindPhone" is missing. Unboxing it
     * directly, as in if (getNeedBindPhone()), then throws NullPointerException.
     */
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

    /**
     * Reads the "isNewUser" key. Like needBindPhone, it can be null, so check it before unboxing.
     */
    public Boolean getNewUser() {
        return isNewUser;
    }

    public void setNewUser(Boolean newUser) {
        isNewUser = newUser;
    }
}
