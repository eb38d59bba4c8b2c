/*
 * Builds its layout in code: a centred vertical column holding a spinner and a fixed message.
 * Back-key and outside-touch dismissal are both turned off, so only a call to dismiss closes it.
 */
package cn.sylarel.ai.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shown while an AI job runs; it can't be cancelled by the user.
 */
public class AiLoadingDialog extends Dialog {

    public AiLoadingDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // 24 dp converted to pixels, so at density 3 the padding is 72 px on each side.
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("AI生成中，请稍候…");
        text.setTextColor(0xFF333333);
        content.addView(text);
        setContentView(content);
        // Both flags are needed: setCancelable covers the back key, setCanceledOnTouchOutside
        // covers taps outside.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Forwards to isShowing, so callers can check before showing twice.
     */
    public boolean isShow() {
        return isShowing();
    }
}
