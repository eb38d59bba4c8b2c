/*
 * Contract for starting, stopping and querying desktop sharing; start and query each return a
 * boolean.
 */
package com.zalrerex.sdk.rtc.interfaces;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * @description: 互动直播桌面
 */

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface IRtcDesktop {

    /**
     * 开始桌面共享
     */
    boolean startRtcDesktop();

    void stopRtcDesktop(boolean isStop);


    boolean isStartedRtcDesktop();

}
