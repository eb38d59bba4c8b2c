/*
 * Converts dp to pixels by the screen density, rounded to nearest: 10dp at density 2.75 gives 27.5
 * + 0.5, cast to 28.
 */
package cn.sylarel.android.picture.tools;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("baba80e45d7c0115000819951915d707-classes")
public class ScreenUtils {
    private ScreenUtils() {
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
