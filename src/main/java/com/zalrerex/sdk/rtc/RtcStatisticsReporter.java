/*
 * Keeps the shared StatisticalConfig fields ctype, rtcWH and rtcup in step with the RTC stream:
 * desktop switch, step-up, step-down or a course-type refresh. Each change restarts statistics
 * sending through QualityStatistical. With modeType 6, a state without an accepted application is
 * tracked as MIX_SMALL_NOT_APPLY with a null resolution.
 */
package com.zalrerex.sdk.rtc;

import com.zalrerex.sdk.config.StatisticalConfig;
import com.zalrerex.sdk.consts.RtcCourseType;
import com.zalrerex.sdk.consts.RtcStatus;
import com.zalrerex.sdk.http.QualityStatistical;
import com.zalrerex.sdk.rtc.entity.RtcInfoRepository;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * RTC质量上报数据处理类
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class RtcStatisticsReporter {

    /**
     * 切换到桌面流
     */
    public static void switchToDesktop() {
        // Nothing happens when ctype is already the desktop type, so repeated calls do not restart
        // statistics sending.
        if (StatisticalConfig.ctype != StatisticalConfig.rtcCtypeInfo.getDesktop()) {
            StatisticalConfig.ctype = StatisticalConfig.rtcCtypeInfo.getDesktop();
            StatisticalConfig.rtcWH = StatisticalConfig.rtcDesktopWH;
            QualityStatistical.getInstance().startSendStatistical("", 1);
        }
    }

    /**
     * 刷新课程类型
     */
    public static void refreshCourseType() {
        // Example: userApplyStatus 1 with modeType 6 gives MIX_SMALL_NOT_APPLY and a null rtcWH.
        // userApplyStatus 2, or any other modeType, restores the default ctype and the video size.
        if (RtcInfoRepository.getInstance().getRtcInfo().userApplyStatus != 2 &&
                    StatisticalConfig.modeType == 6) {
            StatisticalConfig.ctype = RtcCourseType.MIX_SMALL_NOT_APPLY; //标识混合小班课未申请的状态
            StatisticalConfig.rtcWH = null;
        } else {
            StatisticalConfig.ctype = StatisticalConfig.rtcCtypeInfo.getDefaultX();
            StatisticalConfig.rtcWH = StatisticalConfig.rtcVideoWH;
        }
        QualityStatistical.getInstance().startSendStatistical("", 1);
    }

    /**
     * 连麦up
     */
    public static void onRtcUp() {
        StatisticalConfig.rtcup = RtcStatus.RTC_UP;
        // A desktop stream keeps its ctype and size on step-up; only the rtcup flag changes before
        // the resend.
        if (StatisticalConfig.rtcCtypeInfo != null && StatisticalConfig.ctype != StatisticalConfig
                .rtcCtypeInfo.getDesktop()) { //如果不是桌面流
            StatisticalConfig.ctype = StatisticalConfig.rtcCtypeInfo.getDefaultX();
            StatisticalConfig.rtcWH = StatisticalConfig.rtcVideoWH;
        }

        QualityStatistical.getInstance().startSendStatistical("", 1);
    }

    /**
     * 连麦down
     */
    public static void onRtcDown() {
        StatisticalConfig.rtcup = RtcStatus.RTC_DOWN;
        // Unlike refreshCourseType, step-down ignores userApplyStatus, decides on modeType alone,
        // and leaves a desktop stream untouched.
        if (StatisticalConfig.rtcCtypeInfo != null &&
                StatisticalConfig.ctype != StatisticalConfig.rtcCtypeInfo.getDesktop()) {
            //modeType 为 6 时改为混合小班课未申请状态
            if (StatisticalConfig.modeType == 6) {
                StatisticalConfig.ctype = RtcCourseType.MIX_SMALL_NOT_APPLY;
                StatisticalConfig.rtcWH = null;
            } else {
                StatisticalConfig.ctype = StatisticalConfig.rtcCtypeInfo.getDefaultX();
                StatisticalConfig.rtcWH = StatisticalConfig.rtcVideoWH;
            }

        }
        QualityStatistical.getInstance().startSendStatistical("", 1);
    }
}
