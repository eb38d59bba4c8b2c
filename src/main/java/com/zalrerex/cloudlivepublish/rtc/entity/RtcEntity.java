/*
 * Holds the RTC connection settings that objectFromData parses from JSON with Gson, and the
 * getters read them back. Gson fills each field from the JSON key that is spelled exactly like the
 * field name. appID, channel, channelKey, rtcType and xid also have setters; the other ids have
 * none, so here only parsing fills them.
 */
package com.zalrerex.cloudlivepublish.rtc.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class RtcEntity {
    /**
     * No field carries SerializedName, so a JSON key must match the field name exactly. An absent
     * key leaves a String null and an int 0.
     */
    private String appID;
    private String channel;
    private String channelKey;
    private String rtcType;
    //老师xid
    private int zhubo_xid;
    private int zhubo_xid3;
    private int xid;
    //桌面屏幕流xid
    private int desktop_xid;

    /**
     * Returns null for null or empty text. Malformed JSON makes Gson throw.
     */
    public static RtcEntity objectFromData(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return new Gson().fromJson(str, RtcEntity.class);
    }

    public String getAppID() {
        return appID;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelKey() {
        return channelKey;
    }

    /**
     * A missing or zero desktop_xid falls back to 1: 0 gives 1, and 7 gives 7.
     */
    public int getDesktopXid() {
        return desktop_xid == 0 ? 1 : desktop_xid;
    }

    public String getRtcType() {
        return rtcType;
    }

    public int getXid() {
        return xid;
    }

    /**
     * Returns the raw value, so unlike getDesktopXid a missing zhubo_xid reads as 0.
     */
    public int getZhuboXid() {
        return zhubo_xid;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public void setRtcType(String rtcType) {
        this.rtcType = rtcType;
    }

    public void setXid(int xid) {
        this.xid = xid;
    }
}
