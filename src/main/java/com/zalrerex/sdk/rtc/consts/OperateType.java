package com.zalrerex.sdk.rtc.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 分屏传输数据类型枚举
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class OperateType {
    //  申请
    public static final int APPLY = 0;

    //  播放
    public static final int PLAY = 1;

    //  暂停
    public static final int PAUSE = 2;

    //  播放进度
    public static final int SEEK = 3;

    //  关闭
    public static final int CLOSE = 4;

    //  结束
    public static final int END = 5;

    //  响应
    public static final int RESPONDER = 6;
}
