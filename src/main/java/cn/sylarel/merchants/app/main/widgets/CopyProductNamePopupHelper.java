/*
 * Builds and immediately shows a small popup with one text button next to the anchor view; tapping
 * it puts the given text on the system clipboard, shows a short toast and dismisses the popup. All
 * the work runs in the constructor, so creating an instance is what shows the bubble.
 */
package cn.sylarel.merchants.app.main.widgets;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.ToastUtils;

/**
 * The "复制" bubble shown over the product name on a long press: copies the name.
 */
public class CopyProductNamePopupHelper {

    public CopyProductNamePopupHelper(final Activity activity, View anchor, final String text) {
        TextView copy = new TextView(activity);
        copy.setText("复制");
        copy.setTextColor(Color.WHITE);
        copy.setBackgroundColor(0xCC222222);
        // Base padding is 8 dp in pixels. At density 2.0 that is 16 px top and bottom and 32 px
        // left and right.
        int padding = Math.round(8 * activity.getResources().getDisplayMetrics().density);
        copy.setPadding(padding * 2, padding, padding * 2, padding);
        final PopupWindow popupWindow = new PopupWindow(copy, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("productName", text));
                ToastUtils.showShortToast(activity, "已复制");
                popupWindow.dismiss();
            }
        });
        // The negative y offset lifts the popup two anchor heights above the drop-down position.
        // With a 48 px anchor it moves up 96 px from the anchor's bottom edge.
        popupWindow.showAsDropDown(anchor, 0, -anchor.getHeight() * 2, Gravity.START);
    }
}
