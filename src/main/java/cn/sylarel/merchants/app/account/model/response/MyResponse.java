/*
 * Holds the profile data that Gson reads from JSON, mapping each field to the key given in its
 * @SerializedName annotation.
 */
package cn.sylarel.merchants.app.account.model.response;

import com.google.gson.annotations.SerializedName;

public class MyResponse {

    @SerializedName("nickname")
    private String nickname;
    @SerializedName("headIcon")
    private String headIcon;
    /**
     * Boxed Booleans stay null when the key is missing, so callers that unbox them must check for
     * null first.
     */
    @SerializedName("authStatus")
    private Boolean authStatus;
    @SerializedName("phone")
    private String phone;
    @SerializedName("bindWechat")
    private Boolean bindWechat;
    /**
     * The JSON key needSetPwd maps to this primitive field, which reads false when the key is
     * absent.
     */
    @SerializedName("needSetPwd")
    private boolean isNeedPassword;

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
