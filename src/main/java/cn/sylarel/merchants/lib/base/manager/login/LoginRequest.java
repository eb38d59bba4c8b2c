/*
 * Runs the shared login flow for every concrete request, which only supplies getParams. login
 * calls loginStart, posts the params through the API service on an io thread, unwraps the body
 * with HttpResultFunc, stores unionid and the bind flag in AccountManager, then resolves one
 * string: the new-user marker, the shop id from ShopManager when logged in, or null. The
 * subscriber hands that string to loginSuccess, or turns any error into loginFailed.
 */
package cn.sylarel.merchants.lib.base.manager.login;

import android.text.TextUtils;

import cn.sylarel.merchants.lib.base.http.BaseSubscriber;
import cn.sylarel.merchants.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.lib.base.http.HttpResultFunc;
import cn.sylarel.merchants.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.lib.base.manager.AccountManager;
import cn.sylarel.merchants.lib.base.manager.ShopManager;
import cn.sylarel.merchants.lib.base.model.response.WxLoginResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@ModuleAnnotation("lib.base")
public abstract class LoginRequest implements ILoginRequest {


    /**
     * Emitted in place of a shop id when the server marks the user as new, so callers compare the
     * loginSuccess argument with this constant.
     */
    public static final String PHONE_LOGIN_IS_NEW_USER = "PHONE_LOGIN_IS_NEW_USER";

    public void login(final LoginCallback callback) {
        // The callback may be null; each use of it is guarded.
        if (callback != null) {
            callback.loginStart();
        }
        HttpClientManager.getInstance().getApiService().login(getParams())
                .subscribeOn(Schedulers.io())
                .flatMap(new HttpResultFunc<WxLoginResponse>())
                .flatMap(new Func1<WxLoginResponse, Observable<String>>() {
                    @Override
                    public Observable<String> call(WxLoginResponse wxLoginResponse) {
                        if (wxLoginResponse != null) {
                            if (!TextUtils.isEmpty(wxLoginResponse.getUnionid())) {
                                AccountManager.getInstance().saveUnionid(wxLoginResponse.getUnionid());
                            }
                            // getNeedBindPhone is boxed; when it is null saveBind is skipped and
                            // the stored flag stays as it was.
                            if (wxLoginResponse.getNeedBindPhone() != null) {
                                AccountManager.getInstance().saveBind(wxLoginResponse.getNeedBindPhone());
                            }
                            // A new user short-circuits: no shop lookup runs and loginSuccess
                            // receives PHONE_LOGIN_IS_NEW_USER.
                            if (wxLoginResponse.getNewUser() != null && wxLoginResponse.getNewUser()) {
                                return Observable.just(PHONE_LOGIN_IS_NEW_USER);
                            }
                        }
                        // If isLogin is false after the response is handled, null is emitted, so
                        // loginSuccess may receive null.
                        if (AccountManager.getInstance().isLogin()) {
                            return ShopManager.getInstance().queryShopId();
                        }
                        return Observable.just(null);
                    }
                })
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new BaseSubscriber<String>() {

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super runs first, so the base subscriber handles the error before
                        // loginFailed is called.
                        super.onError(e);
                        if (callback != null) {
                            callback.loginFailed();
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        // Listeners are told of the account change only if isLogin holds when the
                        // string arrives, whichever of the three values it is.
                        if (AccountManager.getInstance().isLogin()) {
                            AccountManager.getInstance().notifyAccountChanged();
                        }
                        if (callback != null) {
                            callback.loginSuccess(s);
                        }
                    }
                });
    }

}
