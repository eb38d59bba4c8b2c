/*
 * Applies draw-permission events to the local whiteboard and forwards them to a listener. The
 * local user can draw only after a grant aimed at their own xid. A grant or revoke for anyone else
 * turns local drawing off, and so does an event with userEnable false.
 */
package com.zalrerex.sdk.rtc.whiteboard;

import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.presenter.WhiteboardPresenterImpl;
import com.zalrerex.sdk.rtc.RtcEventDispatcher;
import com.zalrerex.sdk.rtc.RtcPresenter;
import com.zalrerex.sdk.rtc.consts.DrawPowerStatus;
import com.zalrerex.sdk.rtc.interfaces.OnWhiteboardPowerListener;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 画笔权限监听 - 根据 rtc 传输数据设置 whiteboard 模块画笔更新
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class DrawPowerReceiver implements RtcEventDispatcher.DrawPowerListener {

    RtcPresenter rtcPresenter;
    WhiteboardPresenterImpl whiteboardPresenter;
    OnWhiteboardPowerListener onWhiteboardPowerListener;

    boolean isDraw;

    public DrawPowerReceiver(RtcPresenter rtcPresenter, WhiteboardPresenterImpl whiteboardPresenter, OnWhiteboardPowerListener onWhiteboardPowerListener) {
        this.rtcPresenter = rtcPresenter;
        this.whiteboardPresenter = whiteboardPresenter;
        this.onWhiteboardPowerListener = onWhiteboardPowerListener;
    }

    @Override
    public void receiveDrawPower(int xid, int drawStatus, boolean userEnable) {
        if (userEnable) {
            // Example with local xid "42": (42, OPEN, true) sets isDraw true and calls
            // onDrawEnable(42). A later (7, OPEN, true) sets isDraw false and calls
            // onDrawEnable(7).
            if (MtConfig.xid.equals(String.valueOf(xid))) {
                this.isDraw = drawStatus == DrawPowerStatus.OPEN;
            } else {
                if (isDraw) {
                    isDraw = false;
                }
            }

            if (whiteboardPresenter != null) {
                whiteboardPresenter.setIsDraw(isDraw);
            }

            // rtcPresenter only gates this call. Any status other than OPEN is reported as
            // disable.
            if (rtcPresenter != null && onWhiteboardPowerListener != null) {
                if (drawStatus == DrawPowerStatus.OPEN) {
                    onWhiteboardPowerListener.onDrawEnable(xid);
                } else {
                    onWhiteboardPowerListener.onDrawDisable(xid);
                }
            }

        } else {
            // Only the whiteboard is turned off here; isDraw keeps its value and the listener is
            // not called.
            if (whiteboardPresenter != null) {
                whiteboardPresenter.setIsDraw(false);
            }
        }
    }
}
