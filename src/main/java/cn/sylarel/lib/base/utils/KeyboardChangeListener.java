/*
 * Detects soft keyboard changes by watching global layouts of the activity's content view. create
 * registers the listener at once, and each layout compares the visible window frame with the root
 * view's height. Only flips between shown and hidden are reported. destroy must be called to
 * unregister and drop the callback.
 */
package cn.sylarel.lib.base.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Tells when the soft keyboard shows or hides, from the change of the window's visible area.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View mContentView;
    private KeyboardListener mListener;
    /**
     * Starts false, so a first layout with the keyboard hidden reports nothing.
     */
    private boolean mShowing;

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface KeyboardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    private KeyboardChangeListener(Activity activity) {
        mContentView = activity.findViewById(android.R.id.content);
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static KeyboardChangeListener create(Activity activity) {
        return new KeyboardChangeListener(activity);
    }

    public void setKeyboardListener(KeyboardListener listener) {
        mListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mContentView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = mContentView.getRootView().getHeight();
        int keyboardHeight = screenHeight - visible.bottom;
        // Hiding more than a quarter of the root height counts as shown: with a 1920px root and a
        // visible bottom of 1100, 820 > 480, so 820 is reported.
        boolean showing = keyboardHeight > screenHeight / 4;
        if (showing != mShowing) {
            mShowing = showing;
            if (mListener != null) {
                mListener.onKeyboardChange(showing, showing ? keyboardHeight : 0);
            }
        }
    }

    public void destroy() {
        mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        mListener = null;
    }
}
