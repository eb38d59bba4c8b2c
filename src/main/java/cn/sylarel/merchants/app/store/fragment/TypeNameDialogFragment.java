/*
 * Collects a category name in an AlertDialog, either for a new category or for renaming one, and
 * passes it to an OnConfirmClickListener. A caller gets the instance from newInstance(manager),
 * sets the listener, then calls show with the id, current name and rename flag. setData stores
 * these before the dialog is built so onCreateDialog can pick the title and prefill the field. The
 * positive button gets its click handler in onShow, so invalid input shows a toast and keeps the
 * dialog open. The id and flag survive recreation through the saved state, while dismiss clears
 * all three fields.
 */
package cn.sylarel.merchants.app.store.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.store.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class TypeNameDialogFragment extends DialogFragment implements DialogInterface.OnShowListener {

    /**
     * One tag is used both to add the fragment and to look it up, in newInstance and in show.
     */
    private static final String TAG_NAME = "TypeNameDialog";
    private static final String KEY_TYPE_ID = "key_type_id";
    private static final String KEY_IS_RENAME = "key_is_rename";

    /**
     * These three fields are filled by setData and reset by the overridden dismiss.
     */
    private boolean mIsRename = false;
    private String mTypeId;
    private String mTypeName;

    private EditText mEtTypeName;

    /**
     * Not saved in the state, so an instance restored after recreation has no listener until the
     * caller sets one again.
     */
    private OnConfirmClickListener mOnConfirmClickListener;

    /**
     * Hands back the dialog the framework restored with a recreated activity, if there is one, so
     * the caller sets its listener on the dialog that is showing.
     */
    public static TypeNameDialogFragment newInstance(FragmentManager manager) {
        Fragment fragment = manager.findFragmentByTag(TAG_NAME);
        return fragment instanceof TypeNameDialogFragment ? (TypeNameDialogFragment) fragment : new TypeNameDialogFragment();
    }

    /**
     * mIsRename and mTypeName are read here, so they must be set before the dialog is built.
     * show() calls setData() before super.show() for this reason. A recreated dialog gets its id
     * and flag back from the saved state, and its entered name from the restored text field.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mTypeId = savedInstanceState.getString(KEY_TYPE_ID);
            mIsRename = savedInstanceState.getBoolean(KEY_IS_RENAME);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // 1. Instantiate an AlertDialog.Builder with its constructor
        // 2. Chain together various setter methods to set the dialog characteristics
        builder.setMessage(mIsRename ? "编辑分类名称" : "新建分类")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_type_name, null);
        builder.setView(contentView);
        // Marks the fragment not cancelable, so back and outside touches do not cancel it; the key
        // listener below closes it on back instead.
        setCancelable(false);
        mEtTypeName = contentView.findViewById(R.id.et_type_name);
        mEtTypeName.setHint("填写您想要的分类名称");
        if (!TextUtils.isEmpty(mTypeName)) {
            mEtTypeName.setText(mTypeName);
            mEtTypeName.setSelection(mTypeName.length());
        }
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Goes through the overridden dismiss so the id, name and flag are cleared;
                    // returning true consumes the key.
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        // Create the AlertDialog object and return it
        AlertDialog dialog = builder.create();
        // The positive button exists only once the dialog is showing, so onShow is where its
        // handler can be attached.
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Asks for the keyboard to appear with the window and for the layout to resize around it.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getDialog().setCanceledOnTouchOutside(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the id and flag are stored here; the typed name comes back through the text field's
        // own restored state.
        outState.putString(KEY_TYPE_ID, mTypeId);
        outState.putBoolean(KEY_IS_RENAME, mIsRename);
    }

    @Override
    public void dismiss() {
        // Clearing the fields keeps an instance reused through newInstance from carrying an old id
        // or name into its next show.
        mTypeId = "";
        mTypeName = "";
        mIsRename = false;
        super.dismiss();
    }

    /**
     * Replacing the positive button's click handler overrides the automatic close that the
     * builder's null listener would cause, so each check below can return and leave the dialog
     * open.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String typeName = mEtTypeName.getText().toString();
                // The trim check also rejects names made only of spaces, such as "   ".
                if (TextUtils.isEmpty(typeName) || TextUtils.isEmpty(typeName.trim())) {
                    ToastUtils.showShortToast(getActivity(), "请填写分类名称噢~");
                    return;
                }
                // Length is counted on the untrimmed text in Java chars, so 19 letters plus two
                // spaces (21 chars) are rejected.
                if (typeName.length() > 20) {
                    ToastUtils.showShortToast(getActivity(), "分类名称最多只能是20个字噢~");
                    return;
                }
                if (mOnConfirmClickListener != null) {
                    // The listener receives the untrimmed text together with the stored id and
                    // rename flag.
                    mOnConfirmClickListener.onConfirm(mTypeId, mEtTypeName.getText().toString(), mIsRename);
                }
                // Closes through the Dialog rather than the overridden dismiss, so the id, name
                // and flag keep their values after a confirm.
                getDialog().dismiss();
            }
        });
    }

    public void show(FragmentManager parent, String typeId, String typeName, boolean isRename) {
        setData(typeId, typeName, isRename);
        // When a fragment with this tag is already added, only setData runs, and it updates the
        // text field of the dialog already showing.
        Fragment fragment = parent.findFragmentByTag(TAG_NAME);
        if (fragment == null || !fragment.isAdded()) {
            super.show(parent, TAG_NAME);
        }
    }

    private void setData(String typeId, String typeName, boolean isRename) {
        mTypeId = typeId;
        mTypeName = typeName;
        mIsRename = isRename;
        // The field exists only after onCreateDialog; before that, onCreateDialog reads mTypeName
        // itself to prefill it.
        if (mEtTypeName != null && !TextUtils.isEmpty(mTypeName)) {
            mEtTypeName.setText(mTypeName);
            mEtTypeName.setSelection(mTypeName.length());
        }
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.mOnConfirmClickListener = onConfirmClickListener;
    }

    /**
     * Callback for a confirmed name; it is only called after the name passes both checks in
     * onShow.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnConfirmClickListener {
        void onConfirm(String typeId, String typeName, boolean isRename);
    }
}
