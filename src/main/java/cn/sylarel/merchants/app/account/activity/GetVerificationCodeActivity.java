/*
 * Lets the signed-in account prove it owns its phone by SMS, then hands off to either the
 * change-phone or the modify-password screen. doAction asks the presenter for the phone, and the
 * presenter returns it through setPhone. Tapping the send button starts the countdown and asks the
 * presenter to send a code. The next button is enabled only while the typed code is four
 * characters long; tapping it asks the presenter to check the code, and checkSuccess picks the
 * next screen from mType. Both requests take the phone from AccountManager, not from the displayed
 * text.
 */
package cn.sylarel.merchants.app.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.model.event.WeChatInfo;
import cn.sylarel.lib.base.utils.IntentUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.CountDownTimerButton;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.model.request.CheckVerificationCodeRequest;
import cn.sylarel.merchants.app.account.model.request.GetVerificationCodeRequest;
import cn.sylarel.merchants.app.account.model.request.ModifyPasswordRequest;
import cn.sylarel.merchants.app.account.presenter.GetVerificationCodeContract;
import cn.sylarel.merchants.app.account.presenter.GetVerificationCodePresenter;
import cn.sylarel.merchants.app.account.widget.ButtomDialog;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.alberio.muf.plugin.ModuleAnnotation;

import rx.functions.Action1;

/**
 * The presenter reports back through the contract View callbacks below: setPhone, getSuccess,
 * getFailed, checkSuccess, getVerificationFailed and onRefreshCustomerService.
 */
