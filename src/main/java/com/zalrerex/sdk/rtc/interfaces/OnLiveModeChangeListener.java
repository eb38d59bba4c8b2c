package com.zalrerex.sdk.rtc.interfaces;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 直播模式监听器
 */

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface OnLiveModeChangeListener {
    /**
     * 直播模式改变回调
     * @param mode
     */
    void onLiveModeChange(int mode);
}
