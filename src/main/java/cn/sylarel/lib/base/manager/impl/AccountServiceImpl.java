/*
 * Keeps account data in app preferences through PreferencesUtils, using the application context
 * taken at construction: token, push token, currency, account type, language, client id, notify
 * flag and shop id. isLogin treats any non-empty stored token as logged in, and refreshIMInfo and
 * getSoundSetting both depend on that check. refreshIMInfo fetches IM credentials from the server,
 * stores the account creation time, and logs into the NIM SDK unless it is already logged in or
 * logging in. updateClientId reads the stored client id, push token, account type and notify flag,
 * adds device details, and posts them to the server, so saveClientId must run first or no request
 * is sent.
 */
package cn.sylarel.lib.base.manager.impl;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.enums.LanguageVersion;
import cn.sylarel.lib.base.http.ApiService;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.MessageManager;
import cn.sylarel.lib.base.manager.intf.AccountService;
import cn.sylarel.lib.base.model.request.UpdatePushRequest;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.lib.base.model.response.MyResponse;
import cn.sylarel.lib.base.model.response.NimResponse;
import cn.sylarel.lib.base.model.response.SoundSetting;
import cn.sylarel.lib.base.utils.PackageUtils;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.RetryWithDelay;
import cn.sylarel.lib.base.utils.SharedPreferencesKeys;
import cn.sylarel.lib.nim.utils.LoginHelper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;

