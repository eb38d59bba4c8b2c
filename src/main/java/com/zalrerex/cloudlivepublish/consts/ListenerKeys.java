package com.zalrerex.cloudlivepublish.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 监听回调
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class ListenerKeys {

    /**
     * 播放器监听常量
     */
    public static final int PLAYER_LOAD_STATE_CHANGE_LISTENER_KEY = 0x1000;

    /**
     * HTBroadcastListener 常量
     */
    public static final int HT_BROADCAST_LISTENER_KEY = 0x1001;
    /**
     * 连接状态
     */
    public static final int SOCKET_CONNECT_FAIL_LISTENER_KEY = 0x1002;
    /**
     * 互动error回调
     */
    public static final int RTC_ERROR_LISTENER_KEY = 0x1003;
    /**
     * 互动mediaStatus回调
     */
    public static final int RTC_MEDIA_STATUS_LISTENER_KEY = 0x1004;
    /**
     * 绘制回调
     */
    public static final int ON_DRAW_LISTENER_KEY = 0x1005;
    /**
     * 获取进入直播所需数据
     */
    public static final int PLATFORM_INIT_DATA_LISTENER_KEY = 0x1006;
    /**
     * 互动打赏
     */
    public static final int RTC_AWARD_LISTENER_KEY = 0x1007;
    /**
     * 获取播放时长监听
     */
    public static final int PLAY_TOTAL_TIME_LISTENER_KEY = 0x1008;

    /**
     * 互动状态监听
     */
    public static final int RTC_STATUS_LISTENER_KEY = 0x1010;

    /**
     * 互动成员监听
     */
    public static final int RTC_MEMBER_LISTENER_KEY = 0x1012;

    /**
     * 画面切换
     */
    public static final int VIDEO_CHANGE_KEY = 0x1014;

}
