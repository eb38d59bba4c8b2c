/*
 * Process-wide statistics state kept in static fields, shared by every caller with no
 * synchronization. reset returns the per-session RTC values, buffering counters and playback
 * position to their start values, while identity fields such as sessionid, uid, host and
 * statsQuery, and heartbeatInterval, keep their values.
 */
package com.zalrerex.sdk.config;

import com.zalrerex.sdk.rtc.entity.RtcCtypeInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class StatisticalConfig {
    public static final String playFrom = "android-sdk";
    public static String sessionid = "";
    public static String xid = "";
    public static String host;
    public static String cid = "";
    public static String rid = "";
    public static String pid = "";
    public static String uid = "";
    public static String uuid = "";
    public static String packageName = "";
    public static String appVersion = "";
    public static String statsQuery;
    public static String rtcWH;
    public static String rtcVideoWH;
    public static String rtcDesktopWH;
    /**
     * The value -1 is used as the start value for ctype, smallType, rtcup and playbackCurTime,
     * both here and after reset.
     */
    public static int ctype = -1;
    public static int smallType = -1;
    public static int rtcup = -1;
    public static RtcCtypeInfo rtcCtypeInfo;
    //重置
    public static String courseId;
    public static int currentBuffertime;
    public static int bufferNum;
    public static int bufferAll;
    public static int sendNum;
    public static int playbackCurTime = -1;//回放播放时间
    public static int heartbeatInterval = 60;
    public static int modeType;

    /**
     * 重置
     */
    public static void reset() {
        ctype = -1;
        // modeType restarts at 3 here, while the field itself starts at 0 until the first reset.
        modeType = 3;
        courseId = null;
        smallType = -1;
        rtcup = -1;


        rtcWH = null;
        rtcVideoWH = null;
        rtcDesktopWH = null;
        rtcCtypeInfo = null;
        // Buffer and send counters go back to 0, so totals count only from this reset.
        currentBuffertime = 0;
        bufferNum = 0;
        bufferAll = 0;
        sendNum = 0;
        playbackCurTime = -1;
    }

    /**
     * 每次发送时间，单位为ms，默认60秒
     */
    @Deprecated
    public static int sendDelay = 60000;

}
