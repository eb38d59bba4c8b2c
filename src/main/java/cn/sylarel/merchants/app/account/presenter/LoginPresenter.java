/*
 * Handles WeChat login and WeChat binding for a LoginContract view. doWXLogin passes the code to
 * WechatLoginRequest and turns its three callbacks into progress-dialog and success or failure
 * view calls. doWxBind posts a bind request built from current AccountManager state. After a
 * successful bind it queries the shop id through ShopManager, and only then notifies account
 * listeners and the view. Only doWxBind registers a subscription with addSubscribe; the login flow
 * is driven entirely by the callback.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.manager.login.LoginCallback;
import cn.sylarel.lib.base.manager.login.WechatLoginRequest;
import cn.sylarel.merchants.app.account.http.ApiService;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {
    @Override
    public void doWXLogin(String code) {
        // loginStart shows the dialog. Both completion callbacks dismiss it before calling the
        // view, so the dialog is closed whichever way login ends.
        new WechatLoginRequest(code).login(new LoginCallback() {
            @Override
            public void loginStart() {
                mView.showProgressDialog("正在登录");
            }

            @Override
            public void loginSuccess(String result) {
                mView.dismissProgressDialog();
                mView.requestWxLoginSuccess();
            }

            @Override
            public void loginFailed() {
                mView.dismissProgressDialog();
                // The failure callback always receives an empty string, because
                // LoginCallback.loginFailed carries no error here.
                mView.requestWxLoginFailed("");
            }
        });
    }

    @Override
    public void doWxBind(String code) {
        Map<String, Object> bodyMap = new HashMap<>();
        // The body is read from AccountManager at call time. roleType is the current account type
        // code, and the WeChat code becomes "token".
        bodyMap.put("clientId", AccountManager.getInstance().getClientId());
        bodyMap.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        bodyMap.put("token", code);
        bodyMap.put("unionidUUID", AccountManager.getInstance().getUnionid());
        // The third composeParams argument for this API is "4.0".
        Map<String, Object> params = ParamsManager.composeParams("mtop.user.wechatBindMobile",
                bodyMap, "4.0");
        // HttpResultFunc first unwraps the bind response, and subscribeOn puts the upstream
        // subscription on the IO scheduler. The next flatMap chains queryShopId. Success therefore
        // needs both the bind and the shop-id query, and an error from either reaches onError.
        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class).WechatBindPhone(params)
                .flatMap(new HttpResultFunc<Object>())
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<Object, Observable<String>>() {
                    @Override
                    public Observable<String> call(Object o) {
                        return ShopManager.getInstance().queryShopId();
                    }
                })
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        // Account listeners are notified before the view's success callback, so
                        // they see the change first.
                        AccountManager.getInstance().notifyAccountChanged();
                        mView.requestWxBindSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Passes the exception message, which may be null, to the view.
                        mView.requestWxBindFailed(e.getMessage());
                    }
                }));
    }
}
