/*
 * Shows the account-security screen, covering the phone, password, WeChat binding, the
 * personalized-recommendation switch and account logout. assignViews subscribes to two stored
 * account preferences from AccountManager. Each non-null emission for the matching account type
 * code ("4" for the user response, "2" for the buyer info) relabels the rows and caches that
 * object. onClick reads the cached object to choose between the set and change password flows, or
 * between bind and unbind. WeChat authorization goes out through the WeChat SDK and returns as a
 * WxLoginEvent on the event bus. Its code is passed to the presenter, and the presenter's success
 * callbacks then call AccountManager.refreshUserInfo.
 */
package cn.sylarel.merchants.app.account.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.PropertiesManager;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.response.BuyerInfo;
import cn.sylarel.lib.base.model.response.MyResponse;
import cn.sylarel.lib.base.utils.KeyboardUtils;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.model.event.WxLoginEvent;
import cn.sylarel.merchants.app.account.model.request.WxLoginRequest;
import cn.sylarel.merchants.app.account.presenter.AccountSafeContract;
import cn.sylarel.merchants.app.account.presenter.AccountSafePresenter;

import com.f2prateek.rx.preferences.Preference;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class AccountSafeActivity extends BaseActivity<AccountSafePresenter> implements AccountSafeContract.View,
        View.OnClickListener {
    /**
     * Intent extra key that start() writes and getExtras reads back to set mCurrentType.
     */
    private static final String KEY_TYPE_FROM = "KEY_TYPE_FROM";
    /**
     * Entry-type values for start(); only purchaser entries send the analytics events in onClick.
     */
    public static final String TYPE_FROM_PURCHASER = "0";
    public static final String TYPE_FROM_STORE = "1";

    /**
     * 当前进入类型
     */
    private String mCurrentType = TYPE_FROM_PURCHASER;

    private RelativeLayout mRlAccountPassword;
    private RelativeLayout mRlAccountWechat;
    private TextView mTvAccountPhone;
    private TextView mTvAccountPassword;
    private TextView mTvAccountWechat;
    private TextView tvLogoutAccount;
    private CheckBox tvAccountNotificationState;
    /**
     * WeChat API handle created in assignViews; onClick uses it to check the app is installed and
     * to send the auth request.
     */
    private IWXAPI mIWXAPI;

    private Preference<MyResponse> mUserPreference;
    private Preference<BuyerInfo> mBuyerPreference;
    /**
     * Latest buyer info from the buyer preference subscription, stored only while the account type
     * code is "2".
     */
    private BuyerInfo mLocalInfo;
    /**
     * Latest user response from the user preference subscription, stored only while the account
     * type code is "4".
     */
    private MyResponse mLocalResponse;
    /**
     * Holds both preference subscriptions so onDestroy can unsubscribe them in one call.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Set in onClick from the cached object of the active type; if the code is neither "4" nor
     * "2", both flags keep their previous value, which starts as false.
     */
    boolean bindwechat;
    boolean needpwd;

    /**
     * One request object is reused; onWeChatSuccess overwrites its code and role type before each
     * bind call.
     */
    WxLoginRequest bindWechat = new WxLoginRequest();

    /**
     * typeFrom is expected to be TYPE_FROM_PURCHASER or TYPE_FROM_STORE; it is carried under
     * KEY_TYPE_FROM.
     */
    public static void start(Context context, String typeFrom) {
        Intent intent = new Intent(context, AccountSafeActivity.class);
        intent.putExtra(KEY_TYPE_FROM, typeFrom);
        context.startActivity(intent);
    }

    @Override
    protected AccountSafePresenter initPresenter() {
        return new AccountSafePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_accountsafe;
    }

    @Override
    protected void assignViews() {
        mTvAccountPhone = (TextView) findViewById(R.id.tv_account_phone);
        mRlAccountPassword = (RelativeLayout) findViewById(R.id.rl_account_password);
        mTvAccountPassword = (TextView) findViewById(R.id.tv_account_password);
        mRlAccountWechat = (RelativeLayout) findViewById(R.id.rl_account_wechat);
        mTvAccountWechat = (TextView) findViewById(R.id.tv_account_wechat);
        tvLogoutAccount = (TextView) findViewById(R.id.tv_logout_account);
        tvAccountNotificationState = (CheckBox) findViewById(R.id.tv_account_notification_state);
        // The app id comes from the WECHAT_APPID property and must be read before the API object
        // is created with it.
        String wechatAppid = PropertiesManager.getInstance().getProperties(this, "WECHAT_APPID");
        mIWXAPI = WXAPIFactory.createWXAPI(getApplicationContext(), wechatAppid, true);
        mUserPreference = AccountManager.getInstance().getUserPreference();
        // Null values and values that arrive while another account type is active are ignored, so
        // only the active account's data reaches the labels and the cache.
        mCompositeSubscription.add(mUserPreference.asObservable().subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<MyResponse>() {
                    @Override
                    public void onNext(MyResponse myResponse) {
                        if (myResponse != null) {
                            if (AccountManager.getInstance().getCurrentAccountType().getCode().equals("4")) {
                                mLocalResponse = myResponse;
                                mTvAccountPhone.setText(myResponse.getNickPhone());
                                // The password row offers "set" when the account still needs a
                                // password and "change" otherwise.
                                if (myResponse.isNeedPassword()) {
                                    mTvAccountPassword.setText("设置密码");
                                } else {
                                    mTvAccountPassword.setText("更换密码");
                                }
                                // An unbound account gets the bind prompt in the highlight color,
                                // and a bound one gets the bound text in gray.
                                if (!myResponse.getBindWechat()) {
                                    mTvAccountWechat.setText("立即绑定");
                                    mTvAccountWechat.setTextColor(getResources().getColor(R.color.color_56ABE9));
                                } else {
                                    mTvAccountWechat.setText("已绑定");
                                    mTvAccountWechat.setTextColor(getResources().getColor(R.color.color_8A8A8A));
                                }
                            }
                        }
                    }
                }));

        mBuyerPreference = AccountManager.getInstance().getBuyerPreference();
        mCompositeSubscription.add(mBuyerPreference.asObservable().subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BuyerInfo>() {

                    @Override
                    public void onNext(BuyerInfo buyerInfo) {
                        if (buyerInfo != null) {
                            // Mirrors the user-response subscriber, but applies to account type
                            // code "2" and reads the buyer info getters.
                            if (AccountManager.getInstance().getCurrentAccountType().getCode().equals("2")) {
                                mLocalInfo = buyerInfo;
                                mTvAccountPhone.setText(buyerInfo.getPhone());
                                if (buyerInfo.isNeedSetPwd()) {
                                    mTvAccountPassword.setText("设置密码");
                                } else {
                                    mTvAccountPassword.setText("更换密码");
                                }
                                if (!buyerInfo.isBindWechat()) {
                                    mTvAccountWechat.setText("立即绑定");
                                    mTvAccountWechat.setTextColor(getResources().getColor(R.color.color_56ABE9));
                                } else {
                                    mTvAccountWechat.setText("已绑定");
                                    mTvAccountWechat.setTextColor(getResources().getColor(R.color.color_8A8A8A));
                                }
                            }
                        }
                    }
                }));
    }

    @Override
    protected void registerListeners() {
        mRlAccountPassword.setOnClickListener(this);
        mRlAccountWechat.setOnClickListener(this);
        mTvAccountPhone.setOnClickListener(this);
        tvLogoutAccount.setOnClickListener(this);
        // Each toggle hides the keyboard and saves the choice under the same key that doAction
        // reads with a default of true.
        tvAccountNotificationState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener
                () {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                KeyboardUtils.hideSoftInputMethod(AccountSafeActivity.this);
                PreferencesUtils.putBoolean(AccountSafeActivity.this,
                        "SP_KEY_PRODUCT_PERSONALIZED_RECOMMENDATION", isChecked);
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // If the extra is missing, the screen falls back to the purchaser entry type.
        mCurrentType = bundle.getString(KEY_TYPE_FROM, AccountSafeActivity.TYPE_FROM_PURCHASER);
    }

    @Override
    protected void doAction() {
        // Asks for fresh account data, then shows the stored recommendation switch, which is on
        // when nothing has been saved.
        AccountManager.getInstance().refreshUserInfo();
        tvAccountNotificationState.setChecked(PreferencesUtils.getBoolean(this,
                "SP_KEY_PRODUCT_PERSONALIZED_RECOMMENDATION", true));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_account_phone) {
            if (mCurrentType.equals(TYPE_FROM_PURCHASER)) {
                AnalyticsManager.onEvent(mContext, "c_accounttel");
            }
            // Opens the verification-code screen with mode 1.
            GetVerificationCodeActivity.start(this, 1);
        } else if (id == R.id.rl_account_password) {
            // The needpwd flag comes from whichever cached object matches the active account type,
            // and the label is synced to it before navigating.
            if (AccountManager.getInstance().getCurrentAccountType().getCode().equals("4")) {
                needpwd = mLocalResponse.isNeedPassword();
            } else if (AccountManager.getInstance().getCurrentAccountType().getCode().equals("2")) {
                needpwd = mLocalInfo.isNeedSetPwd();
            }
            if (needpwd) {
                mTvAccountPassword.setText("设置密码");
                Intent intent = new Intent(this, SetPwdActivity.class);
                // The set-password screen is opened for a result with request code 103;
                // onActivityResult refreshes account data for any result.
                startActivityForResult(intent, 103);
            } else {
                if (mCurrentType.equals(TYPE_FROM_PURCHASER)) {
                    AnalyticsManager.onEvent(mContext, "c_accountpassword");
                }
                mTvAccountPassword.setText("更换密码");
                // Changing an existing password goes through the verification-code screen with
                // mode 2.
                GetVerificationCodeActivity.start(this, 2);
            }
        } else if (id == R.id.rl_account_wechat) {
            if (mCurrentType.equals(TYPE_FROM_PURCHASER)) {
                AnalyticsManager.onEvent(mContext, "c_accountwechat");
            }
            //微信绑定
            if (AccountManager.getInstance().getCurrentAccountType().getCode().equals("4")) {
                bindwechat = mLocalResponse.getBindWechat();
            } else if (AccountManager.getInstance().getCurrentAccountType().getCode().equals("2")) {
                bindwechat = mLocalInfo.isBindWechat();
            }
            // When not bound, WeChat must be installed; the auth request is sent with the
            // user-info scope and a fixed state, and the progress dialog stays up until a
            // WxLoginEvent handler dismisses it.
            if (!bindwechat) {
                if (!mIWXAPI.isWXAppInstalled()) {
                    ToastUtils.showShortToast(getBaseContext(), "请先安装微信哦~");
                } else {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "carjob_wx_login";
                    mIWXAPI.sendReq(req);
                    mProgressDialog.show();
                }
            } else {
                // When already bound, a confirmation dialog opens; its close button has no
                // listener, and the unbind button calls UnBindWechat and shows an in-progress
                // toast.
                new AlertDialog.Builder(this).setMessage("解除微信绑定后，所有数据将保留至手机账号，是否解除微信绑定？")
                        .setNegativeButton("关闭", null)
                        .setPositiveButton("解绑微信", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UnBindWechat();
                                ToastUtils.showShortToast(getBaseContext(), "解绑中");
                            }
                        }).show();
            }
        } else if (id == R.id.tv_logout_account) {
            // For SUPPLIER accounts the repeat-submission flag comes from getUserInfo, and for
            // every other type from getBuyerInfo; when the flag is set, LogoutAccountActivity
            // opens with 3, otherwise the plain logout screen opens.
            if (AccountManager.getInstance().getCurrentAccountType() == AccountType.SUPPLIER) {
                if (AccountManager.getInstance().getUserInfo().isRepetitionCommitLogout()) {
                    LogoutAccountActivity.startActivity(mActivity, 3);
                } else {
                    startActivity(new Intent(this, LogoutAccountActivity.class));
                }
            } else {
                if (AccountManager.getInstance().getBuyerInfo().isRepetitionCommitLogout()) {
                    LogoutAccountActivity.startActivity(mActivity, 3);
                } else {
                    startActivity(new Intent(this, LogoutAccountActivity.class));
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes account data after any returned activity, whatever the request or result code.
        AccountManager.getInstance().refreshUserInfo();
    }

    @Override
    public void getFailed(String msg) {
        // Closes the progress dialog opened for the WeChat flow.
        mProgressDialog.dismiss();
    }


    @Override
    public void getSuccess(String code) {

    }

    @Override
    public void getLogoutSuccess() {
        // Reports RESULT_OK to the caller, clears the login through AccountManager and closes the
        // screen.
        setResult(RESULT_OK);
        mProgressDialog.dismiss();
        AccountManager.getInstance().logout();
        finish();
    }

    @Override
    public void getBindSuccess() {
        // Refreshes account data so the WeChat row can pick up the new binding.
        AccountManager.getInstance().refreshUserInfo();
        ToastUtils.showShortToast(this, "微信绑定成功");
    }

    @Override
    public void getUnBindSuccess() {
        AccountManager.getInstance().refreshUserInfo();
        ToastUtils.showShortToast(this, "微信解绑成功");
    }

    /**
     * Handles the WeChat auth outcome on the main thread: type 0 is success with an auth code, 1
     * is cancel and 2 is denied; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYearSelected(WxLoginEvent event) {
        switch (event.getType()) {
            case 0:
                onWeChatSuccess(event.getCode());
                break;
            case 1:
                onWeChatCancel();
                break;
            case 2:
                onWeChatDenied();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returns true to register this screen on the event bus so onYearSelected can receive
        // WxLoginEvent.
        return true;
    }

    public void onWeChatCancel() {
        mProgressDialog.dismiss();
        ToastUtils.showShortToast(this, "微信授权已取消");
    }

    /**
     * Closes the dialog, refreshes data, fills the request with the auth code and the current
     * account type code, and asks the presenter to bind; getBindSuccess reports success.
     */
    public void onWeChatSuccess(String code) {
        mProgressDialog.dismiss();
        AccountManager.getInstance().refreshUserInfo();
        bindWechat.setCode(code);
        bindWechat.setRoleType(AccountManager.getInstance().getCurrentAccountType().getCode());
        mPresenter.bindWechat(bindWechat);
    }

    public void onWeChatDenied() {
        mProgressDialog.dismiss();
        ToastUtils.showShortToast(this, "微信授权失败");
    }

    public void UnBindWechat() {
        // Delegates unbinding to the presenter, which answers through getUnBindSuccess.
        mPresenter.unBindWechat();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops both preference subscriptions so later emissions no longer touch this screen's
        // views.
        mCompositeSubscription.unsubscribe();
    }

}
