package cn.sylarel.merchants.app.purchaser.utils.manager;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/** Helpers of the short-video player. */
public class DkPlayerUtils {

    /** Takes the view out of its parent, so the one player can move to the next page. */
    public static void removeViewFormParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
