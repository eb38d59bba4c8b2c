/*
 * Inflates a layout with no parent into a wrap-content popup that closes on an outside touch. It
 * takes focus, so the back key also dismisses it. getView looks up child views of that layout by
 * id.
 */
package cn.sylarel.lib.base.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alberio.muf.plugin.ModuleAnnotation;

/** A PopupWindow showing a layout; getView finds a view in it. */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class CustomPopWindow extends PopupWindow {

    public CustomPopWindow(Activity activity, int layoutRes) {
        super(LayoutInflater.from(activity).inflate(layoutRes, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public View getView(int id) {
        return getContentView().findViewById(id);
    }
}
