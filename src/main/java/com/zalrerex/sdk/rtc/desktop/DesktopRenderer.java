/*
 * Shows and hides a desktop-share view inside a container, and reports start, stop and a delayed
 * mode-switch event to a DesktopStateListener. startRtcDesktop asks the DesktopViewFactory for a
 * fresh view and attaches it. stopRtcDesktop detaches the view, notifies the listener and queues
 * message 1 on a main-looper handler. DesktopMessageHandler turns that message into
 * videoModeSwitchSuccess one second later. reset cancels that pending message, and release also
 * drops the container and listener.
 */
package com.zalrerex.sdk.rtc.desktop;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zalrerex.sdk.rtc.RtcController;
import com.zalrerex.sdk.rtc.interfaces.IRtcDesktop;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class DesktopRenderer implements IRtcDesktop {
    private static final int MSG_VIDEO_MODE_SWITCH = 1;
    private boolean suppressed = false;
    private boolean started = false;
    private ViewGroup container;
    private View desktopView;
    private DesktopViewFactory viewFactory;
    DesktopStateListener listener;
    /**
     * Bound to the main looper, so the delayed videoModeSwitchSuccess callback runs on the UI
     * thread.
     */
    private Handler handler = new DesktopMessageHandler(this, Looper.getMainLooper());

    public DesktopRenderer() {
    }

    public DesktopRenderer(ViewGroup container, RtcController rtcController) {
        this.container = container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setViewFactory(DesktopViewFactory viewFactory) {
        this.viewFactory = viewFactory;
    }

    public void setListener(DesktopStateListener listener) {
        this.listener = listener;
    }

    /**
     * Needs both a container and a view; if the container is null, desktopView is left as it is.
     */
    public void detachView() {
        if (container == null || desktopView == null) {
            return;
        }
        // Undoes the black background that attachView set while the view was shown.
        container.setBackgroundColor(Color.TRANSPARENT);
        if (container.indexOfChild(desktopView) > -1) {
            container.removeView(desktopView);
        }
        desktopView = null;
    }

    /**
     * Returns true whenever the factory yields a view, even if no container is set to hold it.
     */
    private boolean attachView() {
        // Any earlier view is removed first, so the container holds at most one desktop view.
        detachView();
        if (viewFactory == null) {
            return false;
        }
        desktopView = viewFactory.onCreateDesktop();
        if (desktopView == null) {
            return false;
        }
        if (container != null && container.indexOfChild(desktopView) == -1) {
            container.addView(desktopView);
            container.setBackgroundColor(Color.BLACK);
        }
        return true;
    }

    public void suppress() {
        this.suppressed = true;
    }

    /**
     * Queues message 1 after delayMs; DesktopMessageHandler turns it into videoModeSwitchSuccess.
     */
    public void postSwitchDelayed(int what, long delayMs) {
        if (handler == null) return;
        handler.sendEmptyMessageDelayed(MSG_VIDEO_MODE_SWITCH, delayMs);
    }

    public void scheduleModeSwitch(long delayMs) {
        postSwitchDelayed(2, delayMs);
    }

    public void reset() {
        detachView();
        started = false;
        suppressed = false;
        // Removes a queued mode-switch message, so no videoModeSwitchSuccess fires after a reset.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    public void release() {
        this.reset();
        container = null;
        listener = null;
    }

    @Override
    public boolean isStartedRtcDesktop() {
        return started;
    }

    @Override
    public boolean startRtcDesktop() {
        // A repeated start rebuilds the view from the factory. The listener hears only about
        // successful starts.
        this.started = attachView();
        if (this.started && listener != null) {
            listener.startRtcDesktop();
        }
        return started;
    }

    @Override
    public void stopRtcDesktop(boolean b) {
        if (!started) return;
        // Cleared before the view check, so a stop with no view still marks the share as stopped,
        // but it sends no callback and no switch message.
        started = false;
        if (desktopView == null) return;

        detachView();
        if (listener != null) {
            listener.stopRtcDesktop(b);
        }
        scheduleModeSwitch(1000);
    }

    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    public interface DesktopStateListener {
        void startRtcDesktop();

        void stopRtcDesktop(boolean b);

        void videoModeSwitchSuccess();
    }

    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    public interface DesktopViewFactory {
        View onCreateDesktop();
    }
}
