/*
 * Wraps a window's callback, passing every callback through to the delegate unchanged while
 * watching touch events. A press arms a 5-second timer on the given handler; releasing before then
 * cancels it. If the timer fires first, it marks the touch as ended and sends message 1001 to that
 * handler. The timer runnable is shared, so the handler and the touchEnded flag carry all state
 * between a press and its release.
 */
package com.alberio.muf.base;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public class WindowCallbackWrapper implements Window.Callback {

    /**
     * True once the current press has been released or has timed out; it stops a later release
     * from cancelling a timer that has already run.
     */
    private boolean touchEnded;
    /**
     * The timer is posted on this handler, so the timeout runs on that handler's thread.
     */
    private Handler handler;
    private Window.Callback delegate;

    /**
     * Package-private, so it is created inside this package, with the handler that receives the
     * timeout message.
     */
    WindowCallbackWrapper(final Handler targetHandler, Window.Callback delegate) {
        this.handler = targetHandler;
        this.delegate = delegate;
        // Built once and reused, so removeCallbacks can find the exact instance that the press
        // posted.
        touchTimeoutTask = new Runnable() {
            @Override
            public void run() {
                touchEnded = true;
                // The message carries only the what code 1001, with no data about the touch.
                targetHandler.sendMessage(targetHandler.obtainMessage(1001));
            }
        };
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return delegate.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return delegate.dispatchKeyShortcutEvent(event);
    }

    private final Runnable touchTimeoutTask;


    /**
     * 按下后5秒内未抬起时，通知handler
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only press and release change the timer; moves and all other actions go straight to the
        // delegate.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchEnded = false;
                // Each press posts the runnable again; a release cancels every pending copy.
                handler.postDelayed(touchTimeoutTask, 5000);
                break;
            case MotionEvent.ACTION_UP:
                // When the timeout has already run, the release has nothing left to cancel.
                if (!touchEnded) {
                    touchEnded = true;
                    handler.removeCallbacks(touchTimeoutTask);
                }
                break;
            default:
                break;

        }

        // Events are always forwarded, so the wrapper never consumes a touch.
        return delegate.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return delegate.dispatchTrackballEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return delegate.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return delegate.dispatchPopulateAccessibilityEvent(event);
    }

    @Nullable
    @Override
    public View onCreatePanelView(int featureId) {
        return delegate.onCreatePanelView(featureId);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return delegate.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return delegate.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return delegate.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return delegate.onMenuItemSelected(featureId, item);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        delegate.onWindowAttributesChanged(attrs);
    }

    @Override
    public void onContentChanged() {
        delegate.onContentChanged();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        delegate.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onAttachedToWindow() {
        delegate.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        delegate.onDetachedFromWindow();
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        delegate.onPanelClosed(featureId, menu);
    }

    @Override
    public boolean onSearchRequested() {
        return delegate.onSearchRequested();
    }

    /**
     * Lint is suppressed because this overload only exists on newer API levels; the call goes
     * straight to the delegate.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return delegate.onSearchRequested(searchEvent);
    }

    @Nullable
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return delegate.onWindowStartingActionMode(callback);
    }

    @SuppressLint("NewApi")
    @Nullable
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return delegate.onWindowStartingActionMode(callback, type);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        delegate.onActionModeStarted(mode);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        delegate.onActionModeFinished(mode);
    }
}
