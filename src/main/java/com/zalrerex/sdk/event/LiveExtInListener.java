package com.zalrerex.sdk.event;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 直播签入事件
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface LiveExtInListener extends LiveInListener {

    /**
     * 初始化失败
     */
    public void onInitFail(int code, String msg);
}
