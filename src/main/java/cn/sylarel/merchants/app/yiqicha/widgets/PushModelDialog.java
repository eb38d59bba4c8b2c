/*
 * Builds a one-button dialog whose text is chosen by status: exactly 1 gives the on string, and
 * any other value, say 0 or 2, gives the off string.
 */
package cn.sylarel.merchants.app.yiqicha.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.widgets.BaseDialog;
import cn.sylarel.merchants.app.yiqicha.R;

import com.alberio.muf.plugin.ModuleAnnotation;

/** Tells whether the shop-guard alerts are pushed (status 1) or not, as the server reports it. */
@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class PushModelDialog extends BaseDialog {

    public PushModelDialog(Context context, int status) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_yiqicha_push_model, null);
        ((TextView) view.findViewById(R.id.tv_push_model)).setText(status == 1
                ? R.string.yiqicha_push_model_on : R.string.yiqicha_push_model_off);
        // The OK handler calls dismiss and nothing else, so the caller learns nothing from the
        // tap.
        view.findViewById(R.id.tv_push_model_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mDialog.setContentView(view);
        // Cancelable, so the back key closes it as well. Touch outside is not set here and is left
        // to the dialog's default.
        mDialog.setCancelable(true);
    }
}
