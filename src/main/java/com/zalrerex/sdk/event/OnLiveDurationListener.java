/*
 * Receives the live session duration as a single int through onTime.
 */
package com.zalrerex.sdk.event;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 直播时长接口
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface OnLiveDurationListener {


    void onTime(int duration);

}
