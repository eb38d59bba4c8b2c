/*
 * Runs a login for every request type: subclasses supply only the parameter map, and login posts
 * it through the shared API service, then chooses the string handed to the callback.
 * HttpResultFunc unwraps the reply, after which the union id and bind flag are stored in
 * AccountManager and a new user is answered with a marker string. Otherwise a logged-in account
 * goes on to query its shop id. The callback gets loginStart first, then loginSuccess for each
 * emitted value or loginFailed on error.
 */
package cn.sylarel.lib.base.manager.login;

import android.text.TextUtils;

import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.response.WxLoginResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 登录请求基类
 *
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public abstract class LoginRequest implements ILoginRequest {

    /**
     * Passed to loginSuccess when the server marks the user as new, so callers compare the result
     * against this constant instead of treating it as a shop id.
     */
    public static final String PHONE_LOGIN_IS_NEW_USER = "PHONE_LOGIN_IS_NEW_USER";

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void login(final LoginCallback callback) {
        // A null callback is allowed; every call on it below is guarded the same way.
        if (callback != null) {
            callback.loginStart();
        }
        // The request is subscribed on the io scheduler, and HttpResultFunc turns the server reply
        // into the value the next step reads as a WxLoginResponse; raw types are used across these
        // steps, hence the unchecked suppression.
        Observable userObservable = HttpClientManager.getInstance().getApiService()
                .login(getParams())
                .subscribeOn(Schedulers.io())
                .flatMap(new HttpResultFunc());
        // Maps the login reply to the single string given to loginSuccess: the new-user marker,
        // whatever the shop id query emits, or null.
        Observable shopObservable = userObservable.flatMap(new Func1<WxLoginResponse, Observable<String>>() {
            @Override
            public Observable<String> call(WxLoginResponse wxLoginResponse) {
                if (wxLoginResponse != null) {
                    // Only a non-empty union id is saved, so an empty or missing one leaves the
                    // stored value unchanged.
                    if (!TextUtils.isEmpty(wxLoginResponse.getUnionid())) {
                        AccountManager.getInstance().saveUnionid(wxLoginResponse.getUnionid());
                    }
                    if (wxLoginResponse.getNeedBindPhone() != null) {
                        AccountManager.getInstance().saveBind(wxLoginResponse.getNeedBindPhone());
                    }

                    //新用户返回新用户标记
                    if(wxLoginResponse.getNewUser() != null && wxLoginResponse.getNewUser()) {
                        // Returned before the shop query, so a new user never triggers queryShopId
                        // here and the callback receives PHONE_LOGIN_IS_NEW_USER.
                        return Observable.just(PHONE_LOGIN_IS_NEW_USER);
                    }
                }
                // A null reply or an existing user reaches this check; when the account counts as
                // logged in, the shop id query supplies the result.
                if (AccountManager.getInstance().isLogin()) {
                    return ShopManager.getInstance().queryShopId();
                }
                // Emits null, so loginSuccess is still called, with a null result, when the
                // account is not logged in after the reply.
                return Observable.just(null);
            }
        });
        // SchedulersCompat.applyIoSchedulers sets the threads on which the subscriber below
        // receives its events.
        shopObservable.compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String resultCode) {
                        // Account listeners are notified only for a logged-in account, so a null
                        // result from a logged-out state still reports success without
                        // notifyAccountChanged.
                        if (AccountManager.getInstance().isLogin()) {
                            AccountManager.getInstance().notifyAccountChanged();
                        }
                        if (callback != null) {
                            callback.loginSuccess(resultCode);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's error handling runs first, then the caller is told
                        // the login failed; an error in any step, including the shop id query,
                        // ends here.
                        super.onError(e);
                        if (callback != null) {
                            callback.loginFailed();
                        }
                    }
                });
    }
}
