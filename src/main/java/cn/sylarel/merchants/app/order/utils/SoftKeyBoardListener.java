/*
 * Reports when the soft keyboard opens or closes by watching the decor view's visible display
 * frame on every global layout pass and comparing its height with the last height it accepted. A
 * drop of more than 200 px is reported as the keyboard showing and a rise of more than 200 px as
 * it hiding, each with the size of the change. Instances are made only through setListener, and
 * the layout callback registered in the constructor holds the only reference to each one.
 */
package cn.sylarel.merchants.app.order.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Tells an activity when the soft keyboard opens or closes, from the change of the window's
 * visible height (more than 200 px counts as the keyboard).
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class SoftKeyBoardListener {
    private final View rootView;
    /**
     * Last accepted visible height; 0 means nothing has been measured yet, so the first layout
     * pass only records the starting height.
     */
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // For example, going from 1800 to 1000 px gives 800, so keyBoardShow(800) is
                // called and 1000 becomes the new base. A change of 200 px or less leaves the base
                // as it was, so later passes still compare against the old height.
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    if (listener != null) {
                        listener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > 200) {
                    if (listener != null) {
                        listener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The listener is assigned after the constructor has registered the layout callback; a
        // pass that runs before this assignment finds it null, reports nothing, but still updates
        // the stored height.
        new SoftKeyBoardListener(activity).listener = listener;
    }
}
