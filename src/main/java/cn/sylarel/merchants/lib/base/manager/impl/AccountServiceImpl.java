/*
 * Keeps the signed-in user's account state in shared preferences through PreferencesUtils, using
 * the application context captured at construction. The stored values are the token, account type,
 * push client id, notification flag, shop id and sound setting. Login status is derived solely
 * from the stored token being non-empty, and both getSoundSetting and refreshIMInfo depend on it.
 * updateClientId merges the stored client id, account type and notification flag with device
 * details into one registration request. refreshIMInfo fetches IM credentials from the server and
 * logs into the IM client unless a session is already active or starting.
 */
package cn.sylarel.merchants.lib.base.manager.impl;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.sylarel.android.im.utils.LoginHelper;
import cn.sylarel.android.utils.PackageUtils;
import cn.sylarel.android.utils.PreferencesUtils;
import cn.sylarel.merchants.lib.base.BaseApplication;
import cn.sylarel.merchants.lib.base.enums.AccountType;
import cn.sylarel.merchants.lib.base.http.ApiService;
import cn.sylarel.merchants.lib.base.http.BaseSubscriber;
import cn.sylarel.merchants.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.lib.base.http.HttpResultFunc;
import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.lib.base.manager.MessageManager;
import cn.sylarel.merchants.lib.base.manager.intf.AccountService;
import cn.sylarel.merchants.lib.base.model.request.UpdatePushRequest;
import cn.sylarel.merchants.lib.base.model.response.HttpResult;
import cn.sylarel.merchants.lib.base.model.response.MyResponse;
import cn.sylarel.merchants.lib.base.model.response.NimResponse;
import cn.sylarel.merchants.lib.base.model.response.SoundSetting;
import cn.sylarel.merchants.lib.base.utils.RetryWithDelay;
import cn.sylarel.merchants.lib.base.utils.SharedPreferencesKeys;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;

@ModuleAnnotation("lib.base")
public class AccountServiceImpl implements AccountService, SharedPreferencesKeys {
    /**
     * Application context from BaseApplication, used for every preference read and write, so the
     * service is not tied to any Activity's lifetime.
     */
    private Context mContext;

    public AccountServiceImpl() {
        mContext = BaseApplication.getContext();
    }

    @Override
    public void saveToken(String token) {
        PreferencesUtils.putString(mContext, "TOKEN", token);
    }

    @Override
    public String getToken() {
        // Falls back to "" when no token has been saved, which is the value isLogin treats as
        // logged out.
        return PreferencesUtils.getString(mContext, "TOKEN", "");
    }

    @Override
    public boolean isLogin() {
        // Being logged in means only that a non-empty token is stored; nothing here checks whether
        // the server still accepts it.
        return !TextUtils.isEmpty(getToken());
    }

    @Override
    public void logOut() {

    }