/**
 * 账户信息
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class AccountServiceImpl implements AccountService, SharedPreferencesKeys {

    /**
     * Application context from BaseApplication, shared by every preference read and write in this
     * class.
     */
    private Context mContext;

    public AccountServiceImpl() {
        mContext = BaseApplication.getContext();
    }

    @Override
    public void logOut() {
    }

    @Override
    public void saveToken(String token) {
        // isLogin reads this value back, so saving an empty token makes the user count as logged
        // out.
        PreferencesUtils.putString(mContext, "TOKEN", token);
    }

    /**
     * 保存推送token
     *
     * @param token
     */
    @Override
    public void savePushToken(String token) {
        PreferencesUtils.putString(mContext, "KEY_PUSH_TOKEN", token);
    }

    @Override
    public String getPushToken() {
        // Defaults to an empty string when nothing is saved; updateClientId then leaves the
        // request token unset.
        return PreferencesUtils.getString(mContext, "KEY_PUSH_TOKEN", "");
    }

    @Override
    public String getToken() {
        return PreferencesUtils.getString(mContext, "TOKEN", "");
    }

    @Override
    public void saveCurrency(String currency) {
        PreferencesUtils.putString(mContext, "CURRENCY", currency);
    }

    @Override
    public String getCurrency() {
        // Falls back to "CNY" when no currency has been saved.
        return PreferencesUtils.getString(mContext, "CURRENCY", "CNY");
    }

    @Override
    public boolean isLogin() {
        // Login state comes only from the stored token being non-empty; the server is not asked.
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * 获取NIM账户信息
     * 包括：account、password、creatTime
     */
    @Override
    public void refreshIMInfo() {
        // When logged out nothing is requested and IM state is left as it is.
        if (isLogin()) {
            Logger.d("用户已登录情况，刷新IM账户信息");
            ApiService apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
            // The call goes through HttpResultFunc to yield a NimResponse, is retried under
            // RetryWithDelay(3, 5000), and then gets the schedulers from
            // SchedulersCompat.applyIoSchedulers.
            apiService.getUserIMInfo(ParamsManager.composeParams("mtop.im.getUserIMInfo", new HashMap<String, Object>()))
                    .flatMap(new HttpResultFunc<NimResponse>())
                    .retryWhen(new RetryWithDelay(3, 5000))
                    .compose(SchedulersCompat.<NimResponse>applyIoSchedulers())
                    .subscribe(new BaseSubscriber<NimResponse>() {
                        @Override
                        public void onNext(NimResponse result) {
                            if (result != null) {
                                Logger.d("获取IM账号和密码成功：" + result.getAccid());
                                Logger.d("get IM account and password success!：" + result.getAccid());
                                // The creation time is stored before the status check, so it is
                                // refreshed even when no new IM login follows.
                                PreferencesUtils.putLong(mContext, "KEY_ACCOUNT_CREATE_TIME", result.getCreateTime());
                                StatusCode status = NIMClient.getStatus();
                                // An IM session that is logged in or still logging in is kept,
                                // which avoids a second login; only the message count is
                                // refreshed.
                                if (status == StatusCode.LOGINED || status == StatusCode.LOGINING) {
                                    MessageManager.getInstance().refreshMessageCount();
                                    Logger.d("当前已经登录，不需要重复登录");
                                    return;
                                }
                                // Logs in with the account id and password from the response; the
                                // callbacks below only refresh counts or log, and nothing retries
                                // a failed login.
                                LoginHelper.login(mContext,result.getAccid(), result.getPwd(), new RequestCallback<LoginInfo>() {
                                    @Override
                                    public void onSuccess(LoginInfo param) {
                                        // The message count is refreshed only after a successful
                                        // login, matching the already-logged-in path above.
                                        MessageManager.getInstance().refreshMessageCount();
                                        Logger.t("WY").d("网易云信登录成功");
                                        Logger.t("WY").d("Chat IM is login success！");
                                        Log.d("WY", "网易云信登录成功");
                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        // A failure is only logged with its code; the IM session
                                        // stays logged out until refreshIMInfo runs again.
                                        Logger.t("WY").d("网易云信登录失败错误码：" + code);
                                        Logger.t("WY").d("Chat IM is fail：" + code);
                                        Log.d("WY", "网易云信登录失败错误码：" + code);
                                    }

                                    @Override
                                    public void onException(Throwable exception) {
                                        Logger.t("WY").d("网易云信登录失败异常：" + exception);
                                        Logger.t("WY").d("Chat IM is Exception：" + exception);
                                        Log.d("WY", "网易云信登录失败异常：" + exception);
                                    }
                                });
                            }
                        }
                    });
        }
    }

    /**
     * 刷新用户信息
     */
    @Override
    public void refreshUserInfo() {
        AccountType type = getAccountType();
        switch (type) {
            case SUPPLIER:
                break;
            case PURCHASING:
            default:
        }

    }

    @Override
    public void saveAccountType(AccountType accountType) {
        // Stores the enum's code string, which getAccountType maps back through
        // AccountType.valueOfCode; getCode is called on the argument, so it must not be null.
        PreferencesUtils.putString(mContext, "ACCOUNT_TYPE", accountType.getCode());
    }

    @Override
    public AccountType getAccountType() {
        // No default is passed here, so the result for an unset type is whatever
        // AccountType.valueOfCode returns for the stored lookup.
        return AccountType.valueOfCode(PreferencesUtils.getString(mContext, "ACCOUNT_TYPE"));
    }


    @Override
    public LanguageVersion getLanguageVersion() {
        // An empty string is handed to LanguageVersion.valueOfCode when no language has been
        // saved.
        return LanguageVersion.valueOfCode(PreferencesUtils.getString(mContext, "LANGUAGE_VERSION_TYPE", ""));
    }

    @Override
    public void saveLanguageVersion(LanguageVersion type) {
        PreferencesUtils.putString(mContext, "LANGUAGE_VERSION_TYPE", type.getCode());
    }

    @Override
    public MyResponse getUserInfo() {
        return null;
    }

    @Override
    public SoundSetting getSoundSetting() {
        if (isLogin()) {
            // The cached setting is returned only while logged in, cast from the object
            // PreferencesUtils stored.
            return (SoundSetting) PreferencesUtils.getObject(mContext, "SOUND_SETTING");
        }
        // When logged out, any stored sound setting is deleted and null is returned.
        removeSoundSetting();
        return null;
    }

    @Override
    public void removeSoundSetting() {
        PreferencesUtils.remove(mContext, "SOUND_SETTING");
    }

    /**
     * 更新ClientId到服务端
     */
    @Override
    public void updateClientId() {
        // The client id is read first because an empty one ends the method before any request is
        // built.
        String clientId = getClientId();
        Logger.t("Getui_Log").d("updateClientId = " + clientId);
        String pushToken = getPushToken();
        if (TextUtils.isEmpty(clientId)) {
            return;
        }
        ApiService apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
        UpdatePushRequest request = new UpdatePushRequest();
        request.setAppVersion(PackageUtils.getVersionName(mContext));
        request.setSystemVersion(Build.VERSION.RELEASE);
        if (!TextUtils.isEmpty(clientId)) {
            request.setClientId(clientId);
        }
        // The push token is optional; when none is saved the request goes out without it.
        if (!TextUtils.isEmpty(pushToken)) {
            request.setToken(pushToken);
        }
        request.setDid(ParamsManager.getIMEI());
        // The role is sent as the same code string that saveAccountType stored.
        request.setRoleType(getAccountType().getCode());
        // The flag is inverted: notifications enabled (true) sends "0", and disabled or unset
        // (false) sends "1".
        request.setMobileSetting(getNotifyStatus() ? "0" : "1");
        // Brand and model are joined with no separator between them.
        request.setMobileBrand(Build.BRAND + Build.MODEL);
        // The response is ignored, because onNext is empty and nothing local changes after the
        // upload.
        apiService.updateClientId(ParamsManager.composeParams("mtop.app.addOrUpdateDeviceInfo", request))
                .compose(SchedulersCompat.<HttpResult<Object>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<HttpResult<Object>>() {
                    @Override
                    public void onNext(HttpResult<Object> result) {
                    }
                });
    }

    @Override
    public void saveClientId(String clientId) {
        PreferencesUtils.putString(mContext, "CLIENT_ID", clientId);
    }

    @Override
    public String getClientId() {
        // No default is given; updateClientId treats an empty or missing value as no client id.
        return PreferencesUtils.getString(mContext, "CLIENT_ID");
    }

    @Override
    public boolean getNotifyStatus() {
        // Defaults to false, which updateClientId reports as mobileSetting "1".
        return PreferencesUtils.getBoolean(mContext, "NOTIFY_STATUS", false);
    }

    @Override
    public void setNotifyStatus(boolean canNotify) {
        PreferencesUtils.putBoolean(mContext, "NOTIFY_STATUS", canNotify);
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
