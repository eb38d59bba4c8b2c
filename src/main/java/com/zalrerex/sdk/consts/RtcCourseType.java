/*
 * Integer codes naming real-time course types: mixed-stream small classes, one-to-one and
 * one-to-many sessions, and desktop sharing; compare a course's type value against these fields.
 */
package com.zalrerex.sdk.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class RtcCourseType {
    /**
     * 混流
     */
    public static int MIX_SMALL_NOT_APPLY = 4;
    /**
     * 直播课后声网 声网 1V3
     */
    public static int MIX_SMALL_APPLY = 14;
    /**
     * 服务端普通 1V6
     */
    public static int ONE_TO_SIZE = 14;
    /**
     * 火山引擎 1V1
     */
    public static int ONE_TO_ONE = 15;

    /**
     * 火山引擎 1VN
     */
    public static int ONE_TO_MULTIPLE = 16;
    /**
     * 桌面共享
     */
    public static int DESKTOP_SHARE = 17;


}
