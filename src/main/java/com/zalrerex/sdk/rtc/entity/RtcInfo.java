/*
 * Mutable holder for the local user's stage state. Its fields are public and RtcInfoRepository
 * writes them.
 */
package com.zalrerex.sdk.rtc.entity;

import com.zalrerex.sdk.rtc.consts.ApplyStatus;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * rtc 信息
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class RtcInfo {
    /**
     * Starts as NO_APPLY (0) with applying allowed; videoProfile stays null until it is set.
     */
    public int userApplyStatus = ApplyStatus.NO_APPLY;
    public boolean allowApply = true;
    public int smallType;
    public int autoUp;

    public VideoProfile videoProfile;

    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    public static  class VideoProfile {
        public int width;
        public int height;

        public VideoProfile(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

}
