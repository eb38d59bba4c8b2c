/*
 * Turns type-151 JSON signals into start and stop calls on an IRtcDesktop, and tracks whether
 * sharing is on. While awaitingResponse is set, the next signal is not acted on. That signal
 * clears the flag and is cached if its c is a start code, so resendPending can replay it later.
 * startDesktop and stopDesktop drive the desktop directly, and reset clears the flag, the cache
 * and the started state.
 */
package com.zalrerex.sdk.rtc.desktop;

import android.text.TextUtils;

import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.sdk.rtc.interfaces.IRtcDesktop;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class DesktopSignalHandler {
    /**
     * One-shot: the next handleSignal call consumes it and sets it back to false.
     */
    private boolean awaitingResponse = false;
    /**
     * Start signal caught while awaiting. Any signal handled normally clears it, and so does
     * reset.
     */
    private JSONObject pendingMessage;
    private IRtcDesktop desktop;
    private boolean desktopStarted = false;

    public DesktopSignalHandler() {
    }

    public DesktopSignalHandler(IRtcDesktop desktop, boolean awaitingResponse) {
        this.desktop = desktop;
        this.awaitingResponse = awaitingResponse;
    }

    public void setDesktop(IRtcDesktop desktop) {
        this.desktop = desktop;
    }

    public void handleSignal(JSONObject msg) {
        if (awaitingResponse) {
            // 等待期间只缓存开启桌面分享的消息
            awaitingResponse = false;
            // t is not checked here; handleDesktopMessage checks it when the cached message is
            // replayed.
            String c = msg.optString("c", "");

            if (TextUtils.isEmpty(c)) {
                return;
            }

            if ("0|2".equals(c) || "0|1".equals(c)) {
                pendingMessage = msg;
            }

        } else {
            // A live signal replaces any cached one.
            pendingMessage = null;
            handleDesktopMessage(msg);
        }
    }

    /**
     * Acts only on type 151 with a non-empty c. "0|2"/"0|1" start sharing and "2|0"/"1|0" stop it;
     * any other c is ignored. The start path stores the desktop's result in desktopStarted, the
     * stop path clears it.
     */
    private void handleDesktopMessage(JSONObject msg) {
        if (msg == null || desktop == null) {
            return;
        }

        int t = msg.optInt("t");
        String c = msg.optString("c", "");

        // 151 为桌面分享状态消息
        if (t != 151 || TextUtils.isEmpty(c)) {
            return;
        }

        if ("0|2".equals(c) || "0|1".equals(c)) {
            ZalreRexLogger.i("rtc 桌面分享开启");
            desktopStarted = desktop.startRtcDesktop();
        } else if ("2|0".equals(c) || "1|0".equals(c)) {
            ZalreRexLogger.i("rtc 桌面分享关闭");
            desktop.stopRtcDesktop(false);
            desktopStarted = false;
        }
    }

    public void setAwaitingResponse(boolean awaitingResponse) {
        this.awaitingResponse = awaitingResponse;
    }

    public boolean hasPendingMessage() {
        return pendingMessage != null;
    }

    /**
     * Takes the normal path unless awaitingResponse was set again. The message stays in the local
     * argument even after handleSignal nulls pendingMessage.
     */
    public void resendPending() {
        handleSignal(pendingMessage);
    }

    public boolean isDesktopStarted() {
        return desktopStarted;
    }

    public boolean startDesktop() {
        if (desktop == null) {
            return false;
        }
        // An already started share gets no second start call and returns false, the same as a
        // failed start.
        if (desktopStarted) {
            return false;
        }
        desktopStarted = desktop.startRtcDesktop();
        return desktopStarted;
    }

    public void stopDesktop() {
        // Cleared before the null check, so the state resets even when no desktop is set.
        desktopStarted = false;
        if (desktop == null) {
            return;
        }
        desktop.stopRtcDesktop(false);
    }

    public void reset() {
        awaitingResponse = false;
        desktopStarted = false;
        pendingMessage = null;
    }
}
