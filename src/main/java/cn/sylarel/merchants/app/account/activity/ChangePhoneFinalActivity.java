/*
 * Second step of a phone-number change: takes a new number and an SMS code, asks for confirmation
 * in a dialog, then submits the change. The code button and the confirm dialog both go through the
 * presenter, which reports back through getVerificationFailed and changeSuccess. The submit button
 * is enabled only while both fields hold text, and the change request is built in the dialog's
 * continue callback, not in the button handler. The country-code label starts from the account's
 * saved code and can be replaced by picking one in CountryCodeActivity.
 */
package cn.sylarel.merchants.app.account.activity;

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

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.enums.LocalUrlType;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.LocalUrlManager;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.CountDownTimerButton;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.international.CountryCodeActivity;
import cn.sylarel.merchants.app.account.model.request.ChangePhoneRequest;
import cn.sylarel.merchants.app.account.model.request.GetVerificationCodeRequest;
import cn.sylarel.merchants.app.account.presenter.ChangePhoneFinalContract;
import cn.sylarel.merchants.app.account.presenter.ChangePhoneFinalPresenter;
import cn.sylarel.merchants.app.account.widget.ChangePhoneDialog;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.alberio.muf.plugin.ModuleAnnotation;

import rx.functions.Action1;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class ChangePhoneFinalActivity extends BaseActivity<ChangePhoneFinalPresenter> implements ChangePhoneFinalContract.View , View.OnClickListener, ChangePhoneDialog.OnItemContinueClickListener{

    /**
     * One request object serves every code request; each tap overwrites its phone, type and
     * country code before it is sent.
     */
    private GetVerificationCodeRequest mRequest = new GetVerificationCodeRequest();
    private MaterialToolBar mToolBar;
    private EditText mEtPhonechangePhone;
    private EditText mEtPhonechangeSmsverify;
    private CountDownTimerButton mGetSmsCode;
    private Button mBtnPhonechange;
    /**
     * Built in registerListeners, and onClick calls it without a null check, so it must exist
     * before the submit button can be clicked.
     */
    private ChangePhoneDialog changePhoneDialog;
    private TextView mTvInternational;

	public static void start(Context context) {
        Intent starter = new Intent(context, ChangePhoneFinalActivity.class);
        context.startActivity(starter);
	}

    @Override
    protected ChangePhoneFinalPresenter initPresenter() {
        return new ChangePhoneFinalPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_changephonefinal;

    }

    @Override
    protected void assignViews() {
        mToolBar = (MaterialToolBar) findViewById(R.id.toolbar);
        mToolBar.setShowDivider(false);
        mEtPhonechangePhone = (EditText) findViewById(R.id.et_phone_change_final_phone);
        mEtPhonechangeSmsverify = (EditText) findViewById(R.id.et_phone_change_final_smsverify);
        mGetSmsCode = (CountDownTimerButton) findViewById(R.id.change_phone_final_get_sms_code);
        mBtnPhonechange = (Button) findViewById(R.id.change_phone_final_btn);
        mTvInternational = (TextView) findViewById(R.id.tv_change_phone_final_international);
        // The label's text is also the country code sent with both requests, so whatever it shows
        // is what the presenter receives.
        mTvInternational.setText(AccountManager.getInstance().getInternationalCode());
    }

    @Override
    protected void registerListeners() {
        // Both fields re-run checkIsEmpty after each edit, which keeps the submit button's enabled
        // state in step with the text.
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
        mBtnPhonechange.setOnClickListener(this);
        mTvInternational.setOnClickListener(this);
        changePhoneDialog = new ChangePhoneDialog(this);
        // The dialog reports its continue tap to onItemContinueClick, where the change request is
        // actually built and sent.
        changePhoneDialog.setOnItemClickListener(this);
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void getExtras(Bundle extras) {

    }
    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.change_phone_final_get_sms_code) {
            // With no number entered, a toast is shown and the countdown is never started.
            if (StringUtils.isEmpty(mEtPhonechangePhone.getText().toString())) {
                ToastUtils.showShortToast(this, "请输入手机号");
                return;
            }
            // The countdown starts before the request goes out; getVerificationFailed stops it
            // again if the presenter reports a failure.
            mGetSmsCode.startCountDown();
            mRequest.setPhone(mEtPhonechangePhone.getText().toString());
            mRequest.setType("5");
            mRequest.setCountryCode(mTvInternational.getText().toString());
            mPresenter.getVerificationCode(mRequest);
        } else if (v.getId() == R.id.change_phone_final_btn) {
            // The guard stops repeated taps from showing the dialog again while it is already on
            // screen.
            if(!changePhoneDialog.isShow()){
                changePhoneDialog.show();
            }
        }else if (v.getId() == R.id.tv_change_phone_final_international) {
            Intent intent = new Intent(this, CountryCodeActivity.class);
            // Request code 105 must match the check in onActivityResult for the chosen code to be
            // applied.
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
    protected void onDestroy() {
        // Stops the countdown before teardown so it does not keep running for a destroyed screen.
        mGetSmsCode.stopCountDown();
        super.onDestroy();
    }

    @Override
    public void changeSuccess() {
        // After a successful change the user is sent to LoginActivity and this screen is closed.
        LoginActivity.start(this);
        finish();
    }

    private void checkIsEmpty(){
        // Enables submit only when both fields have at least one character; for example, a filled
        // phone with an empty code leaves it disabled.
        if(mEtPhonechangePhone.length()>0 && mEtPhonechangeSmsverify.length()>0){
            mBtnPhonechange.setEnabled(true);
        }else{
            mBtnPhonechange.setEnabled(false);
        }
    }

    @Override
    public void onItemContinueClick() {
        // Trimmed values are used only for the empty checks below; the request itself is filled
        // from the untrimmed field text.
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
        ChangePhoneRequest request = new ChangePhoneRequest();
        request.setNewPhone(mEtPhonechangePhone.getText().toString());
        request.setVerificationCode(mEtPhonechangeSmsverify.getText().toString());
        request.setVerificationCode(mEtPhonechangeSmsverify.getText().toString());
        // The country code comes from the label, which holds the saved code unless the user picked
        // another.
        request.setCountryCode(mTvInternational.getText().toString());
        mPresenter.ChangePhone(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked: any returned Intent with a non-empty "code" extra
        // replaces the label, and an empty or missing extra keeps the current code.
        if (requestCode == 105 && data != null) {
            if (TextUtils.isEmpty(data.getStringExtra("code"))) {
                return;
            }
            String result = data.getStringExtra("code");
            mTvInternational.setText(result);
        }
    }

    private class TextClick extends ClickableSpan {
        @Override
        public void onClick(View v) {
            LocalUrlManager.getInstance().openLocalUrl(ChangePhoneFinalActivity.this,
                LocalUrlType.registerProtocol.getKey());
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.DKGRAY);
        }
    }
}
