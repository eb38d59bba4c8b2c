/*
 * Runs a login screen that takes a phone number and an SMS verification code and sends them to
 * PhoneLoginPresenter. As the user types, the phone field is reformatted and the login button is
 * enabled only while both fields have text. Tapping the code button starts a countdown and
 * requests a code for the number and the country code shown on the label. Login runs through
 * doLogin. On success, the loginSuccess callback either shows the new-user dialog or goes straight
 * to the privacy-agreement check, and every path out of that check finishes the host activity. The
 * label's country code can be changed through CountryCodeActivity, with request code 105 linking
 * the launch to onActivityResult.
 */
package cn.sylarel.merchants.app.account.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.model.event.LoginSuccessEvent;
import cn.sylarel.lib.base.utils.KeyboardUtils;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.CountDownTimerButton;
import cn.sylarel.lib.nim.preference.UserPreferences;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.international.CountryCodeActivity;
import cn.sylarel.merchants.app.account.model.request.GetVerificationCodeRequest;
import cn.sylarel.merchants.app.account.presenter.PhoneLoginContract;
import cn.sylarel.merchants.app.account.presenter.PhoneLoginPresenter;
import cn.sylarel.merchants.app.account.utils.OnLoginCheckListener;
import cn.sylarel.merchants.app.account.widget.LoginNewUserDialogFragment;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * Description:手机动态密码登录
 */

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class PhoneLoginFragment extends BaseFragment<PhoneLoginPresenter> implements PhoneLoginContract.View {
    private EditText mEtPhoneloginPhone;
    private EditText mEtPhoneloginSmsverify;
    private CountDownTimerButton mGetSmsCode;
    private Button mBtnPhonelogin;
    private TextView mTvInternational;
    /**
     * One request object is reused for every code request, and each click overwrites its phone,
     * type and country code before sending it.
     */
    private GetVerificationCodeRequest mRequest = new GetVerificationCodeRequest();

    /**
     * Created in assignViews and given a listener in registerListeners, so it relies on
     * assignViews having run first.
     */
    private LoginNewUserDialogFragment mLoginNewUserDialog;

    public static PhoneLoginFragment newInstance() {
        return new PhoneLoginFragment();
    }

    @Override
    protected PhoneLoginPresenter initPresenter() {
        return new PhoneLoginPresenter();
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_phone_login;
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void assignViews(View view) {
        mEtPhoneloginPhone = view.findViewById(R.id.et_phone_login_phone);
        mEtPhoneloginSmsverify = view.findViewById(R.id.et_phone_login_smsverify);
        mGetSmsCode = view.findViewById(R.id.phone_login_get_sms_code);
        mBtnPhonelogin = view.findViewById(R.id.btn_phone_login);
        mTvInternational = view.findViewById(R.id.tv_phone_login_international);
        // This label text is later sent as the country code with each verification-code request.
        mTvInternational.setText(AccountManager.getInstance().getInternationalCode());
        mLoginNewUserDialog = LoginNewUserDialogFragment.newInstance();
    }

    /**
     * Hides the keyboard, then reads both fields, shows a toast and stops if either is empty, and
     * otherwise hands the phone number and code to the presenter.
     */
    public void doLogin() {
        if (mActivity != null) {
            KeyboardUtils.hideSoftInputMethod(mActivity);
        }
        // Removes the spaces the formatting watcher inserts, so the number reaches the presenter
        // as plain digits.
        String phone = StringUtils.trimString(mEtPhoneloginPhone.getText()).replaceAll(" ", "");
        String code = StringUtils.trimString(mEtPhoneloginSmsverify.getText());
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(mContext, "请输入手机号");
            return;
        }
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showShortToast(mContext, "请输入验证码");
            return;
        }
        // A host activity that implements OnLoginCheckListener can cancel the login by returning
        // false, and other hosts skip this check.
        if (getActivity() instanceof OnLoginCheckListener) {
            if (!((OnLoginCheckListener) getActivity()).onLoginCheckClick()) {
                return;
            }
        }
        mPresenter.loginByChapter(phone, code);
    }

    @Override
    protected void registerListeners() {
        TextWatcher textWatcher = new TextWatcher() {
            // Holds the last text this watcher wrote, so text that already equals it is not
            // formatted again.
            private String current = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs before the formatting below, so the button state follows every edit of the
                // phone field.
                checkIsEmpty();
                //格式化手机号
                if (!StringUtils.equals(s.toString(), current)) {
                    // Strips every non-digit first, so pasted spaces or dashes are dropped before
                    // StringUtils.formatPhoneNumber lays the digits out again.
                    String userInput = StringUtils.formatPhoneNumber(s.toString().replaceAll("[^\\d]", ""));
                    current = userInput;
                    // The watcher is detached while its own setText runs, so the change it makes
                    // does not call afterTextChanged again. The cursor is then moved to the end
                    // because setText resets it.
                    mEtPhoneloginPhone.removeTextChangedListener(this);
                    mEtPhoneloginPhone.setText(userInput);
                    mEtPhoneloginPhone.setSelection(userInput.length());
                    mEtPhoneloginPhone.addTextChangedListener(this);
                }
            }
        };
        mEtPhoneloginPhone.addTextChangedListener(textWatcher);
        // The code field is not formatted; its changes only refresh the login button state.
        RxTextView.afterTextChangeEvents(mEtPhoneloginSmsverify).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                checkIsEmpty();
            }
        });
        mGetSmsCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(mEtPhoneloginPhone.getText().toString())) {
                    ToastUtils.showShortToast(mContext, "请输入手机号");
                    return;
                }
                // The countdown starts before the request is sent, and getVerificationFailed stops
                // it again if the request fails.
                mGetSmsCode.startCountDown();
                mRequest.setPhone(mEtPhoneloginPhone.getText().toString().trim().replaceAll(" ", ""));
                mRequest.setType("3");
                // The country code is read from the label text.
                mRequest.setCountryCode(mTvInternational.getText().toString());
                mPresenter.getVerificationCode(mRequest);
            }
        });
        mBtnPhonelogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin();
            }
        });
        mTvInternational.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//国际手机号
                Intent intent = new Intent(mContext, CountryCodeActivity.class);
                // The request code 105 is the value onActivityResult checks to pick up the chosen
                // country code.
                startActivityForResult(intent, 105);
            }
        });
        // Both branches end in the privacy check. With done set to true it runs at once; otherwise
        // the invite code is sent first, and addUserInviteCodeSuccess closes the dialog and then
        // runs the check.
        mLoginNewUserDialog.setOnConfirmClickListener(new LoginNewUserDialogFragment.OnConfirmClickListener() {
            @Override
            public void onConfirm(boolean done, String inviteCode) {
                if (done) {
                    mPresenter.getUcPrivacyAgreementCheck();
                } else {
                    mPresenter.addUserInviteCode(inviteCode);
                }
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // Stops the button's countdown when the fragment's view is torn down.
        mGetSmsCode.stopCountDown();
        super.onDestroyView();
    }

    /**
     * Turns off message notifications if this is the first time, broadcasts LoginSuccessEvent, and
     * then picks the next step from the login type.
     */
    @Override
    public void loginSuccess(String loginType) {
        closeMessageNotification();
        EventBus.getDefault().post(new LoginSuccessEvent());
        // Only this exact login type opens the new-user dialog; any other value, including null,
        // goes straight to the privacy check.
        if ("PHONE_LOGIN_IS_NEW_USER".equals(loginType)) {
            mLoginNewUserDialog.show(getChildFragmentManager(), "PhoneLoginActivity");
        } else {
            mPresenter.getUcPrivacyAgreementCheck();
        }
    }

    /**
     * 首次默认关闭消息提醒
     */
    private void closeMessageNotification() {
        // The flag defaults to true and is set to false at the end, so this block runs only once
        // while the stored preferences are kept.
        if (PreferencesUtils.getBoolean(mContext, "KEY_FIRST_CLOSE_MESSAGE_NOTIFICATION", true)) {
            mPresenter.changeMessageNotify(1, 0);
            NIMClient.getService(MixPushService.class).enable(false);
            mPresenter.changeMessageNotify(0, 0);
            final StatusBarNotificationConfig statusConfig = UserPreferences.getStatusConfig();
            statusConfig.notificationSmallIconId = R.mipmap.ic_launcher;
            statusConfig.notificationSound = "android.resource://cn.sylarel.merchants/raw/nim_message";
            statusConfig.ledARGB = Color.GREEN;
            statusConfig.ledOnMs = 1000;
            statusConfig.ledOffMs = 1500;
            // The do-not-disturb window of 00:00 to 23:59 with downTimeEnableNotification false
            // covers almost the whole day, and the config is applied to NIMClient and saved to
            // UserPreferences.
            statusConfig.downTimeToggle = true;
            statusConfig.downTimeBegin = "00:00";
            statusConfig.downTimeEnd = "23:59";
            statusConfig.downTimeEnableNotification = false;
            NIMClient.updateStatusBarNotificationConfig(statusConfig);
            UserPreferences.setStatusConfig(statusConfig);
            NIMClient.toggleNotification(false);
            // The flag is written last, so if an earlier step throws, the block runs again on the
            // next login.
            PreferencesUtils.putBoolean(mContext, "KEY_FIRST_CLOSE_MESSAGE_NOTIFICATION", false);
        }
    }

    @Override
    public void loginFailed(String errorMessage) {
    }

    @Override
    public void showUcPrivacyAgreementCheck(boolean agree) {
        // Both outcomes finish the host activity; if the user has not agreed, the privacy policy
        // page is opened first.
        if (agree) {
            ToastUtils.showShortToast(mContext, "登录成功");
            getActivity().finish();
        } else {
            Routers.open("sylarel://webPrivacyPolicy", mContext);
            getActivity().finish();
        }
    }

    @Override
    public void showUcPrivacyAgreementError() {
        // A failed agreement check is handled the same as an agreed one: the login counts as
        // successful and the activity closes.
        ToastUtils.showShortToast(mContext, "登录成功");
        getActivity().finish();
    }

    @Override
    public void getVerificationFailed() {
        // Stops the countdown so a new code can be requested, and dismisses the progress dialog
        // inherited from BaseFragment.
        mGetSmsCode.stopCountDown();
        mProgressDialog.dismiss();
    }

    @Override
    public void addUserInviteCodeSuccess() {
        mLoginNewUserDialog.dismissAllowingStateLoss();
        mPresenter.getUcPrivacyAgreementCheck();
    }

    /**
     * Called by both field watchers; the button is enabled only when neither field is empty.
     */
    private void checkIsEmpty() {
        if (mEtPhoneloginPhone.length() > 0 && mEtPhoneloginSmsverify.length() > 0) {
            mBtnPhonelogin.setEnabled(true);
        } else {
            mBtnPhonelogin.setEnabled(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. Only a non-empty "code" extra replaces the label, so
        // returning without one keeps the previous country code.
        if (requestCode == 105) {
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("code"))) {
                mTvInternational.setText(data.getStringExtra("code"));
            }
        }
    }
}
