/*
 * Detects when an InterceptScrollView has stopped scrolling. The view sends SCROLL_STOP_MSG once
 * after a drag lifts. Each handled message compares scrollY with the view's lastScrollY, then
 * either reschedules itself through the view's own handler or notifies the view's listener.
 */
package com.zalrerex.whiteboard.view;

import android.os.Handler;
import android.os.Message;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Polls every 20 ms while the scroll position changes. The stop is reported once two reads match.
 */
@ModuleAnnotation("f4d82ed77f95a071241124c2cb144456-libwhiteboard")
class ScrollStopHandler extends Handler {
    final InterceptScrollView scrollView;

    ScrollStopHandler(InterceptScrollView InterceptScrollView) {
        this.scrollView = InterceptScrollView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == InterceptScrollView.SCROLL_STOP_MSG) {
            int scrollY = scrollView.getScrollY();
            // 滚动位置仍在变化时继续轮询，否则通知滚动停止
            if (scrollView.lastScrollY != scrollY) {
                // The stored value is what the next check compares against. It is not reset after
                // a stop, so if a later check first reads, say, 120 again, the stop is reported at
                // once.
                scrollView.lastScrollY = scrollY;
                scrollView.handler.sendEmptyMessageDelayed(InterceptScrollView.SCROLL_STOP_MSG, InterceptScrollView.SCROLL_CHECK_DELAY);
            } else {
                if (scrollView.scrollStopListener != null) {
                    scrollView.scrollStopListener.onScrollStop();
                }

            }
        }
    }
}
