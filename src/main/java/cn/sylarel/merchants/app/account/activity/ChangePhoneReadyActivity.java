/*
 * First step of a phone-number change: the user has to prove control of the current number before
 * moving on. The number is filled in from the logged-in account, an SMS code is requested for it,
 * and the presenter checks the code the user enters. On checkSuccess the flow opens
 * ChangePhoneFinalActivity and this screen finishes; on getVerificationFailed the countdown and
 * progress dialog are reset. The country-code label and picker work as they do in the final step.
 */
package cn.sylarel.merchants.app.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.CountDownTimerButton;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.international.CountryCodeActivity;
import cn.sylarel.merchants.app.account.model.request.CheckVerificationCodeRequest;
import cn.sylarel.merchants.app.account.model.request.GetVerificationCodeRequest;
import cn.sylarel.merchants.app.account.presenter.ChangePhoneReadyContract;
import cn.sylarel.merchants.app.account.presenter.ChangePhoneReadyPresenter;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.alberio.muf.plugin.ModuleAnnotation;

import rx.functions.Action1;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class ChangePhoneReadyActivity extends BaseActivity<ChangePhoneReadyPresenter> implements ChangePhoneReadyContract.View , View.OnClickListener{

    /**
     * One shared request object, overwritten with phone, type and country code on every code tap.
     */
    private GetVerificationCodeRequest mRequest = new GetVerificationCodeRequest();
    private MaterialToolBar mToolBar;
    /**
     * Declared as a plain TextView; its text is set from the account in assignViews, not typed by
     * the user.
     */
    private TextView mEtPhonechangePhone;
    private EditText mEtPhonechangeSmsverify;
    private CountDownTimerButton mGetSmsCode;
    private Button mBtnNext;
    private TextView mTvInternational;

    public static void start(Context context) {
        Intent starter = new Intent(context, ChangePhoneReadyActivity.class);
        context.startActivity(starter);
    }


    @Override
    protected ChangePhoneReadyPresenter initPresenter() {
        return new ChangePhoneReadyPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_changephone;

    }

    @Override
    protected void assignViews() {
        mToolBar = (MaterialToolBar) findViewById(R.id.toolbar);
        mToolBar.setShowDivider(false);
        mEtPhonechangePhone = (TextView) findViewById(R.id.et_phone_change_phone);
        mEtPhonechangeSmsverify = (EditText) findViewById(R.id.et_phone_change_smsverify);
        mGetSmsCode = (CountDownTimerButton) findViewById(R.id.change_phone_get_sms_code);
        mBtnNext = (Button) findViewById(R.id.change_phone_btn_next);
        mTvInternational = (TextView) findViewById(R.id.tv_change_phone_international);
        mTvInternational.setText(AccountManager.getInstance().getInternationalCode());
        // Account type code "2" reads the phone from the buyer info; every other type reads it
        // from the user info as stored.
        if(AccountManager.getInstance().getCurrentAccountType().getCode().equals("2")){
            // The buyer phone is taken to start with the international code, so that many leading
            // characters are cut off: code "+86" (3 chars) and phone "+8612345678901" give
            // "12345678901". The stored phone must be at least as long as the code, or substring
            // throws.
            String tel = AccountManager.getInstance().getBuyerInfo().getPhone().substring(AccountManager.getInstance().getInternationalCode().length());
            mEtPhonechangePhone.setText(StringUtils.trimString(tel));
        }else {
            mEtPhonechangePhone.setText(AccountManager.getInstance().getUserInfo().getPhone());
        }
    }

    @Override
    protected void registerListeners() {
        // Watchers on both fields re-run checkIsEmpty, so the next button tracks whether both hold
        // text.
        RxTextView.afterTextChangeEvents(mEtPhonechangePhone).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                checkIsEmpty();
            }
        });
        RxTextView.afterTextChangeEvents(mEtPhonechangeSmsverify).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                checkIsEmpty();
            }
        });
        mGetSmsCode.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mTvInternational.setOnClickListener(this);
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected void doAction() {

    }
    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.change_phone_get_sms_code) {
            // With no number shown, a toast appears and no countdown or request starts.
            if (StringUtils.isEmpty(mEtPhonechangePhone.getText().toString())) {
                ToastUtils.showShortToast(this, "请输入手机号");
                return;
            }
            // The countdown starts before the request goes out; getVerificationFailed stops it if
            // the presenter reports a failure.
            mGetSmsCode.startCountDown();
            mRequest.setPhone(mEtPhonechangePhone.getText().toString());
            mRequest.setType("5");
            mRequest.setCountryCode(mTvInternational.getText().toString());
            mPresenter.getVerificationCode(mRequest);
        } else if (v.getId() == R.id.change_phone_btn_next) {

            // Trimmed values are used only for the empty checks; the request carries the raw field
            // text.
            String mobile = StringUtils.trimString(mEtPhonechangePhone.getText());
            String smsCode = StringUtils.trimString(mEtPhonechangeSmsverify.getText());
            if (StringUtils.isEmpty(mobile)) {
                ToastUtils.showShortToast(this, "请输入手机号");
                return;
            }
            if (StringUtils.isEmpty(smsCode)) {
                ToastUtils.showShortToast(this, "请输入验证码");
                return;
            }
            CheckVerificationCodeRequest request = new CheckVerificationCodeRequest();
            request.setPhone(mEtPhonechangePhone.getText().toString());
            request.setVerificationCode(mEtPhonechangeSmsverify.getText().toString());
            request.setCountryCode(mTvInternational.getText().toString());
            // The presenter reports a passing code through checkSuccess, which moves on to the
            // final step.
            mPresenter.checkVerificationCode(request);
        }else if (v.getId() == R.id.tv_change_phone_international) {
            Intent intent = new Intent(this, CountryCodeActivity.class);
            // Request code 105 pairs with the check in onActivityResult.
            startActivityForResult(intent, 105);
            return;
        }
    }

    @Override
    public void getVerificationFailed() {
        mGetSmsCode.stopCountDown();
        mProgressDialog.dismiss();
    }

    @Override
    public void checkSuccess() {
        // Opens the final step and finishes this one, so it is no longer on the back stack behind
        // the final screen.
        ChangePhoneFinalActivity.start(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before teardown so it does not outlive the screen.
        mGetSmsCode.stopCountDown();
        super.onDestroy();
    }

    private void checkIsEmpty(){
        // Next is enabled only when both the shown number and the typed code are non-empty.
        if(mEtPhonechangePhone.length()>0 && mEtPhonechangeSmsverify.length()>0){
            mBtnNext.setEnabled(true);
        }else{
            mBtnNext.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored; only a non-empty "code" extra replaces the label, otherwise
        // the current code stays.
        if (requestCode == 105 && data != null) {
            if (TextUtils.isEmpty(data.getStringExtra("code"))) {
                return;
            }
            String result = data.getStringExtra("code");
            mTvInternational.setText(result);
        }
    }
}
