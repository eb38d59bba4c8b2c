package cn.sylarel.lib.base.ion;

import android.content.Context;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.ref.WeakReference;

/**
 * Holds the mask of the screen whose dropdowns are being set up: the dimming view shown behind
 * an open column. init comes before the columns are paired with their buttons (ViewUtils).
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class DropdownUtils {

    private static WeakReference<View> sMask = new WeakReference<>(null);

    public static void init(Context context, View mask) {
        sMask = new WeakReference<>(mask);
    }

    static View getMask() {
        return sMask.get();
    }
}
