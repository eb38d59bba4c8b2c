/*
 * Names the message types carried on the live broadcast channel as string constants. Groups cover
 * RTC interaction, membership, whiteboard configuration, chat, flowers and awards, announcements,
 * questions, sign-in, lottery and voting. The rtc, member:total, chat:send, flower:send and
 * award:send values are the same strings as in SocketEvents, so a message type can be compared
 * against either class. SOCKET_CONNECT_FAIL is the only value under the custom prefix.
 */
package com.zalrerex.cloudlivepublish.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Colons separate the category from the action, and some values add a third segment, as in
 * member:join:other and chat:disable:all.
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class BroadcastCmdType {

    /**
     * 透传消息
     */
    public static final String BROADCAST = "broadcast";
    /**
     * xx加入了互动，会议即将开始
     */
    public static final String RTC_APPLY = "rtc:apply";
    /**
     * xx取消了举手
     */
    public static final String RTC_CANCEL = "rtc:cancel";
    /**
     * 学生通知主播下麦
     */
    public static final String RTC_DOWN = "rtc:down";
    /**
     * 学生通知主播上麦
     */
    public static final String RTC_UP = "rtc:up";
    /**
     * 主播将学生踢下麦
     */
    public static final String RTC_KICK = "rtc:kick";
    /**
     * 主播/系统设置主持人
     */
    public static final String RTC_POWER = "rtc:power";
    /**
     * 互动直播开始（学生收到）
     */
    public static final String RTC_START = "rtc:start";
    /**
     * 互动直播结束（学生收到）
     */
    public static final String RTC_STOP = "rtc:stop";
    /**
     * 互动直播中，音视频的开关（学生收到）
     */
    public static final String RTC_MEDIA = "rtc:media";



    /**
     * 当前在线人数
     */
    public static final String MEMBER_TOTAL = "member:total";
    /**
     * 有人加入直播
     */
    public static final String MEMBER_JOIN_OTHER = "member:join:other";
    /**
     * 有人退出直播
     */
    public static final String MEMBER_LEAVE = "member:leave";
    /**
     * 被踢出直播（被踢人收到）
     */
    public static final String MEMBER_FORCEOUT = "member:forceout";


    /**
     * 互动配置
     */
    public static final String VIDEO_WHITEBOARD = "video:whiteboard";

    /**
     * 主播踢人
     */
    public static final String MEMBER_KICK = "member:kick";

    /**
     * 收到聊天
     */
    public static final String CHAT_SEND = "chat:send";
    /**
     * 某人被允许聊天
     */
    public static final String CHAT_ENABLE = "chat:enable";
    /**
     * 某人被禁言
     */
    public static final String CHAT_DISABLE = "chat:disable";
    /**
     * 全体被禁言
     */
    public static final String CHAT_DISABLE_ALL = "chat:disable:all";

    /**
     * 收到花
     */
    public static final String FLOWER_SEND = "flower:send";

    /**
     * 收到奖励
     */
    public static final String AWARD_SEND = "award:send";
    /**
     * 收到公告
     */
    public static final String ANNOUNCE_NOTICE = "announce:notice";
    /**
     * 收到滚动播报
     */
    public static final String ANNOUNCE_ROLL = "announce:roll";


    /**
     * 收到问题列表
     */
    public static final String QUESTION_LIST = "question:list";
    /**
     * 收到提问
     */
    public static final String QUESTION_ASK = "question:ask";
    /**
     * 被删除提问
     */
    public static final String QUESTION_DELETE = "question:delete";
    /**
     * 被审核提问
     */
    public static final String QUESTION_AUDIT = "question:audit";
    /**
     * 问题回复
     */
    public static final String QUESTION_REPLY = "question:reply";

    /**
     * 主动签到:收到新的签到
     */
    public static final String SIGN_NEW = "sign:new";
    /**
     * 主动签到:签到结束时
     */
    public static final String SIGN_END = "sign:end";
    /**
     * 主动签到:签到时
     */
    public static final String SIGN_IN = "sign:in";
    /**
     * 抽奖
     */
    public static final String LOTTERY_START = "lottery:start";
    /**
     * Stop counterpart of lottery:start, under the same lottery prefix.
     */
    public static final String LOTTERY_STOP = "lottery:stop";
    /**
     * 投票
     */
    public static final String VOTE_NEW = "vote:new";
    /**
     * Falls under the same voting comment as vote:new, with the pub action.
     */
    public static final String VOTE_PUB = "vote:pub";

    /**
     * 放大摄像头
     */
    public static final String RTC_ZOOM = "rtc:zoom";


    /**
     * 自定义socket连接失败
     */
    public static final String SOCKET_CONNECT_FAIL = "custom:connect:fail";




}
