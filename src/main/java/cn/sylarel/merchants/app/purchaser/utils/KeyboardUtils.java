package cn.sylarel.merchants.app.purchaser.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Soft keyboard helpers of the purchase list and order screens. */
public class KeyboardUtils {

    /** Whether the edit text with the given id is the activity's focused view. */
    public static boolean isFocusSpecifiedEditText(Activity activity, int editTextId) {
        View focus = activity.getCurrentFocus();
        return focus instanceof EditText && focus.getId() == editTextId;
    }

    /** Takes the focus away from the edit text with the given id, if it has it. */
    public static void changeSpecifiedEditTextFocus(Activity activity, int editTextId) {
        if (isFocusSpecifiedEditText(activity, editTextId)) {
            activity.getCurrentFocus().clearFocus();
        }
    }

    /** Hides the keyboard when a touch goes down outside the focused edit text. */
    public static void hideSoftInputMethodByTouchNonEditArea(Activity activity, MotionEvent ev) {
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus instanceof EditText) {
            Rect rect = new Rect();
            focus.getGlobalVisibleRect(rect);
            if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                hideSoftInputMethod(activity);
            }
        }
    }

    public static void hideSoftInputMethod(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        View focus = ((Activity) context).getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
