/*
 * Acts as the single access point for the current account. Token, client id, push token, currency,
 * account type, language and notify state go to an AccountService. The country code goes to a
 * UserService. The bind flag, union id, seller and buyer profiles, sound and push settings and
 * login history are kept in preferences under fixed keys. Network refreshes build params with
 * ParamsManager, switch schedulers with SchedulersCompat and unwrap the payload with
 * HttpResultFunc, then save the payload before passing it downstream. Both login changes and
 * logout end in notifyAccountChanged, which marks the embedded Observable changed, triggers the
 * dependent refreshes and only then notifies registered observers.
 */
package cn.sylarel.lib.base.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;

import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.RxPreferences;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.enums.LanguageVersion;
import cn.sylarel.lib.base.http.ApiService;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.http.cookie.persistence.SharedPrefsCookiePersistor;
import cn.sylarel.lib.base.manager.impl.AccountServiceImpl;
import cn.sylarel.lib.base.manager.impl.UserServiceImpl;
import cn.sylarel.lib.base.manager.intf.AccountService;
import cn.sylarel.lib.base.manager.intf.UserService;
import cn.sylarel.lib.base.model.event.RefreshFocusLoginEvent;
import cn.sylarel.lib.base.model.request.ChangeAccountTypeRequest;
import cn.sylarel.lib.base.model.request.MyRequest;
import cn.sylarel.lib.base.model.response.BuyerInfo;
import cn.sylarel.lib.base.model.response.MyResponse;
import cn.sylarel.lib.base.model.response.PickLogin;
import cn.sylarel.lib.base.model.response.PushSetting;
import cn.sylarel.lib.base.model.response.SoundSetting;
import cn.sylarel.lib.base.utils.PackageUtils;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.nim.SessionHelper;
import cn.sylarel.lib.nim.utils.LoginHelper;

