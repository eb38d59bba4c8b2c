/*
 * Lets the user set a new password, optionally carrying a verification code passed in through
 * start(Context, String) as an intent extra. registerListeners watches both password fields so the
 * confirm button is enabled only while both hold text, and blocks single-space input. A click
 * validates the new password in a fixed order, fills the ModifyPasswordRequest with the code and
 * password, and hands it to ModifyPwdPresenter while a progress dialog shows. The presenter
 * answers through getSuccess, which goes back to login, or getFailed, which only dismisses the
 * dialog.
 */
package cn.sylarel.merchants.app.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.lib.base.widgets.PasswordEditText;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.model.request.ModifyPasswordRequest;
import cn.sylarel.merchants.app.account.presenter.ModifyPwdContract;
import cn.sylarel.merchants.app.account.presenter.ModifyPwdPresenter;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.alberio.muf.plugin.ModuleAnnotation;

import rx.functions.Action1;

/**
 * Modifying the password activity.
 */

@ModuleAnnotation("ed97c94d859810a925bb69dba6e71f28-classes")
public class ModifyPasswordActivity extends BaseActivity<ModifyPwdPresenter> implements ModifyPwdContract.View, View.OnClickListener {

    /**
     * Extra key shared by start(Context, String), which writes it, and getExtras, which reads it
     * back into mCode.
     */
    private static final String VERIFICATION_CODE = "verification_code"; // The verification code of password login

    private MaterialToolBar mToolBar;
    private PasswordEditText mEtResetPassword; // New Password
    private PasswordEditText mEtResetRepassword; // New password confirmation
    private Button mBtnReset; // to modify the password makes sure the button
    /**
     * One request object is reused, and each confirm click overwrites its code and password.
     */
    private ModifyPasswordRequest mRequest = new ModifyPasswordRequest();
    /**
     * Stays empty when the screen is started without a code, and the empty string is then sent as
     * the code.
     */
    private String mCode = "";

    public static void start(Context context){
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, String code){
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        intent.putExtra(VERIFICATION_CODE, code);
        context.startActivity(intent);
    }
    @Override
    protected ModifyPwdPresenter initPresenter() {
        return new ModifyPwdPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_modifypassword;
    }

    @Override
    protected void assignViews() {
        mToolBar = findViewById(R.id.toolbar);
        mToolBar.setShowDivider(false);
        mEtResetPassword = findViewById(R.id.et_modify_password);
        mEtResetRepassword = findViewById(R.id.et_modify_repassword);
        mBtnReset = findViewById(R.id.btn_modify_pwd_reset);
    }

    @Override
    protected void registerListeners() {
        // Both fields run the same check, so editing either one re-evaluates whether the button is
        // enabled.
        RxTextView.afterTextChangeEvents(mEtResetPassword).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                checkIsEmpty();
            }
        });
        RxTextView.afterTextChangeEvents(mEtResetRepassword).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                checkIsEmpty();
            }
        });
        mBtnReset.setOnClickListener(this);
        setEditTextInhibitInputSpace(mEtResetPassword);
        setEditTextInhibitInputSpace(mEtResetRepassword);
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void getExtras(Bundle extras) {
        // The key is checked first so that a missing extra leaves mCode at its empty default.
        if (extras.containsKey(VERIFICATION_CODE)){
            mCode = extras.getString(VERIFICATION_CODE);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Checks stop at the first failure with a toast: empty, then shorter than 8 by
        // StringUtils.getStringLength, then CommonUtil.isValidPassword, then an empty
        // confirmation, then an exact mismatch. For example, a 6-character password fails the
        // length check before its format is checked.
        if (v.getId() == R.id.btn_modify_pwd_reset){
            if (StringUtils.isEmpty(mEtResetPassword.getText().toString())){
                ToastUtils.showShortToast(this, "请输入新密码");
                return;
            }
            if (StringUtils.getStringLength(mEtResetPassword.getText().toString()) < 8){
                ToastUtils.showShortToast(this, "请输入8-20位密码");
                return;
            }
            if (!CommonUtil.isValidPassword(mEtResetPassword.getText().toString())) {
                ToastUtils.showShortToast(mContext, "请输入符合要求的密码");
                return;
            }
            if (StringUtils.isEmpty(mEtResetRepassword.getText().toString())){
                ToastUtils.showShortToast(this, "请再次输入密码");
                return;
            }
            if (!mEtResetRepassword.getText().toString().equals(mEtResetPassword.getText().toString())){
                ToastUtils.showShortToast(this, "请输入相同的密码");
                return;
            }
            mRequest.setCode(mCode);
            mRequest.setNewPassword(mEtResetPassword.getText().toString());
            mPresenter.modifyPwd(mRequest);
            // The dialog is shown after the request is dispatched; getSuccess and getFailed both
            // dismiss it.
            mProgressDialog.show();
        }
    }

    @Override
    public void getSuccess() {
        mProgressDialog.dismiss();
        ToastUtils.showShortToast(this, "修改成功");
        // Login opens first and this screen then finishes, so pressing back does not return here.
        LoginActivity.start(this);
        finish();
    }

    @Override
    public void getFailed(String msg) {
        mProgressDialog.dismiss();
    }

    private void checkIsEmpty(){
        // An enabled button only means both fields are non-empty; the real rules are applied in
        // onClick.
        if (mEtResetPassword.length() > 0 && mEtResetRepassword.length() > 0 ) {

            mBtnReset.setEnabled(true);

        } else {

            mBtnReset.setEnabled(false);

        }
    }

    /**
     * Prohibit entering Spaces
     */
    public static void setEditTextInhibitInputSpace(EditText editText){
        // An insertion whose whole text is one space is replaced by "", and returning null keeps
        // any other input as typed. Typing "a b" one key at a time drops the space, but pasting "a
        // b" in one go keeps it.
        InputFilter filter=new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int i2, int i3) {
                if (" ".equals(charSequence.toString())){
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces the EditText's whole filter array, so any earlier filters are
        // removed.
        editText.setFilters(new InputFilter[]{filter});
    }
}
