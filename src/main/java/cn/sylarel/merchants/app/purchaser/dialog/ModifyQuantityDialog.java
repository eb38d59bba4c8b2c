/*
 * Wraps an AlertDialog that asks for a new purchase quantity in an EditText prefilled with the
 * current value. The buttons have no listeners of their own, so callers take the dialog and the
 * EditText from the getters to read the input and react to it.
 */
package cn.sylarel.merchants.app.purchaser.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import cn.sylarel.merchants.app.purchaser.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ModifyQuantityDialog {

    private Context mContext;
    private AlertDialog.Builder mBuilder;
    private AlertDialog mDialog;
    private EditText mEtNum;
    private int mQuantity;

    public ModifyQuantityDialog(@NonNull Context context, int quantity) {
        this.mContext = context;
        this.mQuantity = quantity;
        mBuilder = new AlertDialog.Builder(context);
        initDialog();
    }

    private void initDialog() {
        mBuilder.setMessage("修改购买数量");
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_shop_cart_product_quantity, null);
        mBuilder.setView(contentView);
        // A null listener still lets the standard AlertDialog button close the dialog.
        mBuilder.setPositiveButton("确定", null);
        mBuilder.setNegativeButton("取消", null);
        mDialog = mBuilder.create();
        // Asks for the soft keyboard to be visible as soon as the dialog window appears.
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Back and outside touches do not close the dialog, so only the two buttons do.
        mDialog.setCancelable(false);
        mEtNum = contentView.findViewById(R.id.et_shop_cart_product_quantity);
        mEtNum.setText(String.valueOf(mQuantity));
        // Selecting all on focus means typing replaces the prefilled number instead of adding to
        // it.
        mEtNum.setSelectAllOnFocus(true);
        mEtNum.setFocusable(true);
        mEtNum.setFocusableInTouchMode(true);
        mEtNum.requestFocus();
    }

    public void show() {
        // The showing check makes repeated show calls harmless.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public AlertDialog getDialog() {
        return mDialog;
    }

    public EditText getEditText() {
        return mEtNum;
    }

}
