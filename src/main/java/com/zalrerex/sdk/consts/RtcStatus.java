/*
 * Integer codes for a user's mic state in a real-time session: off the mic (0) or on it (1).
 */
package com.zalrerex.sdk.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class RtcStatus {
    /**
     * 已下麦 0
     */
    public static int RTC_DOWN = 0;
    /**
     * 上麦中 1
     */
    public static int RTC_UP = 1;
}
