/*
 * Asks for an invitation code in a support AlertDialog held by a DialogFragment, where the user
 * can confirm a code or skip. onCreateDialog builds the dialog with null button listeners and
 * registers the fragment as its show listener, and onShow then installs the real button handlers.
 * Results reach the caller through OnConfirmClickListener.
 */
package cn.sylarel.merchants.app.account.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.account.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class LoginNewUserDialogFragment extends DialogFragment implements DialogInterface.OnShowListener {

    private EditText mEtTypeName;
    private LoginNewUserDialogFragment.OnConfirmClickListener mOnConfirmClickListener;

    /**
     * Creates the fragment with no arguments Bundle; the listener has to be set afterwards with
     * setOnConfirmClickListener.
     */
    public static LoginNewUserDialogFragment newInstance() {
        LoginNewUserDialogFragment fragment = new LoginNewUserDialogFragment();
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("邀请码");
        builder.setNegativeButton("跳过", null);
        builder.setPositiveButton("确定", null);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_login_new_user, null);
        builder.setView(view);
        // Set on the fragment, so back cannot close the dialog; only skip, or the caller, closes
        // it.
        setCancelable(false);
        mEtTypeName = view.findViewById(R.id.et_login_new_user_content);
        AlertDialog alertDialog = builder.create();
        //设置Dialog展示时回调
        alertDialog.setOnShowListener(this);
        return alertDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is non-null here because DialogFragment creates the dialog before
        // onCreateView. The keyboard opens with the dialog and the window resizes to stay above
        // it, and the super call returns null, which leaves the AlertDialog's own content in
        // place.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getDialog().setCanceledOnTouchOutside(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Button ok = ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
        //设置Positive按钮不自动关闭对话框
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text shows a toast and keeps the dialog open; non-empty text is passed
                // with skipped false and the dialog still stays open, so the listener must dismiss
                // it.
                String content = mEtTypeName.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShortToast(getContext(), "请输入邀请码");
                } else {
                    if (mOnConfirmClickListener != null) {
                        mOnConfirmClickListener.onConfirm(false, content);
                    }
                }
            }
        });

        Button negative = ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE);
        negative.setTextColor(Color.parseColor("#757575"));
        //设置Negative按钮不自动关闭对话框
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnConfirmClickListener != null) {
                    // Skipping reports skipped true with null content, then closes the dialog
                    // whether or not a listener is set.
                    mOnConfirmClickListener.onConfirm(true, null);
                }
                getDialog().dismiss();
            }
        });
    }

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    public interface OnConfirmClickListener {
        void onConfirm(boolean skipped, String content);
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
    }

}
