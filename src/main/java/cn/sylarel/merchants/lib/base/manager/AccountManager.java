/*
 * Keeps the signed-in account's state in shared preferences and coordinates what happens when that
 * state changes. A non-empty stored token means logged in. Logout wipes the token, binding data,
 * cookies, IM session, notifications and cached profiles, then calls notifyAccountChanged. That
 * method marks the embedded java.util.Observable as changed, starts refreshes of IM login, push
 * registration, profile, shop, message and sound data (or clears them when logged out), and then
 * notifies registered observers. The profile, sound and push methods build Rx chains that call
 * ApiService, unwrap HttpResult with HttpResultFunc and cache the result before passing it on. The
 * role held by AccountTypeCache decides which profile is fetched.
 */
package cn.sylarel.merchants.lib.base.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import cn.sylarel.android.im.utils.LoginHelper;
import cn.sylarel.android.utils.PackageUtils;
import cn.sylarel.android.utils.PreferencesUtils;
import cn.sylarel.merchants.appstub.RxPreferences;
import cn.sylarel.merchants.lib.base.enums.AccountType;
import cn.sylarel.merchants.lib.base.http.ApiService;
import cn.sylarel.merchants.lib.base.http.BaseSubscriber;
import cn.sylarel.merchants.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.lib.base.http.HttpResultFunc;
import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.lib.base.http.cookie.persistence.SharedPrefsCookiePersistor;
import cn.sylarel.merchants.lib.base.model.request.ChangeAccountTypeRequest;
import cn.sylarel.merchants.lib.base.model.request.MyRequest;
import cn.sylarel.merchants.lib.base.model.request.UpdatePushRequest;
import cn.sylarel.merchants.lib.base.model.response.BuyerInfo;
import cn.sylarel.merchants.lib.base.model.response.HttpResult;
import cn.sylarel.merchants.lib.base.model.response.MyResponse;
import cn.sylarel.merchants.lib.base.model.response.NimResponse;
import cn.sylarel.merchants.lib.base.model.response.PushSetting;
import cn.sylarel.merchants.lib.base.model.response.SoundSetting;
import cn.sylarel.merchants.lib.base.utils.RetryWithDelay;
import cn.sylarel.merchants.lib.base.utils.Routers;

import com.f2prateek.rx.preferences.Preference;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

import net.wequick.small.Small;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 账户管理类
 */
public class AccountManager implements IAccountManager {

    /**
     * Declared volatile so the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed instance.
     */
    private volatile static AccountManager INSTANCE;

    /**
     * Default request code for the gotoLogin overloads that take none; the caller's
     * onActivityResult receives it when the login screen returns.
     */
    public static final int REQUEST_CODE_LOGIN = 9999;
    private static final String USER_NEEDBIND = "BIND";
    private static final String USER_UNIONID = "UNIONID";
    /**
     * Taken from Small once in the constructor and used for every preference, package and
     * notification call in this class.
     */
    private Context mContext;

    private AccountManager() {
        mContext = Small.getContext();
    }

