/*
 * Builds a notice dialog around a text passed in at construction: the constructor stores the text,
 * then inflates the layout, fills the content view and wires the close button.
 */
package cn.sylarel.merchants.app.main.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.widgets.BaseDialog;
import cn.sylarel.merchants.app.main.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopNoticeDialog extends BaseDialog {

    private String mContent;

    public ShopNoticeDialog(@NonNull Context context, String content) {
        super(context);
        // The text must be stored before initViews runs, because initViews reads mContent to fill
        // the content view.
        mContent = content;
        initViews();
    }

    /**
     * Not cancelable, so the close button is the only way to dismiss it.
     */
    private void initViews() {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_shop_notice, null);
        mDialog.setContentView(mView);
        mDialog.setCancelable(false);
        TextView tvContent =  mView.findViewById(R.id.tv_normal_dialog_content);
        // The text is set once here, so changing the notice means building a new dialog; a null
        // text leaves the view blank.
        tvContent.setText(mContent);
        // Lets long notice text scroll inside the TextView instead of being cut off.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView btnNegative= mView.findViewById(R.id.btn_normal_dialog_close);
        // Each click on the close button dismisses the dialog.
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
