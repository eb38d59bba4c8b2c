/*
 * Shows a dialog where the user types a logistics company name; the back key does not close it.
 * Cancel dismisses it. Confirm passes the trimmed, non-empty name together with the dialog to the
 * registered listener, and the dialog stays open afterwards. initInput clears the field so the
 * same instance can be shown again with an empty box.
 */
package cn.sylarel.merchants.app.order.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.sylarel.lib.base.widgets.BaseDialog;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.order.R;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 填写物流公司弹框
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class EditLogisticsCompanyDialog extends BaseDialog {
    private EditText editLogisticsCompanyInput;
    private Button editLogisticsCompanyCancel, editLogisticsCompanyDetermine;

    private ItemOnClickListener mItemOnClickListener;

    public EditLogisticsCompanyDialog(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Replaces any earlier listener. Unlike the reply dialog, this setter does not return the
     * dialog for chaining.
     */
    public void setListener(ItemOnClickListener itemOnClickListener) {
        this.mItemOnClickListener = itemOnClickListener;
    }

    // 确定物流公司的回调
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface ItemOnClickListener {
        void addLogisticsCompany(EditLogisticsCompanyDialog dialog, String logisticsCompany);
    }

    private void initViews(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_logistics_company, null);
        mDialog.setContentView(view);
        // Neither the back key nor a tap outside closes it; only the cancel button or code holding
        // the dialog can.
        mDialog.setCancelable(false);
        editLogisticsCompanyInput = view.findViewById(R.id.edit_logistics_company_input);
        editLogisticsCompanyCancel = view.findViewById(R.id.edit_logistics_company_cancel);
        editLogisticsCompanyDetermine = view.findViewById(R.id.edit_logistics_company_determine);

        editLogisticsCompanyCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        editLogisticsCompanyDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens without a listener. With one, whitespace-only input such as "
                // " trims to empty and only shows a toast.
                if (mItemOnClickListener != null) {
                    String trim = editLogisticsCompanyInput.getText().toString().trim();
                    if (TextUtils.isEmpty(trim)) {
                        ToastUtils.showShortToast(context, "填写物流公司为空");
                    } else {
                        mItemOnClickListener.addLogisticsCompany(EditLogisticsCompanyDialog.this, trim);
                    }
                }
            }
        });
    }

    /**
     * Clears the input. The null check covers a field that findViewById did not resolve.
     */
    public void initInput() {
        if (editLogisticsCompanyInput != null) {
            editLogisticsCompanyInput.setText("");
        }
    }
}
