/*
 * Shows a modal text-entry dialog with a title, a hint, a length-limited field and two buttons,
 * built from R.layout.dialog_input in onCreate. A title or hint set before the views exist is held
 * in a field and applied once onCreate has found the views. The button-setting methods use the
 * button fields directly, so they must run after the dialog has been created, for example after
 * show(). The confirm button acts only when the value from StringUtils.trimString is non-empty,
 * and then hands control to a DialogInterface listener or an OnConfirmListener.
 */
package cn.sylarel.merchants.app.store.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.android.utils.StringUtils;
import cn.sylarel.merchants.app.store.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("app.store")
public class InputDialog extends Dialog {

    private TextView mTitleView;
    private EditText mEditText;
    private Button mBtnSure;
    private Button mBtnCancel;

    private CharSequence mTitle;
    private CharSequence mHintText;
    /**
     * Maximum number of characters the field accepts: 10 unless the four-argument constructor sets
     * it. It is read only in onCreate, when the length filter is built.
     */
    private int MAX_COUNT = 10;

    public InputDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    public InputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public InputDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Uses the dialog theme with a caller-chosen length limit; for example, max_count 20 lets the
     * field hold 20 characters.
     */
    public InputDialog(Context context, int max_count, String msg_empty){
        super(context, R.style.DialogTheme);
        MAX_COUNT = max_count;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_input, null);
        mTitleView = (TextView) view.findViewById(android.R.id.title);
        mEditText = (EditText) view.findViewById(android.R.id.edit);
        // The confirm button is looked up as button2 and the cancel button as button1.
        mBtnSure = (Button) view.findViewById(android.R.id.button2);
        mBtnCancel = (Button) view.findViewById(android.R.id.button1);

        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});

        // The back key and taps outside cannot close the dialog, so only the buttons dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Default cancel behaviour, replaced if setNegativeButton is called later.
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(view);
        // Replays values stored while the views were still null. By now the view fields are set,
        // so these calls update the views rather than storing the values again.
        if (mTitle != null) {
            setTitle(mTitle);
        }
        if (mHintText != null) {
            setHintText(mHintText);
        }
    }


    @Override
    public void setTitle(CharSequence charSequence) {
        // Before onCreate the view is null, so the text is kept in mTitle and applied there.
        // Afterwards it is written straight to the view and made visible. The base Dialog's window
        // title is not set, because super is not called.
        if (mTitleView != null) {
            mTitleView.setText(charSequence);
            mTitleView.setVisibility(View.VISIBLE);
        } else {
            this.mTitle = charSequence;
        }
    }

    public void setHintText(CharSequence charSequence) {
        if (mEditText != null) {
            mEditText.setHint(charSequence);
        } else {
            this.mHintText = charSequence;
        }
    }

    public void setPositiveButton(String sure, final DialogInterface.OnClickListener confirmListener) {
        mBtnSure.setText(sure);
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank input leaves the dialog open and calls nothing. Otherwise the dialog is
                // dismissed first, and the listener is then called with which set to 0.
                if (!TextUtils.isEmpty(StringUtils.trimString(mEditText.getText()))) {
                    if (confirmListener != null) {
                        InputDialog.this.dismiss();
                        confirmListener.onClick(InputDialog.this, 0);
                    } else {
                        InputDialog.this.dismiss();
                    }
                }
            }
        });
    }

    public void setNegativeButton(String cancel, final DialogInterface.OnClickListener cancelListener) {
        mBtnCancel.setText(cancel);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null) {
                    InputDialog.this.dismiss();
                    cancelListener.onClick(InputDialog.this, 0);
                } else {
                    InputDialog.this.dismiss();
                }
            }
        });
    }

    private OnConfirmListener mOnConfirmListener;

    /**
     * Replaces any click handler that setPositiveButton put on the same button, since a view holds
     * one click listener; whichever call comes last wins.
     */
    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.mOnConfirmListener = onConfirmListener;
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String value = StringUtils.trimString(mEditText.getText());
                if (!TextUtils.isEmpty(value)) {
                    if (mOnConfirmListener != null) {
                        mOnConfirmListener.onConfirm(value);
                    }
                    // Dismisses only after the listener has run, whereas setPositiveButton
                    // dismisses before calling its listener.
                    dismiss();
                }
            }
        });
    }

    @ModuleAnnotation("app.store")
    public interface OnConfirmListener {
        void onConfirm(String content);
    }
}
