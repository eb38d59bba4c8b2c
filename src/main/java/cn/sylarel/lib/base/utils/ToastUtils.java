/*
 * Shows short or long toasts through one shared static Toast, so each message cancels the previous
 * one before showing. A null Context or an empty message shows nothing.
 */
package cn.sylarel.lib.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ToastUtils {
    /**
     * Holds the last toast shown so show() can cancel it; only show() writes it.
     */
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void showShortToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(Context context, int resId) {
        // Checked here because getString() runs before show() does its own null check.
        if (context != null) {
            show(context, context.getString(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void showLongToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    /**
     * One toast at a time: a new message replaces the one still showing.
     */
    private static void show(Context context, String msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        // The application context keeps the static field from holding an Activity.
        sToast = Toast.makeText(context.getApplicationContext(), msg, duration);
        sToast.show();
    }
}
