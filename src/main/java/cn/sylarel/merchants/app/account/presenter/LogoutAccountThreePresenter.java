/*
 * Runs the last deactivation step. It sends a verification code to the current account's phone and
 * then submits the deactivation request with the reason and the entered code. Both calls compose
 * parameters with ParamsManager, run through the IO schedulers and HttpResultFunc, and are
 * registered with addSubscribe. The view is notified through mView.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.merchants.app.account.http.ApiService;
import cn.sylarel.merchants.app.account.model.response.LogoutUserResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

/**
 * 注销账号第三步
 */
@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class LogoutAccountThreePresenter extends BasePresenter<LogoutAccountThreeContract.View> implements LogoutAccountThreeContract.Presenter {
    /**
     * Assigned in the constructor and used by both request methods.
     */
    private ApiService mApiService;

    public LogoutAccountThreePresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * 请求验证码
     */
    @Override
    public void getVeriCodeByLogoutUserOrShop() {
        // Covers only synchronous work: reading account data and building the request. Any
        // exception there is printed and swallowed, so no request is sent and the view gets no
        // callback. Network errors arrive in onError instead.
        try {
            Map<String, Object> bodyMap = new HashMap<>();
            // PURCHASING accounts take the phone from getBuyerInfo; every other type takes it from
            // getUserInfo. Both branches send the same international code.
            if (AccountManager.getInstance().getCurrentAccountType() == AccountType.PURCHASING) {
                bodyMap.put("countryCode", AccountManager.getInstance().getInternationalCode());
                bodyMap.put("phone", AccountManager.getInstance().getBuyerInfo().getPhone());
            } else {
                bodyMap.put("countryCode", AccountManager.getInstance().getInternationalCode());
                bodyMap.put("phone", AccountManager.getInstance().getUserInfo().getPhone());
            }
            // "type" is always "6" for this request.
            bodyMap.put("type", "6");

            Map<String, Object> params = ParamsManager.composeParams("mtop.app.logout.getVeriCodeByLogoutUserOrShop", bodyMap);
            addSubscribe(mApiService.getVeriCodeByLogoutUserOrShop(params)
                    .compose(SchedulersCompat.<Object>applyIoSchedulers())
                    .flatMap(new HttpResultFunc<Object>())
                    .subscribe(new BaseSubscriber<Object>() {

                        @Override
                        public void onNext(Object result) {
                            // Called with no data; the response body is not passed on.
                            mView.showVeriCodeByLogoutUserOrShop();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Runs after the base handler, so the view can leave its waiting
                            // state.
                            mView.showVeriCodeFail();
                        }
                    })
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getLogoutUser(String reason, int reasonType, String code) {
        // The three arguments go into the body unchanged, under keys of the same names.
        Map<String, Object> noteMap = new HashMap<>();
        noteMap.put("reason", reason);
        noteMap.put("reasonType", reasonType);
        noteMap.put("code", code);
        Map<String, Object> params = ParamsManager.composeParams("mtop.app.logout.logoutUser", noteMap);
        addSubscribe(mApiService.getLogoutUser(params)
                .compose(SchedulersCompat.<LogoutUserResponse>applyIoSchedulers())
                .flatMap(new HttpResultFunc<LogoutUserResponse>())
                .subscribe(new BaseSubscriber<LogoutUserResponse>() {

                    @Override
                    public void onNext(LogoutUserResponse result) {
                        // The response is forwarded as-is, and the view decides what to show.
                        mView.showLogoutUser(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the base handler runs, so the view gets no callback when
                        // deactivation fails.
                        super.onError(e);
                    }
                })
        );
    }
}
