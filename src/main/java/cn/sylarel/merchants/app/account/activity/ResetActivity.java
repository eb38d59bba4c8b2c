/*
 * Sets a new password for a phone number and SMS code that arrive as intent extras from start and
 * are read in getExtras. Text watchers on both password fields keep the confirm button enabled
 * only while both fields hold text. A click validates the input, fills a ResetPasswordRequest with
 * the stored phone, code and country code, and hands it to the presenter while a progress dialog
 * shows. The presenter answers through the view callbacks, which close the dialog. On success the
 * screen also reports RESULT_OK and finishes.
 */
package cn.sylarel.merchants.app.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.lib.base.widgets.PasswordEditText;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.model.request.ResetPasswordRequest;
import cn.sylarel.merchants.app.account.presenter.ResetContract;
import cn.sylarel.merchants.app.account.presenter.ResetPresenter;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.alberio.muf.plugin.ModuleAnnotation;

import rx.functions.Action1;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class ResetActivity extends BaseActivity<ResetPresenter> implements ResetContract.View, View.OnClickListener {
    private MaterialToolBar mToolBar;
    private PasswordEditText mEtResetPassword;
    private PasswordEditText mEtResetRepassword;
    private Button mBtnReset;
    /**
     * One request object is reused across clicks. onClick overwrites each field it sets before
     * every send, so a retry after a failure carries the current input.
     */
    private ResetPasswordRequest mRequest = new ResetPasswordRequest();
    /**
     * Filled from the launching intent in getExtras and sent as is. This screen never edits or
     * checks it.
     */
    private String phone;
    private String sms;

    /**
     * The extra keys "phone" and "sms" must match the keys read in getExtras, or both values
     * arrive as null.
     */
    public static void start(Context context, String phone, String sms) {
        Intent starter = new Intent(context, ResetActivity.class);
        starter.putExtra("phone", phone);
        starter.putExtra("sms", sms);
        context.startActivity(starter);
    }


    @Override
    protected ResetPresenter initPresenter() {
        return new ResetPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_reset;
    }

    @Override
    protected void assignViews() {
        mToolBar = findViewById(R.id.toolbar);
        mToolBar.setShowDivider(false);
        mEtResetPassword = findViewById(R.id.et_reset_password);
        mEtResetRepassword = findViewById(R.id.et_reset_repassword);
        mBtnReset = findViewById(R.id.btn_reset_ok);
    }

    @Override
    protected void registerListeners() {
        // Both watchers run the same check, so an edit in either field re-evaluates the button
        // against both fields.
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
        // Both fields get the filter, so a typed space is dropped in each. Otherwise a space kept
        // in only one field would fail the equality check below.
        setEditTextInhibitInputSpace(mEtResetPassword);
        setEditTextInhibitInputSpace(mEtResetRepassword);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Both values go unchanged into the reset request, and a missing extra yields null.
        phone = bundle.getString("phone");
        sms = bundle.getString("sms");
    }

    @Override
    protected void doAction() {
    }

    @Override
    public void onClick(View v) {
        // Checks run in order: non-empty, at least 8 by StringUtils.getStringLength,
        // CommonUtil.isValidPassword, confirmation non-empty, then both fields equal. The first
        // failure shows a toast and nothing is sent.
        if (v.getId() == R.id.btn_reset_ok) {
            if (StringUtils.isEmpty(mEtResetPassword.getText().toString())) {
                ToastUtils.showShortToast(this, "请输入密码");
                return;
            }
            if(StringUtils.getStringLength(mEtResetPassword.getText().toString())<8){
                ToastUtils.showShortToast(this, "请输入8-20位密码");
                return;
            }
            if (!CommonUtil.isValidPassword(mEtResetPassword.getText().toString())) {
                ToastUtils.showShortToast(mContext, "请输入符合要求的密码");
                return;
            }
            if (StringUtils.isEmpty(mEtResetRepassword.getText().toString())) {
                ToastUtils.showShortToast(this, "请再次输入密码");
                return;
            }
            // This comparison only runs once the first field has passed its own checks. For
            // example, "abc" typed in both fields stops at the length check and never reaches the
            // mismatch message.
            if (!mEtResetRepassword.getText().toString().equals(mEtResetPassword.getText().toString())) {
                ToastUtils.showShortToast(this, "两次密码输入不一致，请重新输入");
                return;
            }
            mRequest.setNewPassword(mEtResetPassword.getText().toString());
            mRequest.setPhone(phone);
            mRequest.setVerificationCode(sms);
            // The country code comes from AccountManager, the same source the register screen
            // reads.
            mRequest.setCountryCode(AccountManager.getInstance().getInternationalCode());
            mPresenter.doReset(mRequest);
            // The dialog is dismissed in getSuccess or getFailed.
            mProgressDialog.show();
        }

    }

    @Override
    public void getSuccess() {
        ToastUtils.showShortToast(this, "重置成功");
        mProgressDialog.dismiss();
        // RESULT_OK only reaches a caller that started this screen for a result. start() uses
        // plain startActivity.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void getFailed(String failedCause) {
        // Only the dialog is closed here. Both fields keep their text and the button stays
        // enabled, so the user can tap again without retyping.
        mProgressDialog.dismiss();
    }

    private void checkIsEmpty() {
        // The button is enabled only when both fields have text, and the content is still
        // validated in onClick.
        if (mEtResetPassword.length() > 0 && mEtResetRepassword.length() > 0) {
            mBtnReset.setEnabled(true);
        } else {
            mBtnReset.setEnabled(false);
        }
    }

    /**
     * Same rule as in RegisterActivity: only a single inserted space is dropped, and existing
     * filters on the field are replaced.
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                // Under the InputFilter contract, returning an empty string drops the inserted
                // text, and returning null accepts it unchanged.
                if (" ".equals(charSequence.toString())) {
                    return "";
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    @Override
    protected boolean isRegisterEventBus() {
        // This screen declares no @Subscribe handlers, so it stays off EventBus, unlike the
        // register screen, which listens for SmsEvent.
        return false;
    }
}
