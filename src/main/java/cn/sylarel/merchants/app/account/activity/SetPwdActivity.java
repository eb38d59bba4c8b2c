/*
 * Collects a new password twice for the phone number passed in the launching intent and submits it
 * through the presenter. Each text change in either field re-runs an emptiness check that enables
 * or disables the submit button. On click, local checks run in a fixed order, and the first
 * failure shows a toast and stops. A passing input fills the shared request, calls the presenter
 * and shows a progress dialog, which the success or failure callback later dismisses.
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
import cn.sylarel.merchants.app.account.model.request.SetPasswordRequest;
import cn.sylarel.merchants.app.account.presenter.SetPwdContract;
import cn.sylarel.merchants.app.account.presenter.SetPwdPresenter;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.alberio.muf.plugin.ModuleAnnotation;

import rx.functions.Action1;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class SetPwdActivity extends BaseActivity<SetPwdPresenter> implements SetPwdContract.View, View.OnClickListener {

    private MaterialToolBar mToolBar;
    private PasswordEditText mEtResetPassword;
    private PasswordEditText mEtResetRepassword;
    private Button mBtnReset;
    /**
     * Created once and reused, so each submission overwrites both fields on the same object.
     */
    private SetPasswordRequest mRequest = new SetPasswordRequest();
    private String phone;

    /**
     * Adds no "phone" extra, so callers that need a phone value must build their own intent.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SetPwdActivity.class));
    }

    @Override
    protected SetPwdPresenter initPresenter() {
        return new SetPwdPresenter();
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setpwd;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void assignViews() {
        mToolBar = findViewById(R.id.toolbar);
        mToolBar.setShowDivider(false);
        mEtResetPassword = findViewById(R.id.et_safe_set_password);
        mEtResetRepassword = findViewById(R.id.et_safe_set_repassword);
        mBtnReset = findViewById(R.id.btn_safe_set_pwd);
    }

    @Override
    protected void registerListeners() {
        // Both subscriptions call the same check, so typing in either field updates the button
        // from the current state of both.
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
        // Installed after the listeners, and replaces any input filters the fields already had.
        setEditTextInhibitInputSpace(mEtResetPassword);
        setEditTextInhibitInputSpace(mEtResetRepassword);
    }

    @Override
    protected void getExtras(Bundle extras) {
        // Copied into the request only at submit time.
        phone = extras.getString("phone");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_safe_set_pwd) {
            String message = "";
            // For example, "abc" passes this check but fails the next one, since its length 3 is
            // below 8.
            if (StringUtils.isEmpty(mEtResetPassword.getText().toString())) {
                message = "请输入密码";
                ToastUtils.showShortToast(this, message);
                return;
            }
            if (StringUtils.getStringLength(mEtResetPassword.getText().toString()) < 8) {
                message = "请输入8-20位密码";
                ToastUtils.showShortToast(this, message);
                return;
            }
            // Format rules come from the shared utility; the confirmation field is checked only
            // after the first password passes all three checks.
            if (!CommonUtil.isValidPassword(mEtResetPassword.getText().toString())) {
                message = "请输入符合要求的密码";
                ToastUtils.showShortToast(mContext, message);
                return;
            }
            if (StringUtils.isEmpty(mEtResetRepassword.getText().toString())) {
                message = "请再次输入密码";
                ToastUtils.showShortToast(this, message);
                return;
            }
            // The comparison is exact and case-sensitive, so "Abcdefg1" and "abcdefg1" do not
            // match.
            if (!mEtResetRepassword.getText().toString().equals(mEtResetPassword.getText().toString())) {
                message = "两次密码输入不一致，请重新输入";
                ToastUtils.showShortToast(this, message);
                return;
            }
            //提交新密码
            mRequest.setNewPassword(mEtResetPassword.getText().toString());
            mRequest.setPhone(phone);
            mPresenter.doSet(mRequest);
            // Shown after the request is sent; each view callback dismisses it.
            mProgressDialog.show();
        }
    }

    @Override
    public void getSuccess() {
        ToastUtils.showShortToast(this, "设置成功");
        // Sets RESULT_OK before finishing so that a caller started for a result can tell the
        // password was set.
        setResult(RESULT_OK);
        mProgressDialog.dismiss();
        finish();
    }

    @Override
    public void getFailed(String error) {
        // Only closes the dialog, leaving the fields as typed so the user can retry.
        mProgressDialog.dismiss();
    }

    private void checkIsEmpty() {
        // length() counts the characters currently in each field, so the button is enabled only
        // while both are non-empty.
        if (mEtResetPassword.length() > 0 && mEtResetRepassword.length() > 0) {
            mBtnReset.setEnabled(true);
        } else {
            mBtnReset.setEnabled(false);
        }
    }

    public static void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Drops an insertion only when it is exactly one space, so pasted text like "a b"
                // still gets through.
                if (" ".equals(source.toString())) {
                    return "";//空格不输入
                }
                // Returning null keeps the inserted text unchanged.
                return null;//不改变
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }
}