@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class GetVerificationCodeActivity extends BaseActivity<GetVerificationCodePresenter> implements GetVerificationCodeContract.View, View.OnClickListener {

    private ModifyPasswordRequest mRequest = new ModifyPasswordRequest();

    private CountDownTimerButton mGetSmsCode;
    private TextView mEtPhonechangePhone;
    private EditText mEtPhonechangeSmsverify;
    private Button mBtnNext;

    /**
     * The same key is written by start(Context, int) and read in getExtras, so both must keep
     * using it.
     */
    private static final String PAGETYPE = "page_type";//1 更换手机号 2 修改密码

    /**
     * Stays 0 when no page type is passed. 0 follows the non-1 branches: the code is sent with
     * type "22", the check carries no type, and checkSuccess opens ModifyPasswordActivity.
     */
    private int mType = 0;

    private WeChatInfo weChatInfo = null;

    private MaterialToolBar mToolBar;
    private TextView tvContactCustomerService;

    /**
     * Passes no page type, so mType stays 0 and the toolbar title is not changed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GetVerificationCodeActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, int pageType) {
        Intent intent = new Intent(context, GetVerificationCodeActivity.class);
        intent.putExtra(PAGETYPE, pageType);
        context.startActivity(intent);
    }

    /**
     * Uses mToolBar, so it must run after assignViews has set it. A value other than 1 or 2 is
     * still stored in mType but leaves the title unchanged.
     */
    protected void getExtras(Bundle extras) {
        if (extras.containsKey(PAGETYPE)) {
            mType = extras.getInt(PAGETYPE);
            if (mType == 1) {
                mToolBar.setTitle("更换手机号");
            } else if (mType == 2) {
                mToolBar.setTitle("更换密码");
            }

        }
    }

    protected GetVerificationCodePresenter initPresenter() {
        return new GetVerificationCodePresenter();
    }

    protected int getLayoutResId() {
        return R.layout.activity_get_verification_code;
    }

    protected void assignViews() {
        mToolBar = (MaterialToolBar) findViewById(R.id.toolbar);
        mToolBar.setShowDivider(false);

        mGetSmsCode = (CountDownTimerButton) findViewById(R.id.change_phone_get_sms_code);
        mBtnNext = (Button) findViewById(R.id.change_phone_btn_next);
        mEtPhonechangePhone = (TextView) findViewById(R.id.tv_phone);
        mEtPhonechangeSmsverify = (EditText) findViewById(R.id.et_phone_change_smsverify);
        mGetSmsCode = (CountDownTimerButton) findViewById(R.id.change_phone_get_sms_code);
        tvContactCustomerService = (TextView) findViewById(R.id.tv_contact_customer_service);
    }

    protected void registerListeners() {
        // Re-runs the four-character rule for the next button after every edit of the code field.
        RxTextView.afterTextChangeEvents(mEtPhonechangeSmsverify).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                checkIsEmpty();
            }
        });
        mGetSmsCode.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        tvContactCustomerService.setOnClickListener(this);
    }

    /**
     * The phone arrives asynchronously through setPhone, so the text view is empty until the
     * presenter answers.
     */
    protected void doAction() {
        mPresenter.getPhone();
    }

    @Override
    public void onClick(View view) {
        // Used only as the check type in password mode (mType 2), matching the type the send
        // branch uses when mType is not 1.
        final String code = "22";
//获取验证码
        int i = view.getId();
        if (i == R.id.change_phone_get_sms_code) {
            // The displayed phone is only a gate here. The request itself takes the phone from
            // AccountManager.
            if (StringUtils.isEmpty(mEtPhonechangePhone.getText().toString())) {
                ToastUtils.showShortToast(this, "请输入手机号");
                return;
            }
            // The countdown starts before the request succeeds. getVerificationFailed stops it so
            // the user can try again.
            mGetSmsCode.startCountDown();
            GetVerificationCodeRequest getVerificationCodeRequest = new GetVerificationCodeRequest();
            // Account type code "2" reads the phone from the buyer info. Any other code reads it
            // from the user info.
            if (AccountManager.getInstance().getCurrentAccountType().getCode().equals("2")) {
                getVerificationCodeRequest.setPhone(AccountManager.getInstance().getBuyerInfo().getPhone());
            } else {
                getVerificationCodeRequest.setPhone(AccountManager.getInstance().getUserInfo().getPhone());
            }


            // mType 1 sends type "5". Every other value, including 0 and 2, sends "22".
            if (mType == 1) {
                getVerificationCodeRequest.setType("5");
            } else {
                getVerificationCodeRequest.setType("22");

            }
            getVerificationCodeRequest.setCountryCode(AccountManager.getInstance().getInternationalCode());
            mPresenter.getVerificationCode(getVerificationCodeRequest);

        } else if (i == R.id.change_phone_btn_next) {
            String phone;
            if (AccountManager.getInstance().getCurrentAccountType().getCode().equals("2")) {
                phone = AccountManager.getInstance().getBuyerInfo().getPhone();
            } else {
                phone = AccountManager.getInstance().getUserInfo().getPhone();
            }

            // The field is trimmed here, while checkIsEmpty counts raw characters. For example, "
            // 123" enables the button, and "123" is then sent.
            String smsCode = StringUtils.trimString(mEtPhonechangeSmsverify.getText());
            if (StringUtils.isEmpty(smsCode)) {
                ToastUtils.showShortToast(this, "请输入验证码");
                return;
            }
            CheckVerificationCodeRequest checkVerificationCodeRequest = new CheckVerificationCodeRequest();
            checkVerificationCodeRequest.setPhone(phone);
            checkVerificationCodeRequest.setVerificationCode(smsCode);
            checkVerificationCodeRequest.setCountryCode(AccountManager.getInstance().getInternationalCode());
            // Only password mode adds a type. For mType 1 or 0, the check request has no type.
            if (mType == 2)
                checkVerificationCodeRequest.setType(code);
            mPresenter.checkVerificationCode(checkVerificationCodeRequest);
        } else if (i == R.id.tv_contact_customer_service) {//联系客服
            showContactInformation();
        }

    }

    /**
     * Dismisses the progress dialog before closing the screen.
     */
    @Override
    public void getSuccess() {
        mProgressDialog.dismiss();
        ToastUtils.showShortToast(this, "修改成功");
        finish();
    }

    @Override
    public void getFailed(String errInfo) {
        ToastUtils.showShortToast(this, errInfo);
        mProgressDialog.dismiss();
    }

    /**
     * Finishing after starting the next screen keeps Back from returning to this step. The
     * password screen receives the trimmed code the user entered.
     */
    @Override
    public void checkSuccess() {
        if (mType == 1) {
            ChangePhoneFinalActivity.start(this);
        } else {
            ModifyPasswordActivity.start(this, mEtPhonechangeSmsverify.getText().toString().trim());
        }
        finish();
    }

    /**
     * The button is enabled at exactly four characters. For example, "1234" enables it, while
     * "123" or "12345" disables it.
     */
    private void checkIsEmpty() {
        if (mEtPhonechangeSmsverify.length() == 4) {
            mBtnNext.setEnabled(true);
        } else
            mBtnNext.setEnabled(false);

    }

    /**
     * Stopping the countdown re-enables sending right after a failed request instead of after the
     * full timer.
     */
    @Override
    public void getVerificationFailed() {
        mGetSmsCode.stopCountDown();
        mProgressDialog.dismiss();
    }

    @Override
    public void setPhone(String phone) {
        mEtPhonechangePhone.setText(phone);
    }

    /**
     * Reached after the chat option in the contact dialog triggers requestCustomService. It opens
     * a session for the returned id.
     */
    @Override
    public void onRefreshCustomerService(String id, String entry) {
        Routers.openSession(this, id);
    }

    //联系客服
    public void showContactInformation() {
        final ButtomDialog submitSettleDialog = new ButtomDialog(mContext, R.layout.dialog_account_contact_information);
        submitSettleDialog.getDialog().getWindow().setGravity(Gravity.BOTTOM);
        submitSettleDialog.setCanceledOnTouchOutside(false);
        submitSettleDialog.setHightAndWidth(-3.0, 1.0);

        submitSettleDialog.setONclickListener(R.id.tv_customer_service_wechat, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSettleDialog.doDiss();

                mPresenter.requestCustomService();
            }
        });
        submitSettleDialog.setONclickListener(R.id.tv_landline, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSettleDialog.doDiss();

                // Hands the hotline number to IntentUtils.call to place the call from this
                // activity.
                IntentUtils.call(GetVerificationCodeActivity.this, "4000123456");
            }
        });
        submitSettleDialog.setONclickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSettleDialog.doDiss();
            }
        });
        submitSettleDialog.show();

    }

    /**
     * This screen gets all of its results from the presenter callbacks, so it opts out of EventBus
     * registration.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
