/*
 * Gson fills this holder from a JSON account-profile object by matching each @SerializedName key,
 * and callers read the values through the getters.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;

public class MyResponse {
    @SerializedName("phone")
    private String phone;//手机号
    /**
     * Boolean wrapper fields such as this one stay null when their key is absent from the JSON, so
     * callers see three states rather than two.
     */
    @SerializedName("bindWechat")
    private Boolean bindWechat;//是否绑定微信
    @SerializedName("nickname")
    private String nickname;//昵称
    @SerializedName("authStatus")
    private Boolean authStatus;//是否认证
    @SerializedName("headIcon")
    private String headIcon;//头像
    /**
     * The JSON key needSetPwd differs from the field name, so only the annotation value controls
     * the mapping, and as a primitive it reads false when the key is missing.
     */
    @SerializedName("needSetPwd")
    private boolean isNeedPassword;//是否需要设置密码


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Boolean getBindWechat() {
        return bindWechat;
    }

    public void setBindWechat(Boolean bindWechat) {
        this.bindWechat = bindWechat;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Boolean getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(Boolean authStatus) {
        this.authStatus = authStatus;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public boolean isNeedPassword() {
        return isNeedPassword;
    }

    public void setNeedPassword(boolean needPassword) {
        isNeedPassword = needPassword;
    }
}
