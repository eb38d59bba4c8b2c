package cn.sylarel.lib.base.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ViewUtils {
    private ViewUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The child's bounds in the coordinates of the ancestor view.
     */
    public static Rect getLocationInView(View parent, View child) {
        int[] parentLocation = new int[2];
        int[] childLocation = new int[2];
        parent.getLocationOnScreen(parentLocation);
        child.getLocationOnScreen(childLocation);
        int left = childLocation[0] - parentLocation[0];
        int top = childLocation[1] - parentLocation[1];
        return new Rect(left, top, left + child.getWidth(), top + child.getHeight());
    }

    /**
     * Where a popup's content goes on screen: under the anchor, its right edge at the anchor's,
     * or above the anchor when there is no room below.
     */
    public static int[] getYiqichaPopWindowLocationOnScreen(Context context, View anchor, View content) {
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int x = Math.max(0, anchorLocation[0] + anchor.getWidth() - width);
        int y = anchorLocation[1] + anchor.getHeight();
        if (y + height > getScreenHeight(context)) {
            y = anchorLocation[1] - height;
        }
        return new int[]{x, y};
    }

    /**
     * Where a copy/delete popup shows over a long-pressed row: centred across the screen, its
     * middle on the row's top edge.
     */
    public static int[] getCopyPopWindowLocationOnScreen(Context context, View anchor, View content) {
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        content.measure(0, 0);
        return new int[]{getScreenWidth(context) / 2 - content.getMeasuredWidth() / 2,
                anchorLocation[1] - content.getMeasuredHeight() / 2};
    }
}
