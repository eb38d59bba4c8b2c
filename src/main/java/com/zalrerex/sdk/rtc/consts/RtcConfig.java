package com.zalrerex.sdk.rtc.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * rtc 配置相关枚举类
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class RtcConfig {

    // 当前 rtc 推流上屏状态 - 上屏
    public static final String RTC_STATUS_UP = "up";

    // 当前 rtc 推流上屏状态 - 停止推流
    public static final String RTC_STATUS_STOP = "stop";

    // 当前 rtc 推流上屏状态 - 开始推流
    public static final String RTC_STATUS_START = "start";

    public static final int ZHUBO_ID = 1;
    /**
     * Unlike ZHUBO_ID this is not final, so any code can reassign it at runtime.
     */
    public static int DESKTOP_ID = 2;

    // 申请上台后自动上台
    public static final int AUTO_UP = 1;
}
