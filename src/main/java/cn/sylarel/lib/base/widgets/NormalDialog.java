/*
 * Shows a text message in a dialog filling the whole window, with a transparent window background
 * so only the layout's own drawing shows. The text scrolls when it is long. The dialog closes on
 * its close button, on back, or on a touch outside.
 */
package cn.sylarel.lib.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sylarel.lib.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class NormalDialog extends Dialog {

    private String mContent;

    public NormalDialog(@NonNull Context context, String content) {
        super(context, R.style.BottomDialog);
        mContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this and the
        // background come before super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_normal_dialog);
        Window dialogWindow = getWindow();
        // The window is stretched to match the parent in both directions; the layout itself
        // decides where the visible box sits.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialogWindow.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        TextView contentTv = (TextView) findViewById(R.id.tv_normal_dialog_content);
        contentTv.setText(mContent);
        // A scrolling movement method lets a plain TextView scroll through content longer than its
        // height.
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView closeBtn = (TextView) findViewById(R.id.btn_normal_dialog_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
