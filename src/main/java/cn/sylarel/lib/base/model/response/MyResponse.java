/*
 * Holds account profile fields parsed by Gson: contact details, nickname, avatar, country code,
 * verification and binding flags, a score with its link, and two boolean flags. It is Serializable
 * so it can be passed between Android components.
 */
package cn.sylarel.lib.base.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class MyResponse implements Serializable{
    /**
     * The annotation binds the upper-case Java field QQ to the lowercase "qq" key, so renaming the
     * field does not change the JSON key.
     */
    @SerializedName("qq")
    private String QQ;
    @SerializedName("phone")
    private String phone;
    /**
     * bindWechat and authStatus are boxed Booleans, so a missing key leaves them null. A test such
     * as if (getBindWechat()) then throws on unboxing; comparing with Boolean.TRUE treats null as
     * false.
     */
    @SerializedName("bindWechat")
    private Boolean bindWechat;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("authStatus")
    private Boolean authStatus;
    @SerializedName("headIcon")
    private String headIcon;
    /**
     * Bound to the "needSetPwd" key despite its Java name. The accessors isNeedPassword and
     * setNeedPassword follow the boolean bean naming, and a missing key gives false.
     */
    @SerializedName("needSetPwd")
    private boolean isNeedPassword;
    @SerializedName("countryCode")
    private String countryCode;
    //性别
    @SerializedName("sex")
    private String sex;
    //用户手机号
    @SerializedName("nickPhone")
    private String nickPhone;

    /**
     * A primitive boolean, so an absent key means false, unlike the boxed flags above.
     */
    @SerializedName("repetitionCommitLogout")
    private boolean repetitionCommitLogout;

    /**
     * score arrives as a string as received and is not parsed into a number here.
     */
    @SerializedName("score")
    private String score;
    @SerializedName("scoreUrl")
    private String scoreUrl;

    public boolean isRepetitionCommitLogout() {
        return repetitionCommitLogout;
    }

    public void setRepetitionCommitLogout(boolean repetitionCommitLogout) {
        this.repetitionCommitLogout = repetitionCommitLogout;
    }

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
        this.sex= sex;
    }

    public String getNickPhone() {
        return nickPhone;
    }

    public void setNickPhone(String nickPhone) {
        this.nickPhone= nickPhone;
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
