/*
 * Converts between dp and pixels and reads the screen size. When a Context is given, its display
 * metrics are used; otherwise the system resources' metrics are used, with metrics() making that
 * choice.
 */
package cn.sylarel.lib.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ScreenUtils {
    private ScreenUtils() {
    }

    /**
     * Always uses the system metrics and never a Context's.
     */
    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context));
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.75 gives 27.5, plus 0.5 truncates to 28.
        return (int) (dpToPx(context, dp) + 0.5f);
    }

    public static float pxToDp(float px) {
        // Not rounded: 300 px at density 3 gives 100.0.
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        // A null Context falls back to the system metrics instead of throwing.
        return context == null ? Resources.getSystem().getDisplayMetrics() : context.getResources().getDisplayMetrics();
    }
}
