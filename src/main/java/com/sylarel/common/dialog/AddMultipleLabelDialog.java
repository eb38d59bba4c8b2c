/*
 * Shows a non-cancellable dialog with a title, one text field, an optional tip and two buttons,
 * and hands the trimmed text to a confirm callback. The views exist only after onCreate runs, so
 * setTitle, setHintText and setTips calls made earlier are stored in fields and replayed once the
 * layout is inflated. setPositiveButton and setOnConfirmListener both install the confirm button's
 * click handler, so both need onCreate to have run, and whichever is called last wins. Blank input
 * leaves the dialog open, while an accepted confirm clears the field and dismisses.
 */
package com.sylarel.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.StringUtils;

import com.sylarel.common.R;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4b799d4f277a11c22dc9fe96393043ed-classes")
public class AddMultipleLabelDialog extends Dialog {
    /**
     * Values saved by the setters when they are called before onCreate; null means there is
     * nothing to apply.
     */
    private CharSequence mTitle;
    private CharSequence mHintText;
    private CharSequence mTips;
    private TextView mTitleView;
    private EditText mEditText;
    private TextView mTvTips;
    private TextView mBtnSure;
    private TextView mBtnCancel;
    private OnConfirmListener mOnConfirmListener;

    public AddMultipleLabelDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_add_multiple_label, null);
        mTitleView = contentView.findViewById(android.R.id.title);
        mEditText = contentView.findViewById(android.R.id.edit);
        mTvTips = contentView.findViewById(R.id.tv_tips);
        mBtnSure = contentView.findViewById(android.R.id.button2);
        mBtnCancel = contentView.findViewById(android.R.id.button1);
        // The back key and outside taps cannot close the dialog, so the buttons are the only way
        // out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Asks the keyboard for a Done key and no full-screen editor, and sets plain text input.
        mEditText.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE);
        mEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done or a hardware Enter only hides the keyboard and consumes the event; it does
                // not confirm, so the user still has to tap the confirm button.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        // Default cancel behaviour, replaced if setNegativeButton is called later.
        mBtnCancel.setOnClickListener(v -> AddMultipleLabelDialog.this.dismiss());
        setContentView(contentView);
        // Applies the values that setters stored before the views existed.
        if (mTitle != null) {
            setTitle(mTitle);
        }
        if (mHintText != null) {
            setHintText(mHintText);
        }
        if (mTips != null) {
            setTips(mTips);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
            mTitleView.setVisibility(View.VISIBLE);
        } else {
            mTitle = title;
        }
    }

    public void setHintText(CharSequence hintText) {
        if (mEditText != null) {
            mEditText.setHint(hintText);
        } else {
            mHintText = hintText;
        }
    }

    public void setTips(CharSequence tips) {
        if (mTvTips != null) {
            mTvTips.setText(tips);
            mTvTips.setVisibility(View.VISIBLE);
        } else {
            mTips = tips;
        }
    }


    /**
     * Requires onCreate to have run, because mBtnSure is assigned there. Whitespace-only input
     * trims to empty and is ignored, which keeps the dialog open. Otherwise the listener gets
     * which = 0, then the field is cleared and the dialog closed; the two branches differ only in
     * whether the listener runs.
     */
    public void setPositiveButton(String text, final DialogInterface.OnClickListener confirmListener) {
        mBtnSure.setText(text);
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = StringUtils.trimString(mEditText.getText());
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                if (confirmListener != null) {
                    confirmListener.onClick(AddMultipleLabelDialog.this, 0);
                    mEditText.setText("");
                    dismiss();
                } else {
                    mEditText.setText("");
                    dismiss();
                }
            }
        });
    }

    /**
     * Dismisses before calling the listener, so the callback runs after the dialog is already
     * closed.
     */
    public void setNegativeButton(String text, final DialogInterface.OnClickListener cancelListener) {
        mBtnCancel.setText(text);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    dismiss();
                    cancelListener.onClick(AddMultipleLabelDialog.this, 0);
                } else {
                    dismiss();
                }
            }
        });
    }


    /**
     * Replaces any handler set by setPositiveButton. The trimmed text is passed to the listener
     * before the field is cleared, so the listener receives what was typed.
     */
    public void setOnConfirmListener(OnConfirmListener listener) {
        mOnConfirmListener = listener;
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = StringUtils.trimString(mEditText.getText());
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.onConfirm(content);
                }
                mEditText.setText("");
                dismiss();
            }
        });
    }

    @ModuleAnnotation("4b799d4f277a11c22dc9fe96393043ed-classes")
    public interface OnConfirmListener {
        void onConfirm(String content);
    }

}
