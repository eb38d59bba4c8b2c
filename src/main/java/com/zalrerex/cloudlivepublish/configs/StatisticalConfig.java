/*
 * Keeps reporting parameters as mutable static fields shared across the whole process, so any code
 * can set or read them without an instance. reset() returns the per-course, interaction and
 * buffering fields to their start values. packageName, rid, uid, pid, xid, appVersion and
 * heartbeatInterval keep their values across a reset.
 */
package com.zalrerex.cloudlivepublish.configs;

import com.zalrerex.cloudlivepublish.rtc.entity.RtcCtypeInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 上报用参数
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class StatisticalConfig {
    public static final String playFrom = "android";
    //app包名
    public static String packageName = "";
    public static String cid = "";

    /**
     * **************************业务相关参数*********************************
     */
    //卡顿次数
    public static int bufferNum = 0;
    //当前卡顿时间
    public static int currentBuffertime = 0;
    //卡顿时间
    public static int bufferAll = 0;
    public static int sendNum = 0;
    public static String rid = "";
    public static String uid = "";
    public static String pid = "";
    //appid
    public static String xid = "";
    //课程类型，聚在或直播
    public static int ctype = -1;
    //课程id
    public static String courseId;
    /**
     * 小班课类型
     */
    public static int smallType = -1;
    /**
     * 小班课上麦模式 0自动上、下麦；1主动上、下麦
     * 小班课需要上报
     */
    public static int rtcup = -1;
    /**
     * 互动直播正在使用的分辨率
     */
    public static String rtcWH;
    public static String rtcVideoWH;
    public static String rtcDesktopWH;
    public static String appVersion = "";
    public static RtcCtypeInfo rtcCtypeInfo;
    /**
     * 上报时间间隔
     */
    public static int heartbeatInterval = 60;

    /**
     * Uses -1 as the unset marker for the int codes and null for the strings and rtcCtypeInfo. The
     * exception is cid, which goes back to the empty string it starts with.
     */
    public static void reset() {
        ctype = -1;
        courseId = null;
        smallType = -1;
        rtcup = -1;
        rtcWH = null;
        rtcVideoWH = null;
        rtcDesktopWH = null;
        rtcCtypeInfo = null;
        currentBuffertime = 0;
        bufferNum = 0;
        bufferAll = 0;
        sendNum = 0;
        cid = "";

    }
}
