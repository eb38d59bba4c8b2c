/*
 * Integer codes for live class modes: small class, default, mixed and low-latency live, kept as
 * public constants.
 */
package com.zalrerex.sdk.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class LiveModeType {
    //小班课
    public static final int SMALL = 5;
    //默认模式
    public static final int DEFAULT = 3;
    //混合模式
    public static final int MIX = 6;
    // 低延迟直播
    public static final int LOW_LATENCY = 7;
}
