/*
 * Process-wide singleton that lazily owns one RtcInfo and guards how its apply status changes.
 * setValue copies a server UserCameraInfo into it, and the single-field setters adjust it
 * afterwards. reset clears only the apply status. release drops both the RtcInfo and the
 * singleton, so the next getInstance starts empty.
 */
package com.zalrerex.sdk.rtc.entity;

import com.zalrerex.sdk.rtc.consts.ApplyStatus;
import com.zalrerex.sdk.rtc.consts.RtcConfig;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class RtcInfoRepository {
    private static RtcInfoRepository rtcInfoRepository;
    private RtcInfo mRtcInfo;

    /**
     * Double-checked creation under the class lock, so concurrent first calls build a single
     * instance.
     */
    public static RtcInfoRepository getInstance() {
        if (rtcInfoRepository == null) {
            synchronized (RtcInfoRepository.class) {
                if (rtcInfoRepository == null) {
                    rtcInfoRepository = new RtcInfoRepository();
                }
            }
        }

        return rtcInfoRepository;
    }

    /**
     * Creates on first use, so the setters never see null; getUserApplyStatus reads without
     * creating.
     */
    public RtcInfo getRtcInfo() {
        if (mRtcInfo == null) {
            mRtcInfo = new RtcInfo();
        }
        return mRtcInfo;
    }

    public int getUserApplyStatus() {
        return mRtcInfo == null ? ApplyStatus.NO_APPLY : mRtcInfo.userApplyStatus;
    }

    public void release() {
        mRtcInfo = null;
        // Callers that still hold the old instance keep using it; getInstance returns a new one.
        rtcInfoRepository = null;
    }

    public void reset() {
        if (mRtcInfo != null) {
            mRtcInfo.userApplyStatus = ApplyStatus.NO_APPLY;
        }
    }

    public void setAllowApply(boolean canApply) {
        this.getRtcInfo().allowApply = canApply;
    }

    public void setAutoUp(int autoUp) {
        this.getRtcInfo().autoUp = autoUp;
    }

    public void setSmallType(int smallType) {
        this.getRtcInfo().smallType = smallType;
    }

    /**
     * 自动上台模式下不处理申请中状态
     */
    public void setUserApplyStatus(int status) {
        // Example: with autoUp 1, a call with APPLYING (1) is ignored and the status stays as it
        // was, while ALLOW (2) is still stored.
        if (getRtcInfo().autoUp == RtcConfig.AUTO_UP && (status == ApplyStatus.APPLYING)) {
            return;
        }
        this.getRtcInfo().userApplyStatus = status;
    }

    public void setValue(UserCameraInfo userCameraInfo) {
        if (userCameraInfo == null) {
            return;
        }

        RtcInfo rtcInfo = getRtcInfo();

        // Direct assignments, so the auto-up filter in setUserApplyStatus does not apply to this
        // copy.
        rtcInfo.autoUp = userCameraInfo.getAutoUp();
        rtcInfo.allowApply = userCameraInfo.isAllowApply();
        rtcInfo.smallType = userCameraInfo.getSmallType();
        rtcInfo.userApplyStatus = ApplyStatus.parse(userCameraInfo.getUserApplyStatus());

        VideoProfile.AspectRatio aspectRatio =
                userCameraInfo.getVideoProfile() == null ? null : userCameraInfo.getVideoProfile().getAspectRatio();

        // With no aspect ratio in the camera info, the previous videoProfile is kept.
        if (aspectRatio != null) {
            rtcInfo.videoProfile = new RtcInfo.VideoProfile(aspectRatio.getW(), aspectRatio.getH());
        }
    }

    public void setVideoProfile(RtcInfo.VideoProfile videoProfile) {
        this.getRtcInfo().videoProfile = videoProfile;
    }
}
