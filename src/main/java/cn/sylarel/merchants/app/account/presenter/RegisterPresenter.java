/*
 * Registers a user, requests verification codes and logs in by password for a
 * RegisterContract.View. Registration and code requests go through ApiService on IO schedulers and
 * are tracked by addSubscribe, while login goes through PasswordLoginRequest and its
 * LoginCallback. A successful registration leads straight into doLogin with the same phone and
 * password, so the view's getSuccess means a completed login rather than registration alone.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.login.LoginCallback;
import cn.sylarel.lib.base.manager.login.PasswordLoginRequest;
import cn.sylarel.merchants.app.account.http.ApiService;
import cn.sylarel.merchants.app.account.model.request.GetVerificationCodeRequest;
import cn.sylarel.merchants.app.account.model.request.RegisterRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class RegisterPresenter extends BasePresenter<RegisterContract.View>
        implements RegisterContract.Presenter {

    ApiService mApiService;

    public RegisterPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void doRegister(final RegisterRequest request) {

        // Passes API version "2.0" as a third argument, unlike the verification-code request
        // below, which passes none.
        Map<String, Object> params = ParamsManager.composeParams("mtop.user.register", request, "2.0");
        addSubscribe(mApiService.UserRegister(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Registration success is not reported directly. The view hears of it only
                        // through doLogin's callbacks, which also handle the progress dialog, so
                        // no dialog appears while the registration call itself runs.
                        doLogin(request.getPhone(), request.getPassword());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Passes the throwable's message, which can be null.
                        mView.getFailed(t.getMessage());
                    }
                }));
    }

    @Override
    public void getVerificationCode(GetVerificationCodeRequest request) {
        Map<String, Object> params = ParamsManager.composeParams("mtop.app.getVerificationCode", request);
        addSubscribe(mApiService.getVerificationCode(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    // Success needs no view update; only failure is reported, through
                    // getVerificationFailed.
                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.getVerificationFailed();
                    }
                }));
    }

    @Override
    public void doLogin(String phone, String password) {
        // The progress dialog opens in loginStart and closes on both success and failure.
        new PasswordLoginRequest(phone, password).login(new LoginCallback() {
            @Override
            public void loginStart() {
                mView.showProgressDialog();
            }

            @Override
            public void loginSuccess(String accountId) {
                mView.getSuccess();
                mView.dismissProgressDialog();
            }

            @Override
            public void loginFailed() {
                // A login failure carries no message, so the view receives an empty string, unlike
                // the registration failure path above.
                mView.getFailed("");
                mView.dismissProgressDialog();
            }
        });
    }
}
