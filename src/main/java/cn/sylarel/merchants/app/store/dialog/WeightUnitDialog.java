/*
 * Shows a modal dialog for entering a weight value and hands the confirmed text to a callback. The
 * field allows at most eight characters, and a whole number without a decimal point is cut to four
 * digits as the user types. OK passes the text on only when it parses as a number greater than
 * zero; otherwise the field is highlighted and the dialog stays open. The keyboard opens shortly
 * after the dialog appears.
 */
package cn.sylarel.merchants.app.store.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.lib.base.widgets.text.DecimalDigitsInputFilter;
import cn.sylarel.merchants.app.store.R;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.alberio.muf.plugin.ModuleAnnotation;

import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class WeightUnitDialog extends BaseDialog {

    private EditText weightUnitData;
    private TextView weightUnitClose, weightUnitOk;
    private OnClickListener onClickListener;

    /**
     * The views are set up in the constructor, so the dialog is ready to show once it is built.
     */
    public WeightUnitDialog(Context context, OnClickListener onClickListener) {
        super(context);
        this.onClickListener = onClickListener;
        initViews(context);
    }

    private void initViews(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_weight_unit, null);
        mDialog.setContentView(view);
        weightUnitData = view.findViewById(R.id.weight_unit_data);
        weightUnitClose = view.findViewById(R.id.weight_unit_close);
        weightUnitOk = view.findViewById(R.id.weight_unit_ok);
        // Not cancelable, so the back key does not close it; only the close and OK buttons call
        // dismiss.
        mDialog.setCancelable(false);
        // The length filter caps the text at 8 characters. The decimal filter is created with 3.
        weightUnitData.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3), new InputFilter.LengthFilter(8)});
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                showKeyboard(weightUnitData);
            }
        });
        RxTextView.afterTextChangeEvents(weightUnitData).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                Editable editable = textViewAfterTextChangeEvent.editable();
                int len = editable.toString().indexOf(".");
                // A limit applies only when there is no decimal point. Example: typing "12345"
                // becomes "1234" with the cursor at the end, while "1234.5" is left as it is.
                if (len == -1) {
                    if (editable.length() > 4) {
                        // Setting the text fires this handler again, but the new length is 4, so
                        // it does not truncate a second time.
                        weightUnitData.setText(editable.subSequence(0, 4));
                        weightUnitData.setSelection(4);
                    }
                }
            }
        });
        weightUnitClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        weightUnitOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String weightUnitDataString = weightUnitData.getText().toString();
                // Blank, zero, negative or unparsable text such as "0" or "." is rejected by
                // switching the field background, and the callback is not called.
                if ("".equals(weightUnitDataString) || !validEmptyOrZero(weightUnitDataString)) {
                    weightUnitData.setBackgroundResource(R.drawable.background_weight_unit_focused);
                    return;
                }
                // The raw string is passed on, not a parsed number, so the caller does its own
                // conversion.
                onClickListener.onClick(weightUnitDataString);
                if (isShow()) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Returns true only for text that parses as a double greater than zero. Example: "0.5" gives
     * true, "0" gives false, and "." throws inside parseDouble, which the catch turns into false.
     */
    public boolean validEmptyOrZero(String value) {
        try {
            if (TextUtils.isEmpty(value)) {
                return false;
            }
            double data = Double.parseDouble(value);
            if (data <= 0) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public void showKeyboard(final EditText v) {
        if (v != null) {
            // The focus and keyboard request run 300 ms after the dialog shows, not at once.
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    v.setFocusable(true);
                    v.setFocusableInTouchMode(true);
                    v.requestFocus();
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 300);
        }
    }


    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnClickListener {
        void onClick(String weightUnitDataString);
    }

}
