/*
 * Names socket event strings. Every value except zhubo:kicked also appears in BroadcastCmdType.
 * AWARD_SEND and the RTC constants have the same names in both classes, while the member, chat and
 * flower names carry an EVENT_ prefix here.
 */
package com.zalrerex.cloudlivepublish.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class SocketEvents {
    public static final String EVENT_MEMBER_TOTAL = "member:total";
    public static final String EVENT_CHAT_SEND = "chat:send";
    public static final String EVENT_FLOWER_SEND = "flower:send";
    public static final String AWARD_SEND = "award:send";
    public static final String EVENT_ZHUBO_KICKED = "zhubo:kicked";

    public static final String RTC_APPLY = "rtc:apply";
    public static final String RTC_CANCEL = "rtc:cancel";
    public static final String RTC_DOWN = "rtc:down";
    public static final String RTC_UP = "rtc:up";
    public static final String RTC_STOP = "rtc:stop";
    public static final String RTC_START = "rtc:start";
    public static final String RTC_KICK = "rtc:kick";
    public static final String RTC_ZOOM = "rtc:zoom";
    public static final String RTC_MEDIA = "rtc:media";
    public static final String RTC_POWER = "rtc:power";
}
