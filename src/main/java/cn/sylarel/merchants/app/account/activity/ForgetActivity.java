/*
 * Runs a phone verification step: the user enters a phone number, requests an SMS code, types it
 * in, and after a successful check is forwarded to ResetActivity with both values. Every tap goes
 * through one onClick that branches by view id. The send path fills the shared mRequest, and the
 * next path builds a fresh CheckVerificationCodeRequest. ForgetPresenter answers through
 * getSuccess, getFailed or getVerifiFailed. The country code label is state that both requests
 * share: it starts from AccountManager and is replaced only by a non-empty result from
 * CountryCodeActivity.
 */
package cn.sylarel.merchants.app.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.IntentUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.CountDownTimerButton;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.international.CountryCodeActivity;
import cn.sylarel.merchants.app.account.model.request.CheckVerificationCodeRequest;
import cn.sylarel.merchants.app.account.model.request.GetVerificationCodeRequest;
import cn.sylarel.merchants.app.account.presenter.ForgetContract;
import cn.sylarel.merchants.app.account.presenter.ForgetPresenter;
import cn.sylarel.merchants.app.account.widget.ButtomDialog;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.alberio.muf.plugin.ModuleAnnotation;

import rx.functions.Action1;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class ForgetActivity extends BaseActivity<ForgetPresenter> implements ForgetContract.View, View.OnClickListener {
    private MaterialToolBar mToolBar;
    private EditText mEtForgetPhone;
    private EditText mEtForgetSmsverify;
    private CountDownTimerButton mGetSmsCode;
    private Button mBtnForgetnext;
    private TextView mTvInternational;
    /**
     * One request is reused for every send. Each tap overwrites its phone, type and country code.
     */
    private GetVerificationCodeRequest mRequest = new GetVerificationCodeRequest();

    private TextView tvContactCustomerService;

    /**
     * Launches the screen with no extras. getExtras reads nothing, so callers have nothing to
     * pass.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ForgetActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected ForgetPresenter initPresenter() {
        return new ForgetPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forget;
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected void assignViews() {
        mToolBar = findViewById(R.id.toolbar);
        mToolBar.setShowDivider(false);
        mEtForgetPhone = findViewById(R.id.et_forget_phone);
        mEtForgetSmsverify = findViewById(R.id.et_forget_smsverify);
        mGetSmsCode = findViewById(R.id.forget_get_sms_code);
        mBtnForgetnext = findViewById(R.id.btn_forgetnext);
        mTvInternational = findViewById(R.id.tv_forget_international);
        tvContactCustomerService = findViewById(R.id.tv_contact_customer_service);
        // The country code label starts from the value held by AccountManager.
        mTvInternational.setText(AccountManager.getInstance().getInternationalCode());
    }

    @Override
    protected void registerListeners() {
        mGetSmsCode.setOnClickListener(this);
        // Either field changing re-evaluates whether "next" is enabled.
        RxTextView.afterTextChangeEvents(mEtForgetPhone).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                checkIsEmpty();
            }
        });
        RxTextView.afterTextChangeEvents(mEtForgetSmsverify).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                checkIsEmpty();
            }
        });
        mBtnForgetnext.setOnClickListener(this);
        // The country code label is clickable itself, and a tap on it opens the picker handled in
        // onClick.
        mTvInternational.setOnClickListener(this);
        tvContactCustomerService.setOnClickListener(this);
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
        int id = v.getId();
        // Branches by view id. Any other id that reaches this listener falls through with no
        // effect.
        if (id == R.id.forget_get_sms_code) {
            // Only emptiness is checked before sending. This class makes no check of the number's
            // format.
            if (StringUtils.isEmpty(mEtForgetPhone.getText().toString())) {
                ToastUtils.showShortToast(this, "请输入手机号");
                return;
            }
            // The countdown starts before the request. getVerifiFailed stops it so the user can
            // retry.
            mGetSmsCode.startCountDown();
            // The phone is read from the field again at send time, so it is the same text that
            // just passed the emptiness check.
            mRequest.setPhone(mEtForgetPhone.getText().toString());
            // The send and check requests both use type "0".
            mRequest.setType("0");
            // The country code comes from the label text set in onActivityResult.
            mRequest.setCountryCode(mTvInternational.getText().toString());
            mPresenter.getVerificationCode(mRequest);
        } else if (id == R.id.btn_forgetnext) {
            // The checks are repeated here even though checkIsEmpty gates the button.
            if (StringUtils.isEmpty(mEtForgetPhone.getText().toString())) {
                ToastUtils.showShortToast(this, "请输入手机号");
                return;
            }
            if (StringUtils.isEmpty(mEtForgetSmsverify.getText().toString())) {
                ToastUtils.showShortToast(this, "请输入验证码");
                return;
            }
            // A new request is built on each tap, unlike mRequest, and all four values are read
            // from the views at that moment. Edits made after the code was sent are therefore what
            // get checked.
            CheckVerificationCodeRequest request = new CheckVerificationCodeRequest();
            request.setPhone(mEtForgetPhone.getText().toString());
            request.setType("0");
            request.setVerificationCode(mEtForgetSmsverify.getText().toString());
            request.setCountryCode(mTvInternational.getText().toString());
            mPresenter.checkVerificationCode(request);
        } else if (id == R.id.tv_forget_international) {
            // 105 is the request code matched in onActivityResult.
            startActivityForResult(new Intent(this, CountryCodeActivity.class), 105);
        } else if (id == R.id.tv_contact_customer_service) {
            showContactInformation();
        }
    }

    @Override
    public void getSuccess() {
        // The reset screen reads these values under the keys "phone" and "sms". finish() keeps
        // back navigation from returning here.
        Intent intent = new Intent(this, ResetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("phone", mEtForgetPhone.getText().toString());
        bundle.putString("sms", mEtForgetSmsverify.getText().toString());
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void getFailed() {
        mProgressDialog.dismiss();
    }

    @Override
    public void getVerifiFailed() {
        mGetSmsCode.stopCountDown();
        mProgressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Stop the timer so it does not keep ticking against a destroyed view.
        mGetSmsCode.stopCountDown();
        super.onDestroy();
    }

    /**
     * Runs after every text change in either field. EditText.length counts raw characters, so a
     * field holding only spaces still enables the button.
     */
    private void checkIsEmpty() {
        // "Next" is enabled only when both fields are non-empty.
        if (mEtForgetPhone.length() > 0 && mEtForgetSmsverify.length() > 0) {
            mBtnForgetnext.setEnabled(true);
        } else {
            mBtnForgetnext.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the picker closes without a choice. An empty code also leaves the
        // label unchanged.
        if (requestCode == 105 && data != null) {
            // The label's text is later sent verbatim as the country code in both the send and the
            // check request.
            if (!TextUtils.isEmpty(data.getStringExtra("code"))) {
                mTvInternational.setText(data.getStringExtra("code"));
            }
        }
    }

    /**
     * Builds a new dialog on every call. The variable is final so the two click listeners below
     * can dismiss that same instance.
     */
    public void showContactInformation() {
        final ButtomDialog submitSettleDialog = new ButtomDialog(mContext, R.layout.dialog_account_contact_information);
        submitSettleDialog.getDialog().getWindow().setGravity(Gravity.BOTTOM);
        submitSettleDialog.setCanceledOnTouchOutside(false);
        submitSettleDialog.setHightAndWidth(-3.0, 1);

        submitSettleDialog.setONclickListener(R.id.tv_landline, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss the dialog before leaving for the dialer.
                submitSettleDialog.doDiss();
                IntentUtils.call(ForgetActivity.this, "4000000000");
            }
        });
        // Only the landline and cancel rows get listeners. The WeChat row is hidden instead.
        submitSettleDialog.getView(R.id.tv_customer_service_wechat).setVisibility(View.GONE);
        submitSettleDialog.setViewVisibility(R.id.v_line);
        // Cancel only dismisses. Touches outside the dialog are ignored because of
        // setCanceledOnTouchOutside(false).
        submitSettleDialog.setONclickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSettleDialog.doDiss();
            }
        });
        // show runs last, after the listeners and visibility changes are in place, so the dialog
        // appears already configured.
        submitSettleDialog.show();
    }
}
