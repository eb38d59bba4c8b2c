package com.zalrerex.sdk.rtc.interfaces;

import com.zalrerex.sdk.event.Callback;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * @description: 互动直播接口
 */

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface IInviteRespond {


    /**
     * 响应邀请
     * @param type
     * @param listener
     */
    void respondInvite(final String type,final Callback listener);
}
