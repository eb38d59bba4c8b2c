/*
 * Given a touch event and a view, hides the soft keyboard when the touch lands outside that view's
 * on-screen rectangle and leaves it open when the touch is inside.
 */
package cn.sylarel.merchants.app.store.uitls;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class UtilHelpers {
    /**
     * 点击其他区域隐藏键盘
     */
    public static void hideKeyboard(MotionEvent ev, View view, Activity activity) {
        // A null view does nothing, so the keyboard stays as it is.
        if (view != null) {
            try {
                int[] l = {0, 0};
                // Window coordinates are compared with raw screen coordinates below; they agree
                // when the window's origin is the screen's origin.
                view.getLocationInWindow(l);
                int left = l[0],
                        top = l[1],
                        bottom = top + view.getHeight(),
                        right = left + view.getWidth();
                // Edges count as inside: for a view at left 20 with width 100, a touch at x 120
                // keeps the keyboard open.
                if ((ev.getRawX() >= left && ev.getRawX() <= right && ev.getRawY()
                        >= top && ev.getRawY() <= bottom)) {
                    // 点击的是输入框区域，保留点击EditText的事件
                } else {
                    IBinder token = view.getWindowToken();
                    InputMethodManager imm = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
                        imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            } catch (Exception e) {
                // Any failure is only logged, so a touch never crashes the caller.
                e.printStackTrace();
            }
        }
    }

}
