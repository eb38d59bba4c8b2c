package com.zalrerex.sdk.rtc.interfaces;

import android.view.View;

import com.zalrerex.sdk.rtc.entity.RtcUserEntity;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 互动直播成员变化监听器
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface OnRtcMemberListener {
    /**
     * 邀请互动回调
     */
    void onInvite();

    /**
     * 拒绝申请
     */
    void rejectApply();

    /**
     * 取消邀请互动回调
     */
    void onInviteCancel();

    /**
     * 上台回调
     * @param speaker 表示上台的用户
     */
    void onUp(RtcUserEntity speaker, View videoView);

    /**
     * 下台回调
     * @param speaker 表示下台的用户
     */
    void onDown(RtcUserEntity speaker);


    /**
     * 被踢下台回调
     * @param speaker 表示被踢下台的用户
     */
    void onKick(RtcUserEntity speaker);

    /**
     * 成员更新回调
     * @param speaker 表示被更新的用户
     */
    void onUpdate(RtcUserEntity speaker, View videoView);

    /**
     * 退出回调
     * @param speaker 表示退出的用户
     * @param reason 原因
     */
    void onOffline(RtcUserEntity speaker, int reason);


}
