/*
 * Receives the current play time as an int timestamp for each update.
 */
package com.zalrerex.sdk.event;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 更新时间监听
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface OnUpdatePlayTimeListener {
    void onUpdatePlayTime(int timestamp);
}
