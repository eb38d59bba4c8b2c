/*
 * Registers itself on the root view's tree observer when constructed. On each global layout it
 * compares the window's visible bottom with the root height and flips a single open/closed flag,
 * so listeners hear about each change once.
 */
package cn.sylarel.merchants.app.purchaser.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when the soft keyboard opens or closes, seen from how much of the root
 * view the window still shows.
 */
public class SoftKeyboardStateWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View mRootView;
    private final List<SoftKeyboardStateListener> mListeners = new ArrayList<>();
    /**
     * True after an opened callback, so further layouts with the keyboard still up do not fire
     * again.
     */
    private boolean mOpened;

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    public SoftKeyboardStateWatcher(View rootView, Activity activity) {
        mRootView = rootView;
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public SoftKeyboardStateWatcher addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        mListeners.add(listener);
        return this;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mRootView.getWindowVisibleDisplayFrame(visible);
        // Example: a root height of 2000 and a visible bottom of 1200 give 800, which is above the
        // 500 threshold, so opened is reported with 800.
        int heightDiff = mRootView.getRootView().getHeight() - visible.bottom;
        // more than a quarter of the screen covered: the keyboard is up
        if (!mOpened && heightDiff > mRootView.getRootView().getHeight() / 4) {
            mOpened = true;
            // Iterates a copy, so a listener can add listeners during the callback without a
            // ConcurrentModificationException.
            for (SoftKeyboardStateListener l : new ArrayList<>(mListeners)) {
                l.onSoftKeyboardOpened(heightDiff);
            }
        } else if (mOpened && heightDiff < mRootView.getRootView().getHeight() / 4) {
            mOpened = false;
            for (SoftKeyboardStateListener l : new ArrayList<>(mListeners)) {
                l.onSoftKeyboardClosed();
            }
        }
    }
}
