/*
 * Holds the app's sound and reminder settings as JSON-mapped fields, with Gson reading and writing
 * each one under its SerializedName key. Four int switches use the OPEN and CLOSE values. A
 * free-text time window and an interval count sit beside them. The class implements Serializable
 * and IRequest, and it has only plain getters and setters with no checks.
 */
package cn.sylarel.lib.base.model.response;

import cn.sylarel.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

/**
 * 应用设置 声音
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class SoundSetting implements Serializable, IRequest {

    /**
     * These are the values the four switch fields expect. A switch missing from the parsed JSON
     * keeps Java's int default of 0, which reads as CLOSE.
     */
    public static final int OPEN = 1;
    public static final int CLOSE = 0;

    /**
     * 消息推送开关 0关闭 1 打开
     */
    @SerializedName("enableSubject")
    private int enableSubject;
    /**
     * 粉丝关注开关 0关闭 1 打开
     */
    @SerializedName("enableFan")
    private int enableFan;

    /**
     * 访客提醒开关 0关闭 1 打开
     */
    @SerializedName("enableVisitor")
    private int enableVisitor;

    /**
     * 手机提醒开关 0关闭 1 打开
     */
    @SerializedName("enablePhoneNotify")
    private int enablePhoneNotify;

    /**
     * 请选择时间 如：8:00-17:00
     */
    @SerializedName("notifyTime")
    private String notifyTime;

    /**
     * 间隔次数
     */
    @SerializedName("notifyTimes")
    private int notifyTimes;

    public int getEnableSubject() {
        return enableSubject;
    }

    /**
     * Stores any int as given; nothing limits it to OPEN or CLOSE. This applies to every switch
     * setter here.
     */
    public void setEnableSubject(int enableSubject) {
        this.enableSubject = enableSubject;
    }

    public int getEnableFan() {
        return enableFan;
    }

    public void setEnableFan(int enableFan) {
        this.enableFan = enableFan;
    }

    public int getEnableVisitor() {
        return enableVisitor;
    }

    public void setEnableVisitor(int enableVisitor) {
        this.enableVisitor = enableVisitor;
    }

    public int getEnablePhoneNotify() {
        return enablePhoneNotify;
    }

    public void setEnablePhoneNotify(int enablePhoneNotify) {
        this.enablePhoneNotify = enablePhoneNotify;
    }

    public String getNotifyTime() {
        return notifyTime;
    }

    /**
     * Keeps the window as raw text, for example "8:00-17:00", with no parsing or format check in
     * this class.
     */
    public void setNotifyTime(String notifyTime) {
        this.notifyTime = notifyTime;
    }

    public int getNotifyTimes() {
        return notifyTimes;
    }

    /**
     * The count is stored unchecked, so zero or negative values pass through unchanged.
     */
    public void setNotifyTimes(int notifyTimes) {
        this.notifyTimes = notifyTimes;
    }
}
