/*
 * Callback receiving speaker details as an RtcSpeakerEntity; LiveModeChangePresenterImpl invokes
 * it on the UI thread.
 */
package com.zalrerex.sdk.rtc.interfaces;

import com.zalrerex.sdk.rtc.entity.RtcSpeakerEntity;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface OnRtcSpeakerInfoListener {

    void onSpeakerInfo(RtcSpeakerEntity speakerEntity);
}
