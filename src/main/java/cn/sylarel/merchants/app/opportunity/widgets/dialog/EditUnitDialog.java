/*
 * Collects one unit name in a text field and hands it to a listener when the user confirms. The
 * dialog cannot be cancelled by the back key or outside taps, so it closes only through the cancel
 * button or through the listener. Empty input is rejected with a toast, and the listener is never
 * called with it.
 */
package cn.sylarel.merchants.app.opportunity.widgets.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.sylarel.lib.base.widgets.BaseDialog;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.opportunity.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ae433898a761844b754f2dcabd32b5ab-classes")
public class EditUnitDialog extends BaseDialog {
    private EditText editUnitInput;
    private Button editUnitCancel;
    private Button editUnitDetermine;
    /**
     * Stays null until setListener is called; until then, confirm taps do nothing, not even the
     * empty-input toast.
     */
    private ItemOnClickListener mItemOnClickListener;

    public EditUnitDialog(Context context) {
        super(context);
        initViews(context);
    }

    public void setListener(ItemOnClickListener itemOnClickListener) {
        mItemOnClickListener = itemOnClickListener;
    }

    private void initViews(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_unit, null);
        mDialog.setContentView(view);
        // Not cancelable, so the only built-in way out is the cancel button.
        mDialog.setCancelable(false);
        editUnitInput = (EditText) view.findViewById(R.id.edit_unit_input);
        editUnitCancel = (Button) view.findViewById(R.id.edit_unit_cancel);
        editUnitDetermine = (Button) view.findViewById(R.id.edit_unit_determine);

        editUnitCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        editUnitDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is only read and checked once a listener is set.
                if (mItemOnClickListener != null) {
                    String unitStr = editUnitInput.getText().toString();
                    // TextUtils.isEmpty rejects only "" here; a string of spaces passes through to
                    // the listener.
                    if (TextUtils.isEmpty(unitStr))
                        ToastUtils.showShortToast(context, "单位为空");
                    else
                        mItemOnClickListener.addUnit(EditUnitDialog.this, unitStr);
                }
            }
        });
    }

    /**
     * Clears the field so the same instance can be shown again for a new entry. The null check
     * covers calls made before the views exist.
     */
    public void initInput() {
        if (editUnitInput != null)
            editUnitInput.setText("");
    }

    @ModuleAnnotation("ae433898a761844b754f2dcabd32b5ab-classes")
    public interface ItemOnClickListener {
        /**
         * Receives the dialog itself as well as the text. Confirming does not dismiss the dialog
         * here, so it stays open unless the receiver closes it.
         */
        void addUnit(EditUnitDialog editUnitDialog, String unit);
    }
}
