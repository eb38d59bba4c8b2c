package com.zalrerex.sdk.rtc.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 画笔权限状态枚举
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class DrawPowerStatus {
    //  开启画笔权限
    public static final int OPEN = 1;

    //  关闭画笔权限
    public static final int CLOSE = 2;
}
