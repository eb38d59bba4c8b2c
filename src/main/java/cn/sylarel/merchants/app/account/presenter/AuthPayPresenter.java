/*
 * Drives the payment flow for the AuthPayContract view. It loads the service order through the
 * module's ApiService and hands pay-way listing, signing and completion to the shared PayManager.
 * Each request is an Rx chain composed with the IO scheduler helper and registered with
 * addSubscribe, and each result reaches mView from its subscriber. Only the ApiService made in the
 * constructor is kept between calls, so the view must pass the order id and pay type to each step
 * itself.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.PayManager;
import cn.sylarel.lib.base.model.response.PaySignResponse;
import cn.sylarel.lib.base.model.response.PayWayResponse;
import cn.sylarel.merchants.app.account.http.ApiService;
import cn.sylarel.merchants.app.account.model.response.AuthServiceOrder;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class AuthPayPresenter extends BasePresenter<AuthPayContract.View> implements AuthPayContract.Presenter {

    /**
     * Created once per presenter from the shared HttpClientManager and used only by
     * getAuthServiceOrder; the pay steps go through PayManager instead.
     */
    private ApiService mApiService;

    public AuthPayPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getAuthServiceOrder(String commentIds) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The argument is sent under the key comboId, matching the contract's parameter name.
        hashMap.put("comboId", commentIds);
        Map<String, Object> params = ParamsManager.composeParams("mtop.buy.querySsInfo", hashMap);
        addSubscribe(mApiService.getAuthServiceOrderInfo(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<AuthServiceOrder>())
                .subscribe(new BaseSubscriber<AuthServiceOrder>() {
                    @Override
                    public void onNext(AuthServiceOrder authServiceOrder) {
                        // A null order is ignored with no view callback, and errors get only
                        // BaseSubscriber's default onError because it is not overridden here.
                        if (authServiceOrder != null)
                            mView.showAuthServiceOrder(authServiceOrder);
                    }
                }));
    }

    @Override
    public void getPayWayList(String orderId) {
        addSubscribe(PayManager.getInstance().getPayWayList(orderId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<PayWayResponse>() {
                    @Override
                    public void onNext(PayWayResponse response) {
                        if (response != null) {
                            mView.showPayWayList(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                }));
    }

    @Override
    public void getPaySigns(String orderId, String payType) {
        addSubscribe(PayManager.getInstance().getPaySigns(orderId, payType)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<PaySignResponse>() {
                    @Override
                    public void onNext(PaySignResponse response) {
                        if (response != null) {
                            // Passes on the payType captured from the method argument, not a value
                            // read from the response.
                            mView.doPay(response, payType);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Unlike getPayWayList, a failed signing request is also reported to the
                        // view through doPayFail, after the base error handling.
                        mView.doPayFail();
                    }
                }));
    }

    @Override
    public void getPayCompletion(final boolean isSuccess, String authBasicBasicResponseSigns) {
        addSubscribe(PayManager.getInstance().getPayCompletionSigns(authBasicBasicResponseSigns)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String response) {
                        mView.doPayCompletion(isSuccess, response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.doPayFail();
                    }
                }));
    }
}
