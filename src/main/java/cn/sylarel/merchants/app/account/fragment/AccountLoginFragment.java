/*
 * Runs the phone-and-password login screen. assignViews fills the phone field from the newest
 * saved login, and registerListeners reformats the phone as it is typed and enables the login
 * button only when both fields hold text. doLogin validates the input and hands it to the
 * presenter. The presenter calls back loginSuccess, which silences message notifications on first
 * use, posts a LoginSuccessEvent and asks for the privacy agreement check.
 * showUcPrivacyAgreementCheck or showUcPrivacyAgreementError then either save the login history
 * and finish the activity, or open the privacy policy page instead.
 */
package cn.sylarel.merchants.app.account.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.RxUserAuth;
import cn.sylarel.lib.base.model.event.LoginSuccessEvent;
import cn.sylarel.lib.base.model.response.PickLogin;
import cn.sylarel.lib.base.utils.KeyboardUtils;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.SharedPreferencesManager;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.nim.preference.UserPreferences;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.activity.ForgetActivity;
import cn.sylarel.merchants.app.account.international.CountryCodeActivity;
import cn.sylarel.merchants.app.account.presenter.AccountLoginContract;
import cn.sylarel.merchants.app.account.presenter.AccountLoginPresenter;
import cn.sylarel.merchants.app.account.utils.OnLoginCheckListener;
import cn.sylarel.merchants.app.account.widget.LoginHistoryPopWin;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class AccountLoginFragment extends BaseFragment<AccountLoginPresenter> implements AccountLoginContract.View {
    private EditText mEtLoginPhone;
    private EditText mEtLoginPassword;
    private Button mBtnLogin;
    private TextView mTvLoginForget;
    private ImageView mIvLoginHistory;
    private LoginHistoryPopWin mLoginHistoryPopWin;
    private TextView tvInternational, mTvChangeEnvironment;

    /**
     * Last phone text written by the phone watcher; an edit whose text differs from it is
     * reformatted, while the watcher's own rewrite matches it and is left alone.
     */
    private String current = "";

    public static AccountLoginFragment newInstance() {
        return new AccountLoginFragment();
    }

    @Override
    protected AccountLoginPresenter initPresenter() {
        return new AccountLoginPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_account_login;
    }

    @Override
    protected void assignViews(View v) {
        tvInternational = v.findViewById(R.id.tv_fragment_account_international);
        tvInternational.setText(AccountManager.getInstance().getInternationalCode());
        mEtLoginPhone = v.findViewById(R.id.et_fragment_account_phone);
        mEtLoginPassword = v.findViewById(R.id.et_fragment_account_pwd);
        mTvLoginForget = v.findViewById(R.id.tv_fragment_account_forget);
        mBtnLogin = v.findViewById(R.id.et_fragment_account_login);
        // Picking a history entry fills the phone and moves the cursor to the end. It also saves
        // the entry's code as the current international code, so a later saveHistory records that
        // code with the phone.
        mLoginHistoryPopWin = new LoginHistoryPopWin(mContext, new LoginHistoryPopWin.ChooseCallback() {
            @Override
            public void onChoose(String phone, String city) {
                mEtLoginPhone.setText(StringUtils.formatPhoneNumber(phone));
                mEtLoginPhone.setSelection(mEtLoginPhone.getText().length());
                tvInternational.setText(city);
                AccountManager.getInstance().saveInternationalCode(city);

            }
        });
        mIvLoginHistory = v.findViewById(R.id.iv_account_login_history);
        // The history dropdown icon is hidden when nothing is stored, so the popup can only open
        // when there are entries.
        if (AccountManager.getInstance().getLoginHistory() == null || AccountManager.getInstance().getLoginHistory()
                .size() == 0) {
            mIvLoginHistory.setVisibility(View.GONE);
        } else {
            mIvLoginHistory.setVisibility(View.VISIBLE);
        }
        // getLoginHistory returns newest first, so index 0 is the most recent login; any exception
        // is printed and the phone field is left as it was.
        try {
            if (getLoginHistory().size() > 0) {
                mEtLoginPhone.setText(StringUtils.formatPhoneNumber(getLoginHistory().get(0).getPhone()));
                mEtLoginPhone.setSelection(mEtLoginPhone.getText().length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTvChangeEnvironment = v.findViewById(R.id.tv_change_environment);
        // The environment switch link is shown only when the DEBUG_MODE preference is true.
        if (SharedPreferencesManager.getBoolean("DEBUG_MODE")) {
            mTvChangeEnvironment.setVisibility(View.VISIBLE);
        } else {
            mTvChangeEnvironment.setVisibility(View.GONE);
        }
    }

    @Override
    protected void doAction() {

    }

    public void doLogin() {
        // Checks run in order: empty phone, short password, then the host activity's veto; the
        // first failure returns before the presenter is called.
        if (mActivity != null) {
            KeyboardUtils.hideSoftInputMethod(mActivity);
        }
        // Spaces added by the formatter are stripped, so "138 0000 0000" is sent as "13800000000".
        String phone = StringUtils.trimString(mEtLoginPhone.getText()).replaceAll(" ", "");
        String password = StringUtils.trimString(mEtLoginPassword.getText());
        // 登录
        if (StringUtils.isEmpty(phone)) {
            // 手机号为空
            ToastUtils.showShortToast(mContext, "请输入手机号");
            return;
        }
        // Only the lower bound of 6 characters is checked here.
        if (password.length() < 6) {
            // 密码长度不足
            ToastUtils.showShortToast(mContext, "请输入6-20位的密码");
            return;
        }
        // A host activity implementing OnLoginCheckListener can block login by returning false;
        // any other host never blocks.
        if ((getActivity() instanceof OnLoginCheckListener) && !((OnLoginCheckListener) getActivity())
                .onLoginCheckClick()) {
            return;
        }
        mPresenter.doLogin(phone, password);
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected void registerListeners() {
        TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button state is updated first, from the text as typed, before any reformat.
                checkIsEmpty();
                if (!StringUtils.equals(s.toString(), current)) {
                    // Non-digits are dropped before formatting, so typing "13a8" leaves "138" for
                    // formatPhoneNumber.
                    String filterText = StringUtils.formatPhoneNumber(s.toString().replaceAll("[^\\d]", ""));
                    current = filterText;
                    // The watcher is detached during setText so its own rewrite does not re-enter
                    // it, then reattached. The cursor is always put at the end, even when the edit
                    // was mid-field.
                    mEtLoginPhone.removeTextChangedListener(this);
                    mEtLoginPhone.setText(filterText);
                    mEtLoginPhone.setSelection(filterText.length());
                    mEtLoginPhone.addTextChangedListener(this);
                }
            }
        };
        mEtLoginPhone.addTextChangedListener(tw);
        // The password field only drives the button state; it is not reformatted.
        RxTextView.afterTextChangeEvents(mEtLoginPassword)
                .subscribe(new Action1<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                        checkIsEmpty();
                    }
                });

        mBtnLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                doLogin();
            }
        });
        mTvLoginForget.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ForgetActivity.class);
                // Request code 101 is not handled in onActivityResult, so nothing happens on
                // return from the forget-password screen.
                startActivityForResult(intent, 101);
            }
        });
        mIvLoginHistory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!mLoginHistoryPopWin.isShowing()) {
                    // The popup opens below the phone field and only when not already showing, so
                    // repeated taps do not stack it.
                    mLoginHistoryPopWin.showAsDropDown(mEtLoginPhone);
                    mEtLoginPhone.setFocusable(true);
                }
            }
        });
        // setFilters replaces any filters declared on the password field in the layout.
        setEditTextInhibitInputSpace(mEtLoginPassword);
        tvInternational.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CountryCodeActivity.class);
                // Request code 105 is matched in onActivityResult to show the chosen code.
                startActivityForResult(intent, 105);
            }
        });
        mTvChangeEnvironment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Routers.open("sylarel://changeEnvironment", mContext);
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void loginSuccess() {
        closeMessageNotification();
        EventBus.getDefault().post(new LoginSuccessEvent());
        mPresenter.getUcPrivacyAgreementCheck();
    }

    private void closeMessageNotification() {
        // The preference defaults to true and is set false at the end, so this block runs once
        // until that preference is cleared.
        if (PreferencesUtils.getBoolean(mContext, "KEY_FIRST_CLOSE_MESSAGE_NOTIFICATION", true)) {
            mPresenter.changeMessageNotify(1, 0);
            // Mixed push is disabled before the status bar config is rebuilt.
            NIMClient.getService(MixPushService.class).enable(false);
            mPresenter.changeMessageNotify(0, 0);
            StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
            config.notificationSmallIconId = R.mipmap.ic_launcher;
            config.notificationSound = "android.resource://cn.sylarel" +
                    ".merchants/raw/nim_message";
            // 呼吸灯配置
            config.ledARGB = Color.GREEN;
            config.ledOnMs = 1000;
            config.ledOffMs = 1500;
            // The do-not-disturb window spans 00:00 to 23:59 with notifications off inside it,
            // which mutes status bar notifications for almost the whole day.
            config.downTimeToggle = true;
            config.downTimeBegin = "00:00";
            config.downTimeEnd = "23:59";
            config.downTimeEnableNotification = false;
            NIMClient.updateStatusBarNotificationConfig(config);

            // The same config is stored in UserPreferences so later reads of getStatusConfig match
            // what NIMClient was given.
            UserPreferences.setStatusConfig(config);
            NIMClient.toggleNotification(false);
            PreferencesUtils.putBoolean(mContext, "KEY_FIRST_CLOSE_MESSAGE_NOTIFICATION", false);
        }
    }

    @Override
    public void loginFailed(String msg) {
        mProgressDialog.dismiss();
    }

    @Override
    public void showUcPrivacyAgreementCheck(boolean isShow) {
        // true saves history and finishes with a success result. false opens the privacy policy
        // page and finishes the activity without calling handlerLoginSuccess, so RxUserAuth is not
        // told of the login.
        if (isShow) {
            mProgressDialog.dismiss();
            saveHistory();
            handlerLoginSuccess();
        } else {
            mProgressDialog.dismiss();
            Routers.open("sylarel://webPrivacyPolicy", mContext);
            getActivity().finish();
        }
    }

    @Override
    public void showUcPrivacyAgreementError() {
        // A failed privacy check is handled like an accepted one: history is saved and login
        // completes.
        mProgressDialog.dismiss();
        saveHistory();
        handlerLoginSuccess();
    }

    private void checkIsEmpty() {
        // Both fields must be non-empty, so clearing either one disables the button again.
        if (mEtLoginPassword.length() > 0 && mEtLoginPhone.length() > 0) {
            mBtnLogin.setEnabled(true);
        } else {
            mBtnLogin.setEnabled(false);
        }
    }

    public static void setEditTextInhibitInputSpace(EditText editText) {
        // Returning "" drops an insertion that is exactly one space, while null keeps the input
        // unchanged. Pasted text that mixes spaces with other characters passes through whole.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                if (" ".equals(source.toString())) {
                    return "";
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * History is stored oldest first, and new entries are appended at the end. A matching
     * phone-and-city entry is removed before the append, so it moves to the end. When more than 5
     * are stored, the oldest entry is dropped first.
     */
    public void saveHistory() {
        // The phone is read from the field with spaces removed, so history stores digits only and
        // matches entries saved earlier.
        String phone = StringUtils.trimString(mEtLoginPhone.getText()).replaceAll(" ", "");
        String city = AccountManager.getInstance().getInternationalCode();
        PickLogin pickLogin = new PickLogin();
        pickLogin.setPhone(phone);
        pickLogin.setCity(city);
        List<PickLogin> historyList = new ArrayList<>();
        historyList = AccountManager.getInstance().getLoginHistory();
        if (historyList == null) {
            historyList = new ArrayList<>();
            historyList.add(pickLogin);
        } else if (historyList.size() > 0) {
            // The size is checked before the append, so a list of 6 drops to 5 and grows back to
            // 6, and that happens only when it already holds more than 5.
            if (historyList.size() > 5) {
                historyList.remove(0);
            }
            for (int i = 0; i < historyList.size(); i++) {
                if (historyList.get(i).getPhone().equals(phone) && historyList.get(i).getCity().equals
                        (city)) {
                    historyList.remove(i);
                }
            }
            historyList.add(pickLogin);
        } else {
            historyList.add(pickLogin);
        }
        AccountManager.getInstance().saveLoginHistory(historyList);
    }

    public List<PickLogin> getLoginHistory() {
        // 获取登录历史
        List<PickLogin> historylist = new ArrayList<>();
        historylist = AccountManager.getInstance().getLoginHistory();
        if (historylist == null) {
            historylist = new ArrayList<>();
        } else {
            // Collections.reverse reorders the list returned by AccountManager in place, turning
            // the oldest-first storage order into newest first.
            Collections.reverse(historylist);

        }
        return historylist;
    }

    /**
     * Reports a successful login to RxUserAuth, then closes the host activity.
     */
    private void handlerLoginSuccess() {
        RxUserAuth.getInstance().onLoginResult(true);
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 105) {
            // The label changes only when the picker returns a non-empty "code" extra; cancelling
            // leaves it as it was.
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("code"))) {
                tvInternational.setText(data.getStringExtra("code"));
            }
        }
    }
}
