package com.zalrerex.sdk.event;

import com.zalrerex.sdk.module.SignEntity;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 签到事件
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface HtDispatchSignListener {

    /**
     * 签到开始
     *
     * @param sign 签到信息
     */
    public void signStart(SignEntity sign);

    /**
     * 签到结束
     */
    public void signEnd();
}
