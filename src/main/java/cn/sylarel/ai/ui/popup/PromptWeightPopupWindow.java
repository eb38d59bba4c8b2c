/*
 * A popup holding one fixed line of help text, white on a translucent black background. It is
 * sized to its text and drops down below the view passed to show.
 */
package cn.sylarel.ai.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Tells what the weight of the scene description does, under the tips icon.
 */
public class PromptWeightPopupWindow extends PopupWindow {

    public PromptWeightPopupWindow(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setText("描述权重越高，生成的场景越贴近文字描述；越低则越贴近参考图。");
        text.setTextColor(0xFFFFFFFF);
        // 10 dp in pixels, so at density 2 the padding is 20 px.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        setContentView(text);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable must be set for the outside-touch and back-key dismissal below to
        // take effect on older Android versions.
        setBackgroundDrawable(new ColorDrawable(0xCC000000));
        setOutsideTouchable(true);
        // Focusable lets the back key close the popup; outside touches close it as well.
        setFocusable(true);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