import com.f2prateek.rx.preferences.Preference;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class AccountManager {
    /**
     * Volatile, so a thread that passes the unsynchronized null check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile AccountManager INSTANCE;

    private static final String USER_NEEDBIND = "BIND";
    private static final String USER_UNIONID = "UNIONID";
    /**
     * Default request code used by the one-argument gotoLogin overloads; callers compare it in
     * onActivityResult to recognise the login result.
     */
    public static final int REQUEST_CODE_LOGIN = 9999;


    /**
     * Account-change observers are held here; they are called only through notifyAccountChanged,
     * which sets the changed flag before notifying.
     */
    private AccountStatusObservable mObservable = new AccountStatusObservable();
    private Context mContext;
    private AccountService mAccountService;
    private UserService mUserService;

    /**
     * The context comes from BaseApplication rather than from a caller, so getInstance takes no
     * arguments and the first caller on any thread can create the singleton.
     */
    private AccountManager() {
        mContext = BaseApplication.getContext();
        mAccountService = new AccountServiceImpl();
        mUserService = new UserServiceImpl();
    }

    /**
     * Double-checked locking: the outer check avoids taking the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each building an instance.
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
     * 账号状态改变后调用，刷新相关数据并通知监听者
     */
    public void notifyAccountChanged() {
        // Observable 设置发生变化
        mObservable.onAccountStatusChanged();
        // setChanged has already run at this point, but observers are notified only at the very
        // end, after every refresh below has been started, so they can read the updated state.
        if (getInstance().isLogin()) {
            // 如果是登录状态，刷新IM信息
            refreshIMInfo();
            // 更新推送clientId
            updateClientId();
            // 更新用户信息
            refreshUserInfo();
            ShopManager.getInstance().refreshVisitorAndFans();
            // The returned Observable does nothing until something subscribes, so a no-op
            // subscriber is attached; the map step inside refreshSoundSetting stores the result as
            // a side effect.
            refreshSoundSetting().subscribe(new BaseSubscriber<SoundSetting>() {
                @Override
                public void onNext(SoundSetting soundSetting) {
                    // Do nothing
                }
            });
            // 发送登录刷新事件
            EventBus.getDefault().post(new RefreshFocusLoginEvent());
            // 刷新亿企查认证状态
            YiqichaCertificationManager.getInstance().refreshYiqichaCertiStatus();
        } else {
            // 清除卖家店铺信息，刷新访客和粉丝信息
            ShopManager.getInstance().clearShopInfo();
            // Visitor and fan counts are refreshed in both the logged-in and the logged-out
            // branch, once the shop info has been cleared.
            ShopManager.getInstance().refreshVisitorAndFans();
            clearSoundSetting();
        }
        // The message count and both red-point refreshes run whatever the login state, so badges
        // reset after logout.
        MessageManager.getInstance().refreshMessageCount();
        YiqichaMessageManager.getInstance().refreshInnerRedPointInfo();
        YiqichaMessageManager.getInstance().refreshOutRedPointInfo();
        // 通知监听者
        mObservable.notifyObservers();
    }

    /**
     * 注册账号状态变化的监听
     */
    public void addObserver(Observer observer) {
        // Registered observers receive update(observable, null), since notifyObservers is called
        // without an argument.
        mObservable.addObserver(observer);
    }

    public void removeObserver(Observer observer) {
        mObservable.deleteObserver(observer);
    }

    /**
     * setChanged is protected in java.util.Observable, so this subclass exposes it; without that
     * call, notifyObservers returns without calling anyone.
     */
    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public static final class AccountStatusObservable extends java.util.Observable {
        public void onAccountStatusChanged() {
            setChanged();
        }
    }

    public boolean isLogin() {
        return mAccountService.isLogin();
    }

    public String getToken() {
        return mAccountService.getToken();
    }

    public void saveToken(String token) {
        mAccountService.saveToken(token);
    }

    public String getCurrency() {
        return mAccountService.getCurrency();
    }

    public void saveCurrency(String currency) {
        mAccountService.saveCurrency(currency);
    }

    /**
     * 跳转到登录页
     */
    public void gotoLogin(Activity activity, int reqeustCode) {
        // Resolves the login screen from the router URI. SINGLE_TOP reuses a login activity
        // already at the top of the stack instead of stacking a second one.
        Intent intent = Routers.resolve("sylarel://userLogin", activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, reqeustCode);

    }

    /**
     * 跳转到登录页，[REQUEST_CODE_LOGIN=9999]
     */
    public void gotoLogin(Activity activity) {
        gotoLogin(activity, REQUEST_CODE_LOGIN);
    }

    /**
     * 跳转到登录页
     */
    public void gotoLogin(Fragment fragment, int reqeustCode) {
        // The fragment must be attached, since its host activity is passed to Routers.resolve;
        // starting through the fragment sends the result to the fragment's own onActivityResult.
        Intent intent = Routers.resolve("sylarel://userLogin", fragment.getActivity());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivityForResult(intent, reqeustCode);

    }

    /**
     * 跳转到登录页，[REQUEST_CODE_LOGIN=9999]
     */
    public void gotoLogin(Fragment fragment) {
        gotoLogin(fragment, REQUEST_CODE_LOGIN);
    }

    /**
     * 保存clientId
     */
    public void saveClientId(String clientId) {
        mAccountService.saveClientId(clientId);
    }

    public void savePushToken(String clientId) {
        mAccountService.savePushToken(clientId);
    }

    public void saveBind(boolean bind) {
        // Stored under the key BIND with a default of false, so a fresh install or a logout reads
        // as not bound.
        PreferencesUtils.putBoolean(mContext, USER_NEEDBIND, bind);
    }

    public boolean getBind() {
        return PreferencesUtils.getBoolean(mContext, USER_NEEDBIND, false);
    }

    public void saveUnionid(String clientId) {
        PreferencesUtils.putString(mContext, USER_UNIONID, clientId);
    }

    public String getUnionid() {
        // Returns an empty string when nothing has been saved; logout also writes the empty
        // string.
        return PreferencesUtils.getString(mContext, USER_UNIONID, "");
    }

    public String getClientId() {
        return mAccountService.getClientId();
    }

    public String getPushToken() {
        return mAccountService.getPushToken();
    }

    public void updateClientId() {
        mAccountService.updateClientId();
    }

    public String getInternationalCode() {
        return mUserService.getCountryCode();
    }

    public void saveInternationalCode(String internationalCode) {
        mUserService.saveCountryCode(internationalCode);
    }

    /**
     * Logout clears the token, bind flag, union id and cookies first, then the IM session,
     * notifications, stored profiles and shop. notifyAccountChanged runs last so that the
     * refreshes and observers see the cleared state.
     */
    public void logout() {
        // 清除token
        saveToken("");
        saveBind(false);
        saveUnionid("");
        // 清除cookie
        SharedPrefsCookiePersistor sharedPrefsCookiePersistor = new SharedPrefsCookiePersistor(mContext);
        // Clearing the persisted cookies stops the previous session's cookies being sent with
        // later HTTP requests.
        sharedPrefsCookiePersistor.clear();
        // 退出IM账号
        try {
            // An IM logout failure is caught and printed so the remaining cleanup and the change
            // notification still run.
            LoginHelper.logout();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 清除通知栏通知
        NotificationManagerCompat.from(mContext).cancelAll();

        // 清除本地用户存储
        PreferencesUtils.remove(mContext, "USER_INFO");
        // Removes the same keys that saveUserInfo and saveBuyerInfo write, so getUserInfo and
        // getBuyerInfo no longer return the old account's data. Login history is not touched.
        PreferencesUtils.remove(mContext, "USER_BUYINFO");

        // 清除卖家店铺信息
        ShopManager.getInstance().clearShopInfo();

        // 通知账号状态改变
        notifyAccountChanged();
    }

    public void refreshIMInfo() {
        mAccountService.refreshIMInfo();
    }

    /**
     * 切换账号视角并保存账号类型
     */
    public Observable<Object> changeAccountType(final AccountType type, String source) {
        // The target role comes from type.getCode(). The device brand, OS release and app version
        // name are sent along with the client id and the caller's source.
        ChangeAccountTypeRequest request = new ChangeAccountTypeRequest();
        request.setClientId(getClientId());
        request.setType("1");
        request.setTargetRole(type.getCode());
        request.setMobileBrand(android.os.Build.BRAND);
        request.setSystemVersion(Build.VERSION.RELEASE);
        request.setSource(source);
        request.setAppVersion(PackageUtils.getVersionName(mContext));
        // Composes the params for the mtop.user.changeUserRole call; the resulting Observable is
        // cold, so nothing is sent until the caller subscribes.
        Map<String, Object> params = ParamsManager.composeParams("mtop.user.changeUserRole", request);
        return HttpClientManager.getInstance().getApiService(ApiService.class).changeAccountType(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .flatMap(new Func1<Object, Observable<?>>() {
                    @Override
                    public Observable<?> call(Object res) {
                        // These steps run only after HttpResultFunc lets a successful result
                        // through, so a failed switch leaves the saved account type unchanged.
                        // This method does not call notifyAccountChanged.
                        NotificationManagerCompat.from(mContext).cancelAll();
                        mAccountService.saveAccountType(type);
                        // the chat's actions follow the new role (the quick reply is the supplier's)
                        SessionHelper.getP2pCustomization();
                        // 刷新开屏页
                        SplashManager.getInstance().refreshSplash();
                        // The server response is re-emitted unchanged so the caller's subscriber
                        // still receives it after the local side effects.
                        return Observable.just(res);
                    }
                });
    }

    /**
     * 获取采购/商家账号类型
     */
    public AccountType getCurrentAccountType() {
        return mAccountService.getAccountType();
    }

    /**
     * 切换中英文版本
     */
    public void changeLanguageVersion(LanguageVersion languageVersion) {
        // Selecting the language already in use returns early and saves nothing.
        if (getCurrentLanguageVersion() == languageVersion) {
            return;
        }
        mAccountService.saveLanguageVersion(languageVersion);
    }

    /**
     * 获取中英文版本
     */
    public LanguageVersion getCurrentLanguageVersion() {
        return mAccountService.getLanguageVersion();
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserInfo() {
        // Dispatches on the saved account type: SUPPLIER loads seller info and PURCHASING loads
        // buyer info, each with a no-op subscriber; any other value does nothing.
        switch (getCurrentAccountType()) {
            case SUPPLIER:
                // 刷新用户信息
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
     * 卖家获取用户信息
     */
    public void refreshUserInfo(Subscriber<MyResponse> subscriber) {
        Observable<MyResponse> observable;
        // When logged out, no request is made; the subscriber receives a single null in onNext
        // instead.
        if (isLogin()) {
            MyRequest request = new MyRequest();
            Map<String, Object> params = ParamsManager.composeParams("mtop.user.getSellerInfo", request, "2.0");
            observable =
                    HttpClientManager.getInstance().getApiService(ApiService.class).getMyInformation(params)
                            .compose(SchedulersCompat.applyIoSchedulers())
                            .flatMap(new HttpResultFunc<MyResponse>())
                            .map(new Func1<MyResponse, MyResponse>() {
                                @Override
                                public MyResponse call(MyResponse myResponse) {
                                    // 持久化卖家用户信息
                                    AccountManager.getInstance().saveUserInfo(myResponse);
                                    // 保存区号
                                    AccountManager.getInstance().saveInternationalCode(myResponse.getCountryCode());
                                    return myResponse;
                                }
                            });
        } else {
            observable = Observable.just(null);
        }
        // With a null subscriber, a no-op BaseSubscriber is attached so the request and the save
        // still happen.
        if (subscriber != null)
            observable.subscribe(subscriber);
        else
            observable.subscribe(new BaseSubscriber<MyResponse>() {
                @Override
                public void onNext(MyResponse myResponse) {
                    // DoNothing
                }
            });
    }

    /**
     * 获取用户信息
     */
    public void refreshBuyerInfo(Subscriber<BuyerInfo> subscriber) {
        // Unlike the seller variant, this method has no isLogin check, so the buyer request is
        // always sent.
        MyRequest request = new MyRequest();
        Map<String, Object> params = ParamsManager.composeParams("mtop.user.getBuyerInfo", request, "2.0");
        Observable<BuyerInfo> observable =
                HttpClientManager.getInstance().getApiService(ApiService.class).getBuyerInfo(params)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .flatMap(new HttpResultFunc<BuyerInfo>())
                        .map(new Func1<BuyerInfo, BuyerInfo>() {
                            @Override
                            public BuyerInfo call(BuyerInfo buyerInfo) {
                                // 持久化采购商用户信息
                                AccountManager.getInstance().saveBuyerInfo(buyerInfo);
                                // 保存区号
                                AccountManager.getInstance().saveInternationalCode(buyerInfo.getCountryCode());
                                return buyerInfo;
                            }
                        });
        if (subscriber != null)
            observable.subscribe(subscriber);
        else
            observable.subscribe(new BaseSubscriber<BuyerInfo>() {
                @Override
                public void onNext(BuyerInfo o) {

                }
            });
    }

    /**
     * 保存账号信息
     */
    public void saveUserInfo(MyResponse myResponse) {
        // The stored object is replaced whole under USER_INFO; the same key backs getUserInfo and
        // getUserPreference.
        PreferencesUtils.setObject(mContext, "USER_INFO", myResponse);
    }

    /**
     * 获取账号信息
     */
    public MyResponse getUserInfo() {
        return (MyResponse) PreferencesUtils.getObject(mContext, "USER_INFO");
    }

    /**
     * 保存买家信息
     */
    public void saveBuyerInfo(BuyerInfo buyerInfo) {
        PreferencesUtils.setObject(mContext, "USER_BUYINFO", buyerInfo);
    }

    /**
     * 获取买家信息
     */
    public BuyerInfo getBuyerInfo() {
        return (BuyerInfo) PreferencesUtils.getObject(mContext, "USER_BUYINFO");
    }

    public Preference<MyResponse> getUserPreference() {
        // RxPreferences is initialised lazily here, so this method works even if nothing has set
        // it up earlier.
        if (RxPreferences.getInstance().getRxPreferences() == null) {
            RxPreferences.getInstance().init(mContext);
        }
        // The adapter's get reads through PreferencesUtils instead of the SharedPreferences it is
        // handed, and its set writes nothing, so values must be stored with saveUserInfo.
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

    public Preference<BuyerInfo> getBuyerPreference() {
        if (RxPreferences.getInstance().getRxPreferences() == null) {
            RxPreferences.getInstance().init(mContext);
        }
        // Mirrors getUserPreference for the USER_BUYINFO key; values are stored only through
        // saveBuyerInfo.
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
     * 获取消息铃声提醒状态
     */
    public SoundSetting getSoundSetting() {
        return mAccountService.getSoundSetting();
    }

    /**
     * 清除消息铃声提醒状态
     */
    public void clearSoundSetting() {
        mAccountService.removeSoundSetting();
    }

    /**
     * 获取消息铃声提醒状态
     */
    public Observable<SoundSetting> refreshSoundSetting() {
        // When logged out, the cached setting is cleared and a single null is emitted without any
        // request, so subscribers must handle null.
        if (AccountManager.getInstance().isLogin()) {
            //有登录状态，即发送请求，无需登录前就请求状态
            Map<String, Object> params = ParamsManager.composeParams("mtop.app.querySoundSetting", new HashMap<String, Object>());
            return HttpClientManager.getInstance().getApiService().getSoundSetting(params)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .flatMap(new HttpResultFunc<SoundSetting>())
                    .map(new Func1<SoundSetting, SoundSetting>() { // 保存消息铃声提醒状态
                        @Override
                        public SoundSetting call(SoundSetting soundSetting) {
                            // A null payload is not stored, so the previously cached value stays
                            // in place.
                            if (soundSetting != null) {
                                PreferencesUtils.setObject(mContext, "SOUND_SETTING", soundSetting);
                            }
                            return soundSetting;
                        }
                    });
        } else {
            clearSoundSetting();
            return Observable.just(null);
        }
    }

    /**
     * 获取推送开状态
     */
    public PushSetting getPushSetting() {
        // When logged out, the cached push setting is removed and null is returned, so a
        // logged-out read never returns an earlier user's setting.
        if (AccountManager.getInstance().isLogin()) {
            return (PushSetting) PreferencesUtils.getObject(mContext, "PUSH_SETTING");
        } else {
            clearPushSetting();
            return null;
        }
    }

    /**
     * 清除推送设置状态
     */
    public void clearPushSetting() {
        PreferencesUtils.remove(mContext, "PUSH_SETTING");
    }

    /**
     * 获取推送开状态
     */
    public Observable<PushSetting> refreshPushSetting() {
        // Follows the same pattern as refreshSoundSetting, using the mtop.order.romQuery call and
        // the PUSH_SETTING key; only non-null results are saved.
        if (AccountManager.getInstance().isLogin()) {
            //有登录状态，即发送请求，无需登录前就请求状态
            Map<String, Object> params = ParamsManager.composeParams("mtop.order.romQuery", new HashMap<String, Object>());
            return HttpClientManager.getInstance().getApiService().getPushSetting(params)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .flatMap(new HttpResultFunc<PushSetting>())
                    .map(new Func1<PushSetting, PushSetting>() { // 保存推送设置状态
                        @Override
                        public PushSetting call(PushSetting pushSetting) {
                            if (pushSetting != null) {
                                PreferencesUtils.setObject(mContext, "PUSH_SETTING", pushSetting);
                            }
                            return pushSetting;
                        }
                    });
        } else {
            clearPushSetting();
            return Observable.just(null);
        }
    }

    public boolean getNotify() {
        return mAccountService.getNotifyStatus();
    }

    public void saveNotify(boolean notify) {
        mAccountService.setNotifyStatus(notify);
    }

    public boolean getChange() {
        // The CHANGE_STATUS flag lives only in preferences and reads false until saveChange(true)
        // is called; logout does not reset it.
        return PreferencesUtils.getBoolean(mContext, "CHANGE_STATUS", false);
    }

    public void saveChange(boolean change) {
        PreferencesUtils.putBoolean(mContext, "CHANGE_STATUS", change);
    }

    /**
     * 保存登录历史
     */
    public void saveLoginHistory(List<PickLogin> loginRecordList) {
        // The whole list is stored as one object under LOGIN_HISTORY and replaces the previous
        // list; logout leaves it in place.
        PreferencesUtils.setObject(mContext, "LOGIN_HISTORY", loginRecordList);
    }

    /**
     * 获取登录历史
     */
    public List<PickLogin> getLoginHistory() {
        // Unchecked cast of whatever was stored under LOGIN_HISTORY; it relies on saveLoginHistory
        // being the only writer of that key.
        return (List<PickLogin>) PreferencesUtils.getObject(mContext, "LOGIN_HISTORY");
    }

}