    @Override
    public void updateClientId() {
        String cid = getClientId();
        // Without a push client id there is nothing to register, so no request is sent;
        // saveClientId has to have run first.
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        ApiService apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
        UpdatePushRequest request = new UpdatePushRequest();
        request.setAppVersion(PackageUtils.getVersionName(mContext));
        request.setSystemVersion(Build.VERSION.RELEASE);
        request.setClientId(cid);
        request.setDid(ParamsManager.getIMEI());
        request.setRoleType(getAccountType().getCode());
        // The sent value is the inverse of the stored flag: a stored true sends "0", and the
        // default false sends "1".
        request.setMobileSetting(getNotifyStatus() ? "0" : "1");
        // Brand and model are concatenated with no separator, so brand "Acme" and model "X1" are
        // sent as "AcmeX1".
        request.setMobileBrand(Build.BRAND + Build.MODEL);
        // The response body is not used; the subscription only fires the request on the IO
        // schedulers and leaves error handling to BaseSubscriber.
        apiService.updateClientId(ParamsManager.composeParams("mtop.app.addOrUpdateDeviceInfo", request))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<HttpResult<Object>>() {
                    @Override
                    public void onNext(HttpResult<Object> response) {
                    }
                });
    }

    @Override
    public void refreshIMInfo() {
        // Credentials are fetched only while a token is stored; otherwise the method returns
        // without any request.
        boolean loginState = isLogin();
        if (loginState) {
            Logger.d("\u7528\u6237\u5df2\u767b\u5f55\u60c5\u51b5\uff0c\u5237\u65b0IM\u8d26\u6237\u4fe1\u606f");
            ApiService apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
            HashMap<String, String> params = new HashMap<>();
            // The request carries an empty parameter map wrapped by composeParams. HttpResultFunc
            // unwraps the HttpResult into a NimResponse, and failures are resubscribed through
            // RetryWithDelay(3, 5000) before they reach the subscriber.
            apiService.getUserIMInfo(ParamsManager.composeParams("mtop.im.getUserIMInfo", params))
                    .flatMap(new HttpResultFunc<NimResponse>())
                    .retryWhen(new RetryWithDelay(3, 5000))
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(new BaseSubscriber<NimResponse>() {

                        @Override
                        public void onNext(final NimResponse response) {
                            if (response != null) {
                                Logger.d("\u83b7\u53d6IM\u8d26\u53f7\u548c\u5bc6\u7801\u6210\u529f\uff1a" + response.getAccid());
                                Logger.d("get IM account and password success!\uff1a" + response.getAccid());
                                // Each successful fetch overwrites the stored account creation
                                // time with the one from the response.
                                PreferencesUtils.putLong(mContext, "KEY_ACCOUNT_CREATE_TIME", response.getCreateTime());

                                StatusCode statusCode = NIMClient.getStatus();
                                // If the IM client is already logged in or logging in, a second
                                // login is skipped and only the message count is refreshed.
                                if (statusCode == StatusCode.LOGINED || statusCode == StatusCode.LOGINING) {
                                    MessageManager.getInstance().refreshMessageCount();
                                    Logger.d("\u5f53\u524d\u5df2\u7ecf\u767b\u5f55\uff0c\u4e0d\u9700\u8981\u91cd\u590d\u767b\u5f55");
                                } else {
                                    // Otherwise this logs in with the fetched account id and
                                    // password. The message count is refreshed only in onSuccess;
                                    // failures and exceptions are just logged.
                                    LoginHelper.login(mContext, response.getAccid(), response.getPwd(), new RequestCallback<LoginInfo>() {
                                        @Override
                                        public void onSuccess(LoginInfo loginInfo) {
                                            MessageManager.getInstance().refreshMessageCount();
                                            Logger.d("WY", "\u7f51\u6613\u4e91\u4fe1\u767b\u5f55\u6210\u529f");
                                            Logger.d("WY", "Chat IM is login success\uff01");
                                            Log.d("WY", "\u7f51\u6613\u4e91\u4fe1\u767b\u5f55\u6210\u529f");
                                        }

                                        @Override
                                        public void onFailed(int i) {
                                            Logger.d("WY", "\u7f51\u6613\u4e91\u4fe1\u767b\u5f55\u5931\u8d25\u9519\u8bef\u7801\uff1a" + i);
                                            Logger.d("WY", "Chat IM is fail\uff1a" + i);
                                            Log.d("WY", "\u7f51\u6613\u4e91\u4fe1\u767b\u5f55\u5931\u8d25\u9519\u8bef\u7801\uff1a" + i);
                                        }

                                        @Override
                                        public void onException(Throwable throwable) {
                                            Logger.d("WY", "\u7f51\u6613\u4e91\u4fe1\u767b\u5f55\u5931\u8d25\u5f02\u5e38\uff1a" + throwable);
                                            Logger.d("WY", "Chat IM is Exception\uff1a" + throwable);
                                            Log.d("WY", "\u7f51\u6613\u4e91\u4fe1\u767b\u5f55\u5931\u8d25\u5f02\u5e38\uff1a" + throwable);
                                        }
                                    });
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void refreshUserInfo() {
        AccountType role = getAccountType();
        switch (role) {
            case PURCHASING:

                break;
            case SUPPLIER:

                break;
        }
    }

    @Override
    public MyResponse getUserInfo() {
        return null;
    }

    @Override
    public AccountType getAccountType() {
        // The stored code is mapped back to the enum through AccountType.valueOfCode, the
        // counterpart of saveAccountType writing getCode().
        String type = PreferencesUtils.getString(mContext, "ACCOUNT_TYPE");
        return AccountType.valueOfCode(type);
    }


    @Override
    public void saveAccountType(AccountType accountType) {
        // Stores the enum's code, not its name, so any reader must convert it with valueOfCode.
        PreferencesUtils.putString(mContext, "ACCOUNT_TYPE", accountType.getCode());
    }

    @Override
    public SoundSetting getSoundSetting() {
        // The saved sound setting is only returned while logged in. When logged out it is deleted,
        // so it does not carry over into the next login.
        if (isLogin()) {
            return (SoundSetting) PreferencesUtils.getObject(mContext, "SOUND_SETTING");
        } else {
            removeSoundSetting();
            return null;
        }
    }

    @Override
    public void removeSoundSetting() {
        PreferencesUtils.remove(mContext, "SOUND_SETTING");
    }

    @Override
    public void saveClientId(String cid) {
        PreferencesUtils.putString(mContext, "CLIENT_ID", cid);
    }

    @Override
    public String getClientId() {
        return PreferencesUtils.getString(mContext, "CLIENT_ID");
    }

    @Override
    public boolean getNotifyStatus() {
        // Defaults to false when never set, which updateClientId reports to the server as "1".
        return PreferencesUtils.getBoolean(mContext, "NOTIFY_STATUS", false);
    }

    @Override
    public void setNotifyStatus(boolean notifyStatus) {
        PreferencesUtils.putBoolean(mContext, "NOTIFY_STATUS", notifyStatus);
    }

    @Override
    public void saveShopId(String shopId) {
        PreferencesUtils.putString(mContext, "SHOP_ID", shopId);
    }

    @Override
    public String getShopId() {
        return PreferencesUtils.getString(mContext, "SHOP_ID");
    }
}
