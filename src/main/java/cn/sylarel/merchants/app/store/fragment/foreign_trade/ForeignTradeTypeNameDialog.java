/*
 * Asks for an English category name, either for a new category or to rename one, and hands the
 * result to a listener. The caller uses newInstance to reuse a dialog the framework already holds,
 * then calls show, which stores the data before the dialog is built. The type id and rename flag
 * are kept across recreation through the saved state. The positive button is rewired in onShow so
 * that empty input keeps the dialog open, and dismiss clears the stored data for the next use.
 */
package cn.sylarel.merchants.app.store.fragment.foreign_trade;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.text.LengthFilter;
import cn.sylarel.lib.base.widgets.text.NonChineseInputFilter;
import cn.sylarel.merchants.app.store.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ForeignTradeTypeNameDialog extends DialogFragment implements DialogInterface.OnShowListener {
    /**
     * The fragment tag, used both to find an existing instance and to avoid adding the dialog
     * twice.
     */
    private static final String TAG_NAME = "TypeNameDialog";
    private static final String KEY_TYPE_ID = "key_type_id";
    private static final String KEY_IS_RENAME = "key_is_rename";

    private EditText mEtTypeName;

    private OnConfirmClickListener mOnConfirmClickListener;

    private String mTypeId;
    private String mTypeName;
    private boolean mIsRename = false;

    /**
     * Hands back the dialog the framework restored with a recreated activity, if there is one, so
     * the caller sets its listener on the dialog that is showing.
     */
    public static ForeignTradeTypeNameDialog newInstance(FragmentManager manager) {
        Fragment fragment = manager.findFragmentByTag(TAG_NAME);
        return fragment instanceof ForeignTradeTypeNameDialog ? (ForeignTradeTypeNameDialog) fragment : new ForeignTradeTypeNameDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only the id and the rename flag are restored here. The name itself is not part of the
        // saved state.
        if (savedInstanceState != null) {
            mTypeId = savedInstanceState.getString(KEY_TYPE_ID);
            mIsRename = savedInstanceState.getBoolean(KEY_IS_RENAME);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // mIsRename must be set before the dialog is built, which show() ensures by calling
        // setData first, or which a recreated dialog reads back from its saved state.
        builder.setMessage(mIsRename ? "编辑分类名称" : "新建分类");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", null);
        View content = LayoutInflater.from(getContext()).inflate(R.layout.dialog_type_name, null);
        builder.setView(content);
        // Taps outside and the normal cancel path are blocked. The key listener below handles back
        // on its own.
        setCancelable(false);
        mEtTypeName = (EditText) content.findViewById(R.id.et_type_name);
        // The filters reject Chinese input and cap the text at 100 characters while the user
        // types.
        mEtTypeName.setFilters(new InputFilter[] {
                new NonChineseInputFilter(),
                new LengthFilter(100)
        });
        mEtTypeName.setHint("请输入分类英文名称");
        // A name with Chinese characters is not pre-filled, since the input filter would not
        // accept such text.
        if (!TextUtils.isEmpty(mTypeName) && !containsChineseCharacters(mTypeName)) {
            mEtTypeName.setText(mTypeName);
            mEtTypeName.setSelection(mTypeName.length());
        }
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {//设置按键监听
            public boolean onKey(DialogInterface dialog,
                                 int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK://如果是返回事件
                        // Back closes the dialog through this class's dismiss, which also clears
                        // the stored data. Returning true consumes the key.
                        dismiss();
                        return true;
                    default:
                        break;
                }
                return false;
            }

        });

        AlertDialog alertDialog = builder.create();
        // The activity is the show listener because the dialog's buttons can only be fetched after
        // it is shown.
        alertDialog.setOnShowListener(this);
        return alertDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Keeps the keyboard open and resizes the window so the field and buttons stay visible.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getDialog().setCanceledOnTouchOutside(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TYPE_ID, mTypeId);
        outState.putBoolean(KEY_IS_RENAME, mIsRename);
    }

    @Override
    public void dismiss() {
        // Resets the stored id, name and flag so a reused instance does not carry them into its
        // next show.
        mTypeId = "";
        mTypeName = "";
        mIsRename = false;
        super.dismiss();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        //设置positiveButton
        AlertDialog alertDialog = (AlertDialog) getDialog();
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Replacing the button's click listener means the dialog no longer closes by itself, so
        // failed checks can return and leave it open.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String typeNameStr = mEtTypeName.getText().toString();
                // Rejects text that is empty or only whitespace.
                if (TextUtils.isEmpty(typeNameStr) || TextUtils.isEmpty(typeNameStr.trim())) {
                    ToastUtils.showShortToast(getActivity(), "请输入分类英文名称噢~");
                    return;
                }
                if (typeNameStr.length() > 100) {
                    ToastUtils.showShortToast(getActivity(), "分类名称最长只能输入100个字符噢~");
                    return;
                }
                if (mOnConfirmClickListener != null) {
                    // The listener gets the text as typed; the trimmed copy is used only for the
                    // check.
                    mOnConfirmClickListener.onConfirm(mTypeId, mEtTypeName.getText().toString(), mIsRename);
                }
                getDialog().dismiss();
            }
        });
    }

    /**
     * Stores the data first, so onCreateDialog sees the right rename flag. The dialog is added
     * only when none is attached under the tag. Otherwise setData just refreshes the one already
     * showing.
     */
    public void show(FragmentManager manager, String typeId, String typeName, boolean isRename) {
        setData(typeId, typeName, isRename);
        Fragment fragment = manager.findFragmentByTag(TAG_NAME);
        if (fragment == null || !fragment.isAdded()) {
            super.show(manager, TAG_NAME);
        }
    }

    private void setData(String typeId, String typeName, boolean isRename) {
        mTypeId = typeId;
        mTypeName = typeName;
        mIsRename = isRename;
        // Updates the field in place when the dialog is already built. Before that, onCreateDialog
        // applies the same pre-fill.
        if (mEtTypeName != null && !TextUtils.isEmpty(mTypeName) && !containsChineseCharacters(mTypeName)) {
            mEtTypeName.setText(mTypeName);
            mEtTypeName.setSelection(mTypeName.length());
        }
    }

    public boolean containsChineseCharacters(String str) {
        boolean temp = false;
        // The pattern matches the whole string when it contains any character from U+4E00 to
        // U+9FA5. It is compiled again on each call.
        Pattern p = Pattern.compile(".*[\u4e00-\u9fa5]+.*");
        Matcher m = p.matcher(str);
        if (m.matches()) temp = true;
        return temp;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnConfirmClickListener {
        void onConfirm(String typeId, String typeName, boolean isRename);
    }
}
