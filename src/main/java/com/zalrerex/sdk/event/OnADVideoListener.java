/*
 * Receives ad video events: data readiness with its ADConfig, countdown updates and playback
 * status changes. The STATUS_* constants are the status values for onADVideoStatusChange, and they
 * are not declared in numeric order.
 */
package com.zalrerex.sdk.event;

import com.zalrerex.sdk.config.ADConfig;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface OnADVideoListener {
    int STATUS_PLAYING = 2;
    int STATUS_IDLE = 5;
    int STATUS_PAUSE = 1;
    int STATUS_COMPLETED = 3;
    int STATUS_ERROR = 4;

    // 数据准备就绪通知
    void onADPrepare(ADConfig adConfig);

    // 倒计时更新
    void OnADCountDownTime(int count);


    /**
     * 播放状态变化
     *
     * @param status 播放状态，取值见 STATUS_* 常量
     * @param msg
     */

    void onADVideoStatusChange(int status, String msg);
}
