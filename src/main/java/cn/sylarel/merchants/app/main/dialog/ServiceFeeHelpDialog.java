/*
 * Shows a non-cancelable note stating the per-order service fee rate, closed only by its OK
 * button.
 */
package cn.sylarel.merchants.app.main.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.widgets.BaseDialog;
import cn.sylarel.merchants.app.main.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ServiceFeeHelpDialog extends BaseDialog{

    private String feeRate;

    private TextView tvDialogFeeRate;

    private TextView tvDialogOk;

    public ServiceFeeHelpDialog(Context context, String feeRate) {
        super(context);
        initViews(context, feeRate);
    }

    private void initViews(Context context, String feeRate) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_service_fee_help, null);
        mDialog.setContentView(view);
        mDialog.setCancelable(false);
        tvDialogFeeRate = view.findViewById(R.id.tv_dialog_fee_rate);
        tvDialogOk = view.findViewById(R.id.tv_dialog_ok);
        // %s inserts feeRate exactly as passed, so a caller supplying "5%" gets that string in the
        // sentence, and a null rate shows as "null".
        tvDialogFeeRate.setText(String.format("每笔订单需按照订单金额的%s收取", feeRate));
        // Tapping OK is the only way out, since back presses and outside taps are disabled above.
        tvDialogOk.setOnClickListener(v -> dismiss());
    }


}