    /**
     * The first null check avoids locking on every call; the second, inside the lock, stops two
     * threads that both saw null from each creating an instance.
     */
    public static AccountManager getInstance() {
        if (INSTANCE == null) {
            synchronized (AccountManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AccountManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Holds the observers added through addObserver; its changed flag is set by
     * onAccountStatusChanged and consumed by notifyObservers.
     */
    private AccountStatusObservable mObservable = new AccountStatusObservable();

    /**
     * Order matters: the changed flag is set first and notifyObservers runs last, so observers are
     * called once, after the refresh work has been started. The branch taken depends only on
     * isLogin at the moment of the call.
     */
    public void notifyAccountChanged() {
        // Without setting the changed flag, notifyObservers at the end of this method would notify
        // nobody.
        mObservable.onAccountStatusChanged();
        // 已登录
        if (AccountManager.getInstance().isLogin()) {
            refreshIMInfo();
            // 用户登录后上传推送token
            updateClientId();
            // Fetches the seller or buyer profile according to the cached account type.
            refreshUserInfo();
            //刷新访客和粉丝
            ShopManager.getInstance().refreshVisitorAndFans();
            //刷新声音变更开关
            refreshSoundSetting().subscribe(new BaseSubscriber<SoundSetting>() {
                @Override
                public void onNext(SoundSetting soundSetting) {
                }
            });
        } else {
            ShopManager.getInstance().clearShopInfo();
            ShopManager.getInstance().refreshVisitorAndFans();
            //清空声音缓存
            clearSoundSetting();
        }
        //刷新消息数量
        MessageManager.getInstance().refreshMessageCount();
        // 刷新新订单
        MessageManager.getInstance().refreshNewOrder();

        // Observers are called synchronously here, so results of the requests started above can
        // still arrive afterwards.
        mObservable.notifyObservers();  // 通知观察者
    }

    public void addObserver(Observer observer) {
        mObservable.addObserver(observer);
    }

    public void removeObserver(Observer observer) {
        mObservable.deleteObserver(observer);
    }

    /**
     * Login is judged only by the stored token: any non-empty string counts, while an absent or
     * empty one means logged out, which is how logout signs the user out by saving "".
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public String getToken() {
        return PreferencesUtils.getString(mContext, "TOKEN", "");
    }

    public void saveToken(String token) {
        PreferencesUtils.putString(mContext, "TOKEN", token);
    }

    /**
     * SINGLE_TOP stops a login activity already at the top of the stack from being created again;
     * the result comes back to this activity with requestCode.
     */
    public void gotoLogin(Activity activity, int requestCode) {
        Intent intent = Routers.resolve("sylarel://userLogin", activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    public void gotoLogin(Activity activity) {
        // 未登录时前往登录
        gotoLogin(activity, REQUEST_CODE_LOGIN);
    }

    /**
     * Started through the fragment so the result reaches the fragment's onActivityResult; the
     * route itself is resolved against the host activity.
     */
    public void gotoLogin(Fragment fragment, int requestCode) {
        Intent intent = Routers.resolve("sylarel://userLogin", fragment.getActivity());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivityForResult(intent, requestCode);
    }

    public void gotoLogin(Fragment fragment) {
        gotoLogin(fragment, REQUEST_CODE_LOGIN);
    }

    /**
     * The id saved here is what updateClientId and changeAccountType send to the server.
     */
    public void saveClientId(String clientId) {
        PreferencesUtils.putString(mContext, "CLIENT_ID", clientId);
    }

    public void saveBind(boolean bind) {
        PreferencesUtils.putBoolean(mContext, USER_NEEDBIND, bind);
    }

    public boolean getBind() {
        return PreferencesUtils.getBoolean(mContext, USER_NEEDBIND, false);
    }

    public void saveUnionid(String unionid) {
        PreferencesUtils.putString(mContext, USER_UNIONID, unionid);
    }

    public String getUnionid() {
        return PreferencesUtils.getString(mContext, USER_UNIONID, "");
    }

    public String getClientId() {
        return PreferencesUtils.getString(mContext, "CLIENT_ID");
    }

    /**
     * Registers this device's push client id with the server. It returns without a request when no
     * id has been saved. The role code comes from the cached account type.
     */
    public void updateClientId() {
        String cid = getClientId();
        if (TextUtils.isEmpty(cid)) return;
        ApiService service = HttpClientManager.getInstance().getApiService(ApiService.class);
        UpdatePushRequest request = new UpdatePushRequest();
        request.setAppVersion(PackageUtils.getVersionName(mContext));
        request.setSystemVersion(Build.VERSION.RELEASE);
        request.setClientId(cid);
        request.setDid(ParamsManager.getIMEI());
        request.setRoleType(getCurrentAccountType().getCode());
        //0 ：开启，1：关闭
        if (getNotify())
            request.setMobileSetting("0");
        else
            request.setMobileSetting("1");
        // Brand and model are joined with no separator, e.g. brand "abc" and model "X1" give
        // "abcX1".
        StringBuffer buffer = new StringBuffer();
        buffer.append(Build.BRAND).append(Build.MODEL);
        request.setMobileBrand(buffer.toString());

        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.app.addOrUpdateDeviceInfo",
                request);
        // The response is ignored; subscribing is what sends the request.
        service.updateClientId(paramsMap).compose(SchedulersCompat.<HttpResult<Object>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<HttpResult<Object>>() {
                    @Override
                    public void onNext(HttpResult<Object> objectHttpResult) {
                    }
                });
    }

    /**
     * Defaults to "+86" until a profile refresh stores the server's country code.
     */
    public String getInternationalCode() {
        return PreferencesUtils.getString(mContext, "INTERNATIONAL_CODE", "+86");
    }

    public void saveInternationalCode(String code) {
        PreferencesUtils.putString(mContext, "INTERNATIONAL_CODE", code);
    }

    /**
     * Credentials are cleared first so that isLogin is false when notifyAccountChanged runs at the
     * end, which sends it down the logged-out branch.
     */
    public void logout() {
        saveToken("");
        saveBind(false);
        saveUnionid("");

        SharedPrefsCookiePersistor cookiePersistor = new SharedPrefsCookiePersistor(mContext);
        cookiePersistor.clear();

        // An exception from the IM logout is printed and swallowed so the remaining cleanup still
        // runs.
        try {
            LoginHelper.logout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removes notifications already shown for the signed-out account.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(mContext);
        notificationManagerCompat.cancelAll();
        PreferencesUtils.remove(mContext, "USER_INFO");
        PreferencesUtils.remove(mContext, "USER_BUYINFO");
        ShopManager.getInstance().clearShopInfo();

        notifyAccountChanged();
    }

    /**
     * Fetches the IM account id and password from the server and logs in to NIM unless a session
     * is already logged in or logging in; does nothing when logged out.
     */
    public void refreshIMInfo() {
        if (isLogin()) {
            Logger.d("用户已登录情况，刷新IM账户信息");
            ApiService request = HttpClientManager.getInstance().getApiService(ApiService.class);
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap = ParamsManager.composeParams("mtop.im.getUserIMInfo", paramsMap);
            // Errors from the request or from unwrapping with HttpResultFunc reach retryWhen,
            // which hands them to RetryWithDelay with the arguments 3 and 5000.
            request.getUserIMInfo(paramsMap)
                    .flatMap(new HttpResultFunc<NimResponse>())
                    .retryWhen(new RetryWithDelay(3, 1000*5))
                    .compose(SchedulersCompat.<NimResponse>applyIoSchedulers())
                    .subscribe(new BaseSubscriber<NimResponse>() {
                        @Override
                        public void onNext(NimResponse response) {
                            if (response != null) {
                                Logger.d("获取IM账号和密码成功："+response.getAccid());
                                // 已登录或正在登录时不再重复登录IM
                                StatusCode statusCode = NIMClient.getStatus();
                                if (statusCode == StatusCode.LOGINED || statusCode == StatusCode.LOGINING) {
                                    // The count is still refreshed here so it reflects the
                                    // existing session.
                                    MessageManager.getInstance().refreshMessageCount();
                                    Logger.d("当前已经登录，不需要重复登录");
                                } else {
                                    // Only a successful login refreshes the message count;
                                    // onFailed and onException do nothing.
                                    LoginHelper.login(mContext, response.getAccid(), response.getPwd(), new
                                            RequestCallback<LoginInfo>() {
                                        @Override
                                        public void onSuccess(LoginInfo param) {
                                            MessageManager.getInstance().refreshMessageCount();
                                        }

                                        @Override
                                        public void onFailed(int code) {
                                        }

                                        @Override
                                        public void onException(Throwable exception) {
                                        }
                                    });
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Asks the server to switch the user to the given role. The local side effects run inside the
     * chain only after HttpResultFunc passes a value, so a failed request leaves the cached role
     * unchanged. The server's value is re-emitted unchanged.
     */
    @Override
    public Observable<Object> changeAccountType(final AccountType type, String source) {
        ChangeAccountTypeRequest request = new ChangeAccountTypeRequest();
        request.setClientId(getClientId());
        request.setType("1");
        request.setTargetRole(type.getCode());
        request.setMobileBrand(Build.BRAND);
        request.setSystemVersion(Build.VERSION.RELEASE);
        request.setSource(source);
        request.setAppVersion(PackageUtils.getVersionName(mContext));
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.user.changeUserRole", request);
        ApiService service = HttpClientManager.getInstance().getApiService(ApiService.class);
        return service.changeAccountType(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .flatMap(new Func1<Object, Observable<?>>() {
                    @Override
                    public Observable<?> call(Object o) {
                        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(mContext);
                        notificationManagerCompat.cancelAll();
                        // From here on, getCurrentAccountType, refreshUserInfo and updateClientId
                        // follow the new role.
                        AccountTypeCache.saveAccountType(mContext, type);
                        SplashManager.getInstance(mContext).refreshSplash();
                        return Observable.just(o);
                    }
                });
    }

    @Override
    public AccountType getCurrentAccountType() {
        return AccountTypeCache.getAccountType(mContext);
    }

    /**
     * SUPPLIER fetches seller info, PURCHASING fetches buyer info, and any other role fetches
     * nothing.
     */
    public void refreshUserInfo() {
        switch (getCurrentAccountType()) {
            case SUPPLIER:
                refreshUserInfo(null);
                break;
            case PURCHASING:
                refreshBuyerInfo(null);
                break;
            default:
                break;
        }
    }

    /**
     * When logged in, fetches the seller profile and, in the map step, stores it and its country
     * code before it reaches the subscriber. When logged out, no request is made and the
     * Observable emits a single null. A null subscriber is replaced by an empty one so the chain
     * still runs.
     */
    public void refreshUserInfo(Subscriber<MyResponse> subscriber) {
        Observable<MyResponse> observable;
        if (AccountManager.getInstance().isLogin()) {
            Map<String, Object> requestParams;
            MyRequest request = new MyRequest();
            requestParams = ParamsManager.composeParams("mtop.user.getSellerInfo", request);

            ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
            observable = mApiService.getMyInformation(requestParams)
                    .compose(SchedulersCompat.<HttpResult<MyResponse>>applyIoSchedulers())
                    .flatMap(new HttpResultFunc<MyResponse>())
                    .map(new Func1<MyResponse, MyResponse>() {
                        @Override
                        public MyResponse call(MyResponse myResponse) {
                            AccountManager.getInstance().saveUserInfo(myResponse);
                            // Updates the value read by getInternationalCode each time a profile
                            // arrives.
                            saveInternationalCode(myResponse.getCountryCode());
                            return myResponse;
                        }
                    });
        } else {
            observable = Observable.just(null);
        }
        if (subscriber != null) {
            observable.subscribe(subscriber);
        } else {
            observable.subscribe(new BaseSubscriber<MyResponse>() {
                @Override
                public void onNext(MyResponse myResponse) {

                }
            });
        }
    }

    /**
     * Buyer counterpart of refreshUserInfo(Subscriber), with the same null-when-logged-out and
     * empty-subscriber rules, storing the result under "USER_BUYINFO".
     */
    public void refreshBuyerInfo(Subscriber<BuyerInfo> subscriber) {
        Observable<BuyerInfo> observable;
        if (AccountManager.getInstance().isLogin()) {
            Map<String, Object> requestParams;
            MyRequest request = new MyRequest();
            requestParams = ParamsManager.composeParams("mtop.user.getBuyerInfo", request);

            ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
            observable = mApiService.getBuyerInfo(requestParams)
                    .compose(SchedulersCompat.<HttpResult<BuyerInfo>>applyIoSchedulers())
                    .flatMap(new HttpResultFunc<BuyerInfo>())
                    .map(new Func1<BuyerInfo, BuyerInfo>() {
                        @Override
                        public BuyerInfo call(BuyerInfo myResponse) {
                            AccountManager.getInstance().saveBuyerInfo(myResponse);
                            saveInternationalCode(myResponse.getCountryCode());
                            return myResponse;
                        }
                    });
        } else {
            observable = Observable.just(null);
        }
        if (subscriber != null) {
            observable.subscribe(subscriber);
        } else {
            observable.subscribe(new BaseSubscriber<BuyerInfo>() {
                @Override
                public void onNext(BuyerInfo myResponse) {

                }
            });
        }
    }

    /**
     * Stored under "USER_INFO", the key that logout removes and that getUserInfo and
     * getUserPreference read.
     */
    public void saveUserInfo(MyResponse myResponse) {
        PreferencesUtils.setObject(mContext, "USER_INFO", myResponse);
    }

    /**
     * The cast assumes the stored object is the MyResponse written by saveUserInfo.
     */
    public MyResponse getUserInfo() {
        return (MyResponse) PreferencesUtils.getObject(mContext, "USER_INFO");
    }

    public void saveBuyerInfo(BuyerInfo myResponse) {
        PreferencesUtils.setObject(mContext, "USER_BUYINFO", myResponse);
    }

    public BuyerInfo getBuyerInfo() {
        return (BuyerInfo) PreferencesUtils.getObject(mContext, "USER_BUYINFO");
    }

    /**
     * Wraps "USER_INFO" as an rx Preference whose reads go through PreferencesUtils, the same path
     * as getUserInfo. The adapter's set writes nothing, so values are stored through saveUserInfo.
     */
    public Preference<MyResponse> getUserPreference() {
        return RxPreferences.getInstance().getRxPreferences().getObject("USER_INFO", null, new Preference.Adapter<MyResponse>() {
            @Override
            public MyResponse get(@NonNull String key, @NonNull SharedPreferences preferences) {
                return (MyResponse) PreferencesUtils.getObject(mContext, "USER_INFO");
            }

            @Override
            public void set(@NonNull String key, @NonNull MyResponse value, @NonNull SharedPreferences.Editor editor) {

            }
        });
    }

    /**
     * The same read-only wrapping for the buyer profile key "USER_BUYINFO".
     */
    public Preference<BuyerInfo> getBuyerPreference() {
        return RxPreferences.getInstance().getRxPreferences().getObject("USER_BUYINFO", null, new Preference.Adapter<BuyerInfo>() {
            @Override
            public BuyerInfo get(@NonNull String key, @NonNull SharedPreferences preferences) {
                return (BuyerInfo) PreferencesUtils.getObject(mContext, "USER_BUYINFO");
            }

            @Override
            public void set(@NonNull String key, @NonNull BuyerInfo value, @NonNull SharedPreferences.Editor editor) {

            }
        });
    }


    /**
     * Returns the cached sound setting only while logged in; when logged out it deletes any cached
     * copy and returns null.
     */
    public SoundSetting getSoundSetting() {
        SoundSetting soundSetting = null;
        if (isLogin()) {
            soundSetting = (SoundSetting) PreferencesUtils.getObject(mContext, "SOUND_SETTING");
        } else {
            clearSoundSetting();
        }
        return soundSetting;
    }

    public void clearSoundSetting() {
        PreferencesUtils.remove(mContext, "SOUND_SETTING");
    }

    /**
     * The map step caches only non-null settings, so a null result keeps the previously cached
     * copy. When logged out the cache is cleared and a single null is emitted without a request.
     */
    public Observable<SoundSetting> refreshSoundSetting() {
        Observable<SoundSetting> observable;
        if (isLogin()) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap = ParamsManager.composeParams("mtop.app.querySoundSetting", paramsMap);

            ApiService service = HttpClientManager.getInstance().getApiService();
            observable = service.getSoundSetting(paramsMap)
                    .compose(SchedulersCompat.<HttpResult<SoundSetting>>applyIoSchedulers())
                    .flatMap(new HttpResultFunc<SoundSetting>())
                    .map(new Func1<SoundSetting, SoundSetting>() {
                        @Override
                        public SoundSetting call(SoundSetting soundSetting) {
                            if (soundSetting != null) {
                                PreferencesUtils.setObject(mContext, "SOUND_SETTING", soundSetting);
                            }
                            return soundSetting;
                        }
                    });
        } else {
            clearSoundSetting();
            observable = Observable.just(null);
        }
        return observable;
    }

    /**
     * Follows the same logged-in rule as getSoundSetting, for the "PUSH_SETTING" key.
     */
    public PushSetting getPushSetting() {
        PushSetting soundSetting = null;
        if (isLogin()) {
            soundSetting = (PushSetting) PreferencesUtils.getObject(mContext, "PUSH_SETTING");
        } else {
            clearPushSetting();
        }
        return soundSetting;
    }

    public void clearPushSetting() {
        PreferencesUtils.remove(mContext, "PUSH_SETTING");
    }

    /**
     * Mirrors refreshSoundSetting using the mtop.order.romQuery call and the "PUSH_SETTING" key.
     */
    public Observable<PushSetting> refreshPushSetting() {
        Observable<PushSetting> observable;
        if (isLogin()) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap = ParamsManager.composeParams("mtop.order.romQuery", paramsMap);

            ApiService service = HttpClientManager.getInstance().getApiService();
            observable = service.getPushSetting(paramsMap)
                    .compose(SchedulersCompat.<HttpResult<PushSetting>>applyIoSchedulers())
                    .flatMap(new HttpResultFunc<PushSetting>())
                    .map(new Func1<PushSetting, PushSetting>() {
                        @Override
                        public PushSetting call(PushSetting soundSetting) {
                            if (soundSetting != null) {
                                PreferencesUtils.setObject(mContext, "PUSH_SETTING", soundSetting);
                            }
                            return soundSetting;
                        }
                    });
        } else {
            clearPushSetting();
            observable = Observable.just(null);
        }
        return observable;
    }

    /**
     * Defaults to false, which updateClientId reports as mobile setting "1".
     */
    public boolean getNotify() {
        return PreferencesUtils.getBoolean(mContext, "NOTIFY_STATUS", false);
    }

    public void saveNotify(boolean flag) {
        PreferencesUtils.putBoolean(mContext, "NOTIFY_STATUS", flag);
    }

    public boolean getChange() {
        return PreferencesUtils.getBoolean(mContext, "CHANGE_STATUS", false);
    }

    public void saveChange(boolean flag) {
        PreferencesUtils.putBoolean(mContext, "CHANGE_STATUS", flag);
    }

    /**
     * setChanged is protected in java.util.Observable; this subclass exposes it through
     * onAccountStatusChanged so AccountManager can mark a change before notifying.
     */
    public static final class AccountStatusObservable extends java.util.Observable {
        public void onAccountStatusChanged() {
            setChanged();
        }
    }
}
