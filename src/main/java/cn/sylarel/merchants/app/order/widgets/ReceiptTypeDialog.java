/*
 * Non-cancelable dialog that asks whether a payment is collected online or offline. Each choice
 * reports a numeric type and a display label to ItemOnClickListener together with the dialog
 * itself, and only the cancel view closes the dialog.
 */
package cn.sylarel.merchants.app.order.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.widgets.BaseDialog;
import cn.sylarel.merchants.app.order.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class ReceiptTypeDialog extends BaseDialog {

    /**
     * The listener can be null; the choices then do nothing.
     */
    private TextView tvOnline;
    private TextView tvOffline;
    private TextView tvCancel;
    private ItemOnClickListener mItemOnClickListener;

    public void setListener(ItemOnClickListener listener) {
        mItemOnClickListener = listener;
    }

    public ReceiptTypeDialog(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_receipt_type,
                null);
        mDialog.setContentView(view);
        // Back presses do not close the dialog, so tvCancel or the listener must dismiss it.
        mDialog.setCancelable(false);

        tvOnline = (TextView) view.findViewById(R.id.tv_online);
        tvOffline = (TextView) view.findViewById(R.id.tv_offline);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemOnClickListener != null) {
                    // Online maps to 0. The dialog stays open, and the listener gets the dialog so
                    // it can dismiss it.
                    mItemOnClickListener.addLogisticsCompany(ReceiptTypeDialog.this, 0,
                            "线上收款");
                }
            }
        });
        tvOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemOnClickListener != null) {
                    // Offline maps to -1; the label text is passed as content.
                    mItemOnClickListener.addLogisticsCompany(ReceiptTypeDialog.this, -1,
                            "线下收款");
                }
            }
        });
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface ItemOnClickListener {
        /**
         * receiptType is 0 for online and -1 for offline.
         */
        void addLogisticsCompany(ReceiptTypeDialog dialog, int receiptType, String content);
    }
}
