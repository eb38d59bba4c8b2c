/*
 * Two RTC connection callbacks: one when the network connection drops, one when reconnection
 * succeeds.
 */
package com.zalrerex.cloudlivepublish.rtc.interfaces;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface OnRtcStatusListener {
    /**
     * 网络连接中断
     */
    void onConnectionInterrupted();

    /**
     * 重连成功
     */
    void onReConnectSuccess();
}
