package com.zalrerex.sdk.rtc.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 流状态枚举
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class MediaStatus {

    //  关闭 针对主播
    public static final int CLOSE_FOR_ZHUBO = 0;

    //  开启 针对主播
    public static final int OPEN_FOR_ZHUBO = 1;

    //  关闭 针对用户
    public static final int CLOSE_FOR_USER = 10;

    //  开启 针对用户
    public static final int OPEN_FOR_USER = 11;
}
