package cn.sylarel.lib.base.utils.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class StatusBarUtil {
    private StatusBarUtil() {
    }

    /**
     * Dark status bar icons and text (for a light bar) when dark is set, light ones otherwise.
     */
    public static void setStatusBarFontIconDark(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
