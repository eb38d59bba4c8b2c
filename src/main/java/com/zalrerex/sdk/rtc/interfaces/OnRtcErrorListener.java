package com.zalrerex.sdk.rtc.interfaces;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 互动直播错误监听器
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface OnRtcErrorListener {
    /**
     * 发生错误时的回调方法
     * @param code
     * @param msg
     */
    void onError(int code, String msg);

}
