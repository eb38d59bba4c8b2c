/*
 * Colours the status bar of an Activity's window, either as a solid colour or with the content
 * laid out beneath it. Both methods do nothing below Android 5.0 (API 21), where
 * Window.setStatusBarColor does not exist.
 */
package cn.sylarel.lib.base.utils.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class StatusBarCompat {
    private StatusBarCompat() {
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // FLAG_TRANSLUCENT_STATUS is cleared because the system ignores setStatusBarColor
            // while it is set; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS then makes the window paint the
            // bar itself.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Lets the content draw under a transparent status bar; hideStatusBarBackground drops the
     * bar's own colour too.
     */
    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decor = activity.getWindow().getDecorView();
            // The new flags are OR-ed into the current ones, so other system UI flags already on
            // the decor view, such as a light status bar, are kept.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 0x33000000 is black at alpha 0x33, which is 51 of 255 or about 20 % opacity.
            activity.getWindow().setStatusBarColor(hideStatusBarBackground ? Color.TRANSPARENT : 0x33000000);
        }
    }
}
