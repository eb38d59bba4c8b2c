/*
 * Holds the values Gson reads from one JSON object into eight String fields, each reached through
 * a plain getter and setter. The class implements Serializable and declares no serialVersionUID,
 * so the JVM derives one from the class shape, and adding or renaming a field stops older
 * serialized copies from being read back.
 */
package cn.sylarel.merchants.app.purchaser.model.response.integral;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class IntegralCenterInfo implements Serializable {
    /**
     * The fields have package access, so code in this package can read or write them without the
     * accessors; each is null until set, and a numeric JSON value such as points arrives as text.
     */
    @SerializedName("points")
    String points;
    @SerializedName("clockDays")
    String clockDays;
    @SerializedName("clockConfig")
    String clockConfig;
    @SerializedName("expireTime")
    String expireTime;
    @SerializedName("todayClock")
    String todayClock;
    @SerializedName("ruleUrl")
    String ruleUrl;
    @SerializedName("notice")
    String notice;
    @SerializedName("noticeUrl")
    String noticeUrl;

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getClockDays() {
        return clockDays;
    }

    public void setClockDays(String clockDays) {
        this.clockDays = clockDays;
    }

    public String getClockConfig() {
        return clockConfig;
    }

    public void setClockConfig(String clockConfig) {
        this.clockConfig = clockConfig;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getTodayClock() {
        return todayClock;
    }

    public void setTodayClock(String todayClock) {
        this.todayClock = todayClock;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }
}
