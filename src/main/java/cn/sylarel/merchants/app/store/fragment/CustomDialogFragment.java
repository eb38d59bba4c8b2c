/*
 * Shows a confirm/cancel alert dialog with a title and message taken from the fragment arguments.
 * getInstance stores both strings, onCreate reads them back, and onCreateDialog builds an
 * AlertDialog around a custom layout and fills it, showing null as empty text. The fragment itself
 * handles both buttons: only the positive button calls the OnConfirmClickListener, and only when
 * one is set. Either button or the back key closes the dialog; touches outside it do not.
 */
package cn.sylarel.merchants.app.store.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.merchants.app.store.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class CustomDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    private String mTitle;
    private String mMessage;
    private static final String KEY_TITLE = "key_title";
    private static final String KEY_MESSAGE = "key_message";
    private TextView mTvTitle;
    private TextView mTvMessage;
    /**
     * Null until setOnConfirmClickListener is called; a confirm with no listener just closes the
     * dialog.
     */
    private OnConfirmClickListener mOnConfirmClickListener;

    public static CustomDialogFragment getInstance(String title, String message) {
        Bundle b = new Bundle();
        b.putString(KEY_TITLE, title);
        b.putString(KEY_MESSAGE, message);
        CustomDialogFragment fragment = new CustomDialogFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString(KEY_TITLE);
            mMessage = bundle.getString(KEY_MESSAGE);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Both buttons route to onClick below, and AlertDialog dismisses itself after either one
        // is pressed.
        builder.setNegativeButton("取消", this);
        builder.setPositiveButton("确定", this);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_custom_title_message, null);
        builder.setView(view);
        // Non-cancelable blocks outside touches and the default back cancel; the key listener
        // below brings back the back key as a plain dismiss.
        setCancelable(false);
        mTvTitle = view.findViewById(R.id.tv_custom_title);
        mTvMessage = view.findViewById(R.id.tv_custom_message);
        // Null arguments become empty text, so a missing title or message leaves its view blank.
        mTvTitle.setText(mTitle == null ? "" : mTitle);
        mTvMessage.setText(mMessage == null ? "" : mMessage);
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key so the default handling does not run; other
                // keys pass through unchanged.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Cancel needs no action beyond the dismiss AlertDialog already performs.
            case DialogInterface.BUTTON_NEGATIVE:
                break;
            case DialogInterface.BUTTON_POSITIVE:
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.onConfirm();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows under the fixed tag "CustomDialog".
     */
    public void show(FragmentManager fragmentManager) {
        super.show(fragmentManager, "CustomDialog");
    }

    /**
     * Returns this so the call can be chained after getInstance.
     */
    public CustomDialogFragment setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.mOnConfirmClickListener = onConfirmClickListener;
        return this;
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnConfirmClickListener {
        void onConfirm();
    }

}
