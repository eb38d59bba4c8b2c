package com.zalrerex.sdk.event;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 送花事件
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface HtDispatchFlowerExtListener extends HtDispatchFlowerListener {

    /**
     * 送花错误
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    public void onSendFlowerFail(int code, String msg);
}
