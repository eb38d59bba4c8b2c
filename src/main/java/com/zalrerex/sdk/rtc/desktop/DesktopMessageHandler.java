/*
 * Runs queued messages for a DesktopRenderer on the looper it was built with. Message 1, queued
 * after a desktop share stops, calls the renderer's listener videoModeSwitchSuccess; other codes
 * are ignored.
 */
package com.zalrerex.sdk.rtc.desktop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
class DesktopMessageHandler extends Handler {
    final DesktopRenderer owner;

    DesktopMessageHandler(DesktopRenderer owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) return;
        switch (msg.what) {
            // 视频模式切换完成
            case 1:
                // The listener is read when the message runs, not when it was queued.
                if (owner.listener != null) {
                    owner.listener.videoModeSwitchSuccess();
                }
                break;
        }
    }
}
