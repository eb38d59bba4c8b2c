package com.zalrerex.sdk.rtc.interfaces;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.rtc.entity.RtcUserEntity;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * @desc互动直播接口：上讲台，下讲台等动作接口
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface IRtcOperator<T> {

    /**
     * 申请上讲台
     */
    void apply(Callback<T> listener);

    /**
     * 取消申请
     */
    void cancel(Callback<T> listener);

    /**
     * 下台
     */
    void down(Callback<RtcUserEntity> listener);
}
