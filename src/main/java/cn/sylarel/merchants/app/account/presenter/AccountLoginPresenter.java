/*
 * Drives the login screen. Password login goes through PasswordLoginRequest and its callbacks. The
 * privacy-agreement query and the notification toggle each build parameters with
 * ParamsManager.composeParams and subscribe to an API call, handing the subscription to
 * addSubscribe. Every view update goes through mView, so mView must be set before any of these
 * methods runs.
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
import cn.sylarel.lib.base.model.response.PrivacyPolicyResponse;
import cn.sylarel.merchants.app.account.http.ApiService;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class AccountLoginPresenter extends BasePresenter<AccountLoginContract.View> implements AccountLoginContract.Presenter {

    /**
     * The module's API service, resolved once in the constructor. The privacy query uses the base
     * library's ApiService instead.
     */
    private ApiService mApiService;

    public  AccountLoginPresenter(){
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void doLogin(String userName, String password) {
        new PasswordLoginRequest(userName,password).login(new LoginCallback(){
            @Override
            public void loginStart() {
                // Shown when the request starts and dismissed on both outcomes below, so each
                // outcome path must keep its dismiss call.
                mView.showProgressDialog("正在登录");
            }

            @Override
            public void loginSuccess(String accessToken) {
                // The access token is not passed on; the view only learns that login succeeded.
                mView.dismissProgressDialog();
                mView.loginSuccess();
            }

            @Override
            public void loginFailed() {
                mView.dismissProgressDialog();
                // No reason reaches the view, because the message is always the empty string.
                mView.loginFailed("");
            }
        });
    }


    @Override
    public void getUcPrivacyAgreementCheck() {
        // The data part stays empty, so the request carries only the method name and whatever
        // composeParams adds.
        Map<String, Object> params = new HashMap<>();
        params = ParamsManager.composeParams("mtop.uc.privacyAgreement.check", params);
        // Named in full because the module's own ApiService is imported under the same simple
        // name.
        addSubscribe(HttpClientManager.getInstance().getApiService(cn.sylarel.lib.base.http.ApiService.class)
                .getUcPrivacyAgreementCheck(params).flatMap(new HttpResultFunc<PrivacyPolicyResponse>())
                .compose(SchedulersCompat.<PrivacyPolicyResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<PrivacyPolicyResponse>() {

                    @Override
                    public void onNext(PrivacyPolicyResponse response) {
                        // A null response is ignored, so the view gets no callback in that case.
                        if(response != null) {
                            mView.showUcPrivacyAgreementCheck(response.isHasAgree());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // The base onError is not called, which makes this view callback the whole
                        // of the error handling.
                        mView.showUcPrivacyAgreementError();
                    }
                }));
    }



    @Override
    public void changeMessageNotify(final int type,final int enable) {
        Map<String, Object> dataMap = new HashMap<>();
        // A type of 0 writes enableMI; every other type, negatives included, writes enableYcbi.
        // For example, type 3 with enable 1 gives the data part {"enableYcbi": 1}.
        if(type==0)
          dataMap.put("enableMI", enable);
        else
          dataMap.put("enableYcbi", enable);
        Map<String, Object> params = ParamsManager.composeParams("mtop.app.updateAppInfoSetting", dataMap);
        addSubscribe(mApiService.setMessageSetting(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    // On success the response is thrown away and the view is not told.
                    @Override
                    public void onNext(Object response) {


                    }
                }));
    }

}
