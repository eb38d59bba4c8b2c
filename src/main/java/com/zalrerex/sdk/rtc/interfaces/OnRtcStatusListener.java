/*
 * Callback for the interactive-live connection lifecycle: opened, reconnected, interrupted and
 * closed, each without arguments.
 */
package com.zalrerex.sdk.rtc.interfaces;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 互动直播状态监听
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface OnRtcStatusListener {

    void onOpen();

    void onReConnectSuccess();

    void onConnectionInterrupted();

    void onClose();

}
