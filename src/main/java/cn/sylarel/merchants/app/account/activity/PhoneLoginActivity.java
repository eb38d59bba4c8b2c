/*
 * Runs a phone-number login screen where the user enters a phone number and an SMS code, asks for
 * a code, picks a country code and opens protocol pages. Text listeners on both fields keep the
 * login button enabled only while both fields hold text. All clicks go through one onClick: asking
 * for a code starts the button's countdown and hands a reused request object to the presenter, and
 * logging in passes the trimmed phone and code. The presenter reports back through loginSuccess,
 * loginFailed and getVerificationFailed. A country picker opened with request code 105 updates the
 * shown code when it returns.
 */
package cn.sylarel.merchants.app.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.android.utils.StringUtils;
import cn.sylarel.android.utils.ToastUtils;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.international.CountryCodeActivity;
import cn.sylarel.merchants.app.account.model.request.GetVerificationCodeRequest;
import cn.sylarel.merchants.app.account.presenter.PhoneLoginContract;
import cn.sylarel.merchants.app.account.presenter.PhoneLoginPresenter;
import cn.sylarel.merchants.lib.base.BaseActivity;
import cn.sylarel.merchants.lib.base.enums.LocalUrlType;
import cn.sylarel.merchants.lib.base.manager.AccountManager;
import cn.sylarel.merchants.lib.base.manager.LocalUrlManager;
import cn.sylarel.merchants.lib.base.widgets.CountDownTimerButton;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;

import rx.functions.Action1;

public class PhoneLoginActivity extends BaseActivity<PhoneLoginPresenter> implements PhoneLoginContract.View, View.OnClickListener {


    private EditText mEtPhoneloginPhone;
    private EditText mEtPhoneloginSmsverify;
    private CountDownTimerButton mGetSmsCode;
    private Button mBtnPhonelogin;
    private TextView mTvInternational;

    /**
     * One request object serves every code request; each click overwrites its phone, type and
     * country code before it is sent.
     */
    private GetVerificationCodeRequest mRequest=new GetVerificationCodeRequest();

    /**
     * Starts this screen with a plain intent and no extras, so getExtras has nothing to read.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, PhoneLoginActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected PhoneLoginPresenter initPresenter() {
        return new PhoneLoginPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_phonelogin;
    }

    @Override
    protected void assignViews() {
        mEtPhoneloginPhone = (EditText) findViewById(R.id.et_phonelogin_phone);
        mEtPhoneloginSmsverify = (EditText) findViewById(R.id.et_phonelogin_smsverify);
        mGetSmsCode = (CountDownTimerButton) findViewById(R.id.get_sms_code);
        mBtnPhonelogin = (Button) findViewById(R.id.btn_phonelogin);
        mTvInternational = (TextView) findViewById(R.id.tv_international);
        // The label starts with the stored international code from AccountManager.
        mTvInternational.setText(AccountManager.getInstance().getInternationalCode());
    }

    @Override
    protected void registerListeners() {
        // Both subscriptions run the same check, so the button state is worked out again after
        // either field changes.
        RxTextView.afterTextChangeEvents(mEtPhoneloginPhone).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                checkIsEmpty();
            }
        });
        RxTextView.afterTextChangeEvents(mEtPhoneloginSmsverify).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                checkIsEmpty();
            }
        });
        mGetSmsCode.setOnClickListener(this);
        mBtnPhonelogin.setOnClickListener(this);
        mTvInternational.setOnClickListener(this);
        findViewById(R.id.tv_register_negotiate).setOnClickListener(this);
        findViewById(R.id.tv_transaction_protocol).setOnClickListener(this);
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.get_sms_code) {
            // The phone is checked untrimmed here, unlike the login branch, so a value of only
            // spaces still passes and is sent.
            if (StringUtils.isEmpty(mEtPhoneloginPhone.getText().toString())) {
                ToastUtils.showShortToast(this, "请输入手机号");
                return;
            }
            // The countdown starts before the request goes out; getVerificationFailed stops it so
            // the user can ask again.
            mGetSmsCode.startCountDown();
            mRequest.setPhone(mEtPhoneloginPhone.getText().toString());
            // A fixed type value is sent with every code request from this screen.
            mRequest.setType("3");
            // The country code comes from AccountManager, not from the label text, which
            // onActivityResult may have changed.
            mRequest.setCountryCode(AccountManager.getInstance().getInternationalCode());
            mPresenter.getVerificationCode(mRequest);
        } else if (i == R.id.btn_phonelogin) {
            // The values are trimmed, so " 138 " becomes "138" and a field of only spaces counts
            // as empty and is rejected.
            String phone = StringUtils.trimString(mEtPhoneloginPhone.getText());
            String verification = StringUtils.trimString(mEtPhoneloginSmsverify.getText());
            if (StringUtils.isEmpty(phone)) {
                ToastUtils.showShortToast(this, "请输入手机号");
                return;
            }
            if (StringUtils.isEmpty(verification)) {
                ToastUtils.showShortToast(this, "请输入验证码");
                return;
            }
            mPresenter.loginByChapter(phone, verification);

        } else if (i == R.id.tv_international) {
            Intent intent = new Intent(this, CountryCodeActivity.class);
            // Request code 105 is the one onActivityResult checks to read the chosen country code.
            startActivityForResult(intent, 105);

        } else if (i == R.id.tv_transaction_protocol) {
            LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.disputeHandleRules.getKey());

        } else if (i == R.id.tv_register_negotiate) {
            LocalUrlManager.getInstance().openLocalUrl(this, LocalUrlType.registerProtocol.getKey());

        }
    }

    @Override
    public void loginSuccess() {
        ToastUtils.showShortToast(this, "登录成功");
        // Gives RESULT_OK to a caller that started this screen for a result, then closes it.
        setResult(Activity.RESULT_OK);
        finish();
    }


    @Override
    public void loginFailed(String msg) {
    }

    @Override
    public void getVerificationFailed() {
        // Stops the countdown so the button can be used again, and closes the progress dialog the
        // activity inherits.
        mGetSmsCode.stopCountDown();
        mProgressDialog.dismiss();
    }

    private void checkIsEmpty() {
        // length() counts raw characters, so a single space enables the button, but the login
        // click still checks the trimmed values.
        if (mEtPhoneloginPhone.length() > 0 && mEtPhoneloginSmsverify.length() > 0) {
            mBtnPhonelogin.setEnabled(true);
        } else {
            mBtnPhonelogin.setEnabled(false);
        }
    }

    private class TextClick extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            LocalUrlManager.getInstance().openLocalUrl(PhoneLoginActivity.this, LocalUrlType.registerProtocol.getKey());
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.DKGRAY);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the button's countdown before the activity is destroyed.
        mGetSmsCode.stopCountDown();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any result with data works, and data is null when the picker
        // returns nothing.
        if (requestCode == 105 && data != null) {
            // An empty or missing "code" extra leaves the current label as it is.
            if (!TextUtils.isEmpty(data.getStringExtra("code"))) {
                mTvInternational.setText(data.getStringExtra("code"));
            }

        }
    }

}
