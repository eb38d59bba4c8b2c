/*
 * Confirmation dialog with cancel and continue buttons; the dialog is the click listener for both
 * and tells them apart by view id. Cancel calls the inherited dismiss(), while continue only
 * forwards to the registered OnItemContinueClickListener and leaves the dialog open, so the
 * callback's owner decides when to close it.
 */
package cn.sylarel.merchants.app.account.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.merchants.app.account.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class ChangePhoneDialog extends BaseDialog  implements View.OnClickListener {
    private TextView dialogChangePhoneCancel;
    private TextView dialogChangePhoneContinue;

    public ChangePhoneDialog(Context context) {
        super(context);
        initViews(context);
    }
    private OnItemContinueClickListener onItemContinueClickListener;

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    public interface OnItemContinueClickListener {
        void onItemContinueClick();
    }

    /**
     * Replaces any earlier listener; until one is set, or after null is passed, continue clicks do
     * nothing.
     */
    public void setOnItemClickListener( OnItemContinueClickListener listener) {
        this.onItemContinueClickListener = listener;
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_change_phone, null);
        mDialog.setContentView(v);
        mDialog.setCancelable(true);

        dialogChangePhoneCancel = v.findViewById(R.id.dialog_change_phone_cancel);
        dialogChangePhoneContinue = v.findViewById(R.id.dialog_change_phone_continue);
        dialogChangePhoneCancel.setOnClickListener(this);
        dialogChangePhoneContinue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two buttons match neither branch and are ignored.
        int i = v.getId();
        if (i == R.id.dialog_change_phone_cancel) {
            dismiss();
        } else if (i == R.id.dialog_change_phone_continue) {
            if (onItemContinueClickListener != null) {
                onItemContinueClickListener.onItemContinueClick();
            }
        }
    }
}
