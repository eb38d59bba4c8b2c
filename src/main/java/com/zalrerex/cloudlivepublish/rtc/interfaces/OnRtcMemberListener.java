/*
 * Receives RTC membership events: a user going up (with their view) or down, apply and cancel
 * requests as RtcApplyEntity, kicks, and a user going offline.
 */
package com.zalrerex.cloudlivepublish.rtc.interfaces;

import android.view.View;

import com.zalrerex.cloudlivepublish.model.bean.RtcApplyEntity;
import com.zalrerex.cloudlivepublish.rtc.entity.RtcUserEntity;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface OnRtcMemberListener {
    /**
     * rtc上麦
     * @param rtcUserEntity rtc用户信息
     * @param v 用户视图
     */
    void onUp(RtcUserEntity rtcUserEntity, View v);

    /**
     * rtc下麦
     */
    void onDown(RtcUserEntity rtcUserEntity);

    /**
     * 用户申请上麦，这里是rtc申请通知
     */
    void onApply(RtcApplyEntity rtcApplyEntity);

    /**
     * 取消上麦申请
     */
    void onCancle(RtcApplyEntity rtcApplyEntity);

    /**
     * 踢人下麦
     */
    void onKick(RtcUserEntity rtcUserEntity);

    /**
     * Reports a member going offline along with an int code.
     */
    void onOffline(RtcUserEntity rtcUserEntity, int code);
}
