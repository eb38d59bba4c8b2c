/*
 * Models a user profile response parsed by Gson, with fields bound to JSON keys by their
 * annotations rather than by field or accessor names. Two fields are named differently from their
 * keys: isNeedPassword reads needSetPwd and QQ reads qq. Renaming either field is harmless, but
 * changing an annotation value changes what is parsed.
 */
package cn.sylarel.merchants.lib.base.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("lib.base")
public class MyResponse implements Serializable {
    @SerializedName("scoreUrl")
    private String scoreUrl;
    @SerializedName("score")
    private String score;
    @SerializedName("nickPhone")
    private String nickPhone;
    /**
     * authStatus and bindWechat are boxed Booleans, so they are null, not false, when their key is
     * missing; unboxing one in a condition would then throw NullPointerException.
     */
    @SerializedName("authStatus")
    private Boolean authStatus;
    @SerializedName("headIcon")
    private String headIcon;
    /**
     * Unlike the Boolean fields, this primitive falls back to false when needSetPwd is absent.
     */
    @SerializedName("needSetPwd")         //判断是否需要填写密码,true：需要填写
    private boolean isNeedPassword;
    @SerializedName("countryCode")        //国家码
    private String countryCode;
    @SerializedName("phone")         //手机号
    private String phone;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("qq")
    private String QQ;
    @SerializedName("bindWechat")
    private Boolean bindWechat;
    /**
     * sex is a free string, and no allowed values are defined in this class.
     */
    @SerializedName("sex")
    private String sex;

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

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

    /**
     * Assigns the field directly; the accessor names follow a needPassword property, not the JSON
     * key.
     */
    public void setNeedPassword(boolean needPassword) {
        isNeedPassword = needPassword;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNickPhone() {
        return nickPhone;
    }

    public void setNickPhone(String nickPhone) {
        this.nickPhone = nickPhone;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScoreUrl() {
        return scoreUrl;
    }

    public void setScoreUrl(String scoreUrl) {
        this.scoreUrl = scoreUrl;
    }

}
