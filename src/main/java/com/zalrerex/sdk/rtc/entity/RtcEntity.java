/*
 * RTC start-up data parsed from JSON with Gson, with the channel details and related ids read
 * through getters. objectFromData returns null for null or empty text. Otherwise it fills the
 * fields by matching names, so absent keys leave 0 or null.
 */
package com.zalrerex.sdk.rtc.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * rtc 初始化 信息
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class RtcEntity {

    /**
     * Field names are the JSON keys; desktop_xid and zhubo_xid keep the payload's underscores,
     * while their getters use camel case.
     */
    private String appID;
    private String channelKey;
    private String channel;
    private int desktop_xid;
    private int zhubo_xid;
    private int zhubo_xid3;
    private String rtcType;
    private String xid;


    /**
     * Malformed JSON makes Gson throw JsonSyntaxException instead of returning null.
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

    public String getChannelKey() {
        return channelKey;
    }

    public String getChannel() {
        return channel;
    }


    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * 查询桌面分享用户 Id，未设置（0）时返回 1
     */
    public int getDesktopXid() {
        // Example: a payload without desktop_xid leaves 0, which becomes 1; desktop_xid 5 returns
        // 5.
        if (desktop_xid == 0) {
            return 1;
        } else {
            return desktop_xid;
        }
    }

    public int getZhuboXid() {
        return zhubo_xid;
    }

    public void setRtcType(String rtcType) {
        this.rtcType = rtcType;
    }

    public String getRtcType() {
        return rtcType;
    }

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }
}
