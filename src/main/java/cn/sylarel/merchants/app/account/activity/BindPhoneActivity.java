/*
 * Sends a phone number with its SMS verification code to the presenter's doBind, along with the
 * stored unionid, the country code from the label, the current account type's code and the client
 * id. Edits to the phone field update both the SMS button and the bind button, while edits to the
 * code field update only the bind button. The counting flag is shared by the SMS click handler,
 * the SmsEvent subscriber and checkSmsType, so the SMS button keeps its countdown state while the
 * phone field changes. On success the screen reports RESULT_OK, calls ShanYanManager's finish and
 * closes, and on failure it only hides the progress dialog.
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
import cn.sylarel.lib.base.model.event.SmsEvent;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.CountDownTimerButton;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.international.CountryCodeActivity;
import cn.sylarel.merchants.app.account.model.request.GetVerificationCodeRequest;
import cn.sylarel.merchants.app.account.model.request.WechatBindRequest;
import cn.sylarel.merchants.app.account.presenter.BindPhoneContract;
import cn.sylarel.merchants.app.account.presenter.BindPhonePresenter;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.sylarel.common.manager.ShanYanManager;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class BindPhoneActivity extends BaseActivity<BindPhonePresenter> implements
        BindPhoneContract.View, View.OnClickListener {
    private MaterialToolBar mToolBar;
    private EditText mEtBindphonePhone;
    private EditText mEtBindphoneSmsverify;
    private CountDownTimerButton mGetSmsCode;
    private Button mBtnBindphone;
    /**
     * Both request objects are created once and reused, and each click overwrites every field it
     * sends, so values from an earlier attempt are replaced rather than carried over.
     */
    private GetVerificationCodeRequest mCodeRequest = new GetVerificationCodeRequest();
    private WechatBindRequest mRequest = new WechatBindRequest();
    private TextView mTvInternational;
    /**
     * This request code links the country picker launched from the label click to the matching
     * branch in onActivityResult.
     */
    private static final int REQUEST_CODE_INTERNATIONAL = 105;
    /**
     * While this is true, checkSmsType leaves the SMS button's state unchanged.
     */
    private boolean counting = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected BindPhonePresenter initPresenter() {
        return new BindPhonePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bindphone;
    }

    @Override
    protected void assignViews() {
        mToolBar = (MaterialToolBar) findViewById(R.id.toolbar);
        mToolBar.setShowDivider(false);
        mEtBindphonePhone = (EditText) findViewById(R.id.et_bindphone_phone);
        mEtBindphoneSmsverify = (EditText) findViewById(R.id.et_bindphone_smsverify);
        mGetSmsCode = (CountDownTimerButton) findViewById(R.id.bind_phone_get_sms_code);
        mBtnBindphone = (Button) findViewById(R.id.btn_bindphone);
        mTvInternational = (TextView) findViewById(R.id.tv_bind_phone_international);
        // The label starts from the stored country code.
        mTvInternational.setText(AccountManager.getInstance().getInternationalCode());
    }

    @Override
    protected void registerListeners() {
        //手机号输入改变监听
        RxTextView.afterTextChangeEvents(mEtBindphonePhone).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                // Both checks run on every phone edit, so clearing the field disables the bind
                // button and, when no countdown is running, also sets the SMS button to its
                // cantCount state.
                checkSmsType();
                checkIsEmpty();
            }
        });
        RxTextView.afterTextChangeEvents(mEtBindphoneSmsverify).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                // The code field does not affect the SMS button, so only the bind button is
                // rechecked here.
                checkIsEmpty();
            }
        });
        mGetSmsCode.setOnClickListener(this);
        mBtnBindphone.setOnClickListener(this);
        mTvInternational.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.bind_phone_get_sms_code) {
            // The countdown starts before the code request is sent, and only when a phone number
            // was entered.
            if (StringUtils.isEmpty(mEtBindphonePhone.getText().toString())) {
                ToastUtils.showShortToast(this, "请输入手机号");
                return;
            }
            mGetSmsCode.startCountDown();
            // From here until onSmsEnd clears the flag, phone edits leave the SMS button's
            // countdown display alone.
            counting = true;

            mCodeRequest.setPhone(mEtBindphonePhone.getText().toString());
            mCodeRequest.setType("1");
            // The country code is read from the label at click time, so a code picked after the
            // label was first set is the one that gets sent.
            mCodeRequest.setCountryCode(mTvInternational.getText().toString());
            mPresenter.getVerificationCode(mCodeRequest);
        } else if (i == R.id.btn_bindphone) {
            // These checks repeat the rule in checkIsEmpty at submit time, each with its own toast
            // for whichever field is missing, checked phone first.
            if (StringUtils.isEmpty(mEtBindphonePhone.getText().toString())) {
                ToastUtils.showShortToast(this, "请输入手机号");
                return;
            }
            if (StringUtils.isEmpty(mEtBindphoneSmsverify.getText().toString())) {
                ToastUtils.showShortToast(this, "请输入验证码");
                return;
            }
            //提交
            mRequest.setPhone(mEtBindphonePhone.getText().toString());
            mRequest.setVerificationCode(mEtBindphoneSmsverify.getText().toString());
            // The openid field is filled from AccountManager's unionid.
            mRequest.setOpenid(AccountManager.getInstance().getUnionid());
            mRequest.setCountryCode(mTvInternational.getText().toString());
            // The role type is the code of the account type currently selected in AccountManager.
            mRequest.setRoleType(AccountManager.getInstance().getCurrentAccountType().getCode());
            mRequest.setClientId(AccountManager.getInstance().getClientId());
            mPresenter.doBind(mRequest);
            // The dialog is dismissed in both getSuccess and getFailed.
            mProgressDialog.show();
        } else if (i == R.id.tv_bind_phone_international) {
            startActivityForResult(new Intent(mContext, CountryCodeActivity.class), REQUEST_CODE_INTERNATIONAL);
        }
    }

    @Override
    public void getSuccess() {
        // The progress dialog is dismissed before the activity finishes.
        mProgressDialog.dismiss();
        // This reports success to a caller that started this screen for a result.
        setResult(RESULT_OK);
        //成功绑定手机号关闭闪验并关闭本页面
        ShanYanManager.getInstance().finish();
        finish();
    }

    @Override
    public void getFailed(String err) {
        // The input fields and any countdown are left untouched, so the user can correct the
        // values and submit again.
        mProgressDialog.dismiss();
    }

    @Override
    protected void doAction() {
    }

    @Override
    protected void onDestroy() {
        // The countdown is stopped before the activity is torn down, so the timer does not keep
        // running against a destroyed view.
        mGetSmsCode.stopCountDown();
        super.onDestroy();
    }

    private void checkIsEmpty() {
        // The bind button is enabled only when both fields hold at least one character. Whitespace
        // counts as content.
        if (mEtBindphonePhone.length() > 0 && mEtBindphoneSmsverify.length() > 0) {
            mBtnBindphone.setEnabled(true);
        } else {
            mBtnBindphone.setEnabled(false);
        }
    }

    /**
     * This runs on the main thread because it changes the SMS button, and it receives events only
     * because isRegisterEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmsEnd(SmsEvent event) {
        // The countdown has ended, so the button state is recomputed from the phone field.
        counting = false;
        checkSmsType();
    }

    private void checkSmsType() {
        //验证码是否该变状态
        if (!counting && mEtBindphonePhone.length() == 0) {
            mGetSmsCode.cantCount();
        } else if (!counting && mEtBindphonePhone.length() > 0) {
            mGetSmsCode.readyCount();
        }

    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true registers this screen with EventBus, which lets onSmsEnd receive the
        // SmsEvent that ends the countdown.
        return true;
    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The label changes only when the picker returns a non-empty "code". Cancelling, with null
        // data, keeps the old one. Both requests read the country code from the label.
        if (requestCode == REQUEST_CODE_INTERNATIONAL) {
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("code"))) {
                mTvInternational.setText(data.getStringExtra("code"));
            }
        }
    }
}
