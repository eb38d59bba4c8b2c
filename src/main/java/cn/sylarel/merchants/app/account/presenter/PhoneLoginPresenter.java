/*
 * Presenter for the phone-login view: it requests an SMS verification code, logs in with phone and
 * code, submits an invite code, checks privacy-agreement status and updates a notification
 * setting, reporting results to the view in mView. Every network request passes a method name and
 * its fields to ParamsManager.composeParams, sends the resulting map through an ApiService,
 * unwraps the reply with HttpResultFunc and registers the subscription with addSubscribe. Login
 * instead runs through ChapterLoginRequest and a callback.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.login.ChapterLoginRequest;
import cn.sylarel.lib.base.manager.login.LoginCallback;
import cn.sylarel.lib.base.model.response.PrivacyPolicyResponse;
import cn.sylarel.merchants.app.account.http.ApiService;
import cn.sylarel.merchants.app.account.model.request.GetVerificationCodeRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class PhoneLoginPresenter extends BasePresenter<PhoneLoginContract.View>
        implements PhoneLoginContract.Presenter {

    /**
     * The module's ApiService, obtained once in the constructor and used by every request here
     * except the privacy agreement check.
     */
    ApiService mApiService;

    public PhoneLoginPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * Success is not reported. Only failure reaches the view, through getVerificationFailed.
     */
    @Override
    public void getVerificationCode(GetVerificationCodeRequest request) {
        // The request object is handed whole to composeParams with the method name, whereas
        // addUserInviteCode builds its own map.
        Map<String, Object> params = ParamsManager.composeParams("mtop.app.getVerificationCode", request);
        addSubscribe(mApiService.getVerificationCode(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError runs first, then the view is told; the Throwable itself is
                        // not passed to the view.
                        super.onError(t);
                        mView.getVerificationFailed();
                    }
                }));
    }

    /**
     * Unlike the other methods, this is not wrapped in addSubscribe; ChapterLoginRequest drives
     * the call and reports back only through the LoginCallback below.
     */
    @Override
    public void loginByChapter(String phone, String smsCode) {
        // loginStart shows the dialog, and each outcome closes it before notifying the view.
        new ChapterLoginRequest(phone, smsCode).login(new LoginCallback() {
            @Override
            public void loginStart() {
                mView.showProgressDialog("正在登录");
            }

            @Override
            public void loginSuccess(String phone) {
                mView.dismissProgressDialog();
                mView.loginSuccess(phone);
            }

            @Override
            public void loginFailed() {
                mView.dismissProgressDialog();
                // loginFailed always receives an empty string here.
                mView.loginFailed("");
            }
        });
    }

    @Override
    public void addUserInviteCode(String code) {
        Map<String, Object> params = new HashMap<>();
        // The code is sent as given under inviteCode, with no null or empty check here.
        params.put("inviteCode", code);
        Map<String, Object> map = ParamsManager.composeParams("mtop.user.addUserInviteCode", params);
        addSubscribe(mApiService.addUserInviteCode(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Only success reaches the view; a failure ends at super.onError with no
                        // view callback.
                        mView.addUserInviteCodeSuccess();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                }));
    }

    @Override
    public void getUcPrivacyAgreementCheck() {
        // An empty map is passed, so the request carries no fields of its own; HttpResultFunc is
        // then applied before the schedulers are composed, the reverse of the order used by the
        // other requests.
        Map<String, Object> params = ParamsManager.composeParams("mtop.uc.privacyAgreement.check", new HashMap<>());
        // This uses the shared lib ApiService rather than this module's, and it is wrapped in
        // addSubscribe like the other requests.
        addSubscribe(HttpClientManager.getInstance().getApiService(cn.sylarel.lib.base.http.ApiService.class).getUcPrivacyAgreementCheck(params)
                .flatMap(new HttpResultFunc<PrivacyPolicyResponse>())
                .compose(SchedulersCompat.<PrivacyPolicyResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<PrivacyPolicyResponse>() {
                    @Override
                    public void onNext(PrivacyPolicyResponse response) {
                        // A null response produces no view callback.
                        if (response != null) {
                            // The agreement flag from the response is passed straight to the view
                            // as the check result.
                            mView.showUcPrivacyAgreementCheck(response.isHasAgree());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Unlike the other handlers, super.onError is not called. The view is
                        // always told through showUcPrivacyAgreementError.
                        mView.showUcPrivacyAgreementError();
                    }
                }));
    }

    @Override
    public void changeMessageNotify(int type, int open) {
        Map<String, Object> params = new HashMap<>();
        // Only one flag is sent per request: type 0 sends enableMI, and any other type sends
        // enableYcbi.
        if (type == 0) {
            // Example: changeMessageNotify(0, 1) sends enableMI=1, while changeMessageNotify(2, 0)
            // sends enableYcbi=0; open is forwarded unchecked, so any int value reaches the
            // request.
            params.put("enableMI", open);
        } else {
            params.put("enableYcbi", open);
        }
        // Both flags go to the same method name and the same setMessageSetting call; only the key
        // in the map differs.
        Map<String, Object> parameters = ParamsManager.composeParams("mtop.app.updateAppInfoSetting", params);
        addSubscribe(mApiService.setMessageSetting(parameters)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                    }

                    // Neither success nor failure is reported to the view, so the caller gets no
                    // confirmation that the setting changed.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                }));
    }
}
