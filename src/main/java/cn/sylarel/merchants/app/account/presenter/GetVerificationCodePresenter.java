/*
 * Runs the update-phone verification flow: it requests and checks codes, fills in the current
 * account's phone, and fetches a customer-service contact. Network calls build parameters with
 * ParamsManager.composeParams, then pass through SchedulersCompat's IO schedulers and
 * HttpResultFunc. The phone comes from observables over locally stored preferences in
 * AccountManager, not from a request. Every subscription is handed to addSubscribe, and results
 * reach the screen through mView.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.model.response.BuyerInfo;
import cn.sylarel.lib.base.model.response.MyResponse;
import cn.sylarel.merchants.app.account.http.ApiService;
import cn.sylarel.merchants.app.account.model.request.CheckVerificationCodeRequest;
import cn.sylarel.merchants.app.account.model.request.GetVerificationCodeRequest;

import com.sylarel.common.model.response.CustomerServiceResponse;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class GetVerificationCodePresenter extends BasePresenter<GetVerificationCodeContract.View> implements GetVerificationCodeContract.Presenter{

    /**
     * One ApiService instance per presenter, shared by the verification and customer-service
     * requests.
     */
    ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void checkVerificationCode(CheckVerificationCodeRequest objectRequest) {
        // The third composeParams argument, "2.0", is passed for both code endpoints in this class
        // but not for the customer-service call.
        Map<String, Object> params = ParamsManager.composeParams("mtop.user.checkVeriCodeByUpdatePhone", objectRequest,"2.0");
        addSubscribe(mApiService.checkVerificationCode(params)
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        // On failure only super.onError runs, so the view gets no check-failed
                        // callback from this method.
                        mView.checkSuccess();
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                })
        );
    }

    @Override
    public void getVerificationCode(GetVerificationCodeRequest objectRequest) {
        Map<String, Object> params = ParamsManager.composeParams("mtop.user.getVeriCodeByUpdatePhone", objectRequest,"2.0");
        addSubscribe(mApiService.getVerificationCode(params)
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Failures call getVerificationFailed with no message; the
                        // getFailed(String) callback is not used here.
                        mView.getVerificationFailed();
                    }

                    @Override
                    public void onNext(Object result) {

                    }
                })
        );
    }

    @Override
    public void getPhone() {
        // Branches on the account type code read at call time. "2" reads the buyer preference and
        // "4" reads the user preference. Any other code subscribes to nothing, and setPhone is not
        // called.
        if (AccountManager.getInstance().getCurrentAccountType().getCode().equals("2")) {
            // The preference observable is subscribed on the Android main thread. Each emission
            // calls setPhone with BuyerInfo.getPhone.
            addSubscribe(AccountManager.getInstance().getBuyerPreference().asObservable()
                    .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseSubscriber<BuyerInfo>() {
                                @Override
                                public void onNext(BuyerInfo response) {
                                    mView.setPhone(response.getPhone());
                                }
                            })
            );
        } else if (AccountManager.getInstance().getCurrentAccountType().getCode().equals("4")){
            addSubscribe(AccountManager.getInstance().getUserPreference().asObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<MyResponse>() {
                    @Override
                    public void onNext(MyResponse response) {
                        // Rechecks the account type when each value arrives, because the
                        // preference observable can emit after this subscription. If the type is
                        // no longer "4", or the response is null, the view is left unchanged.
                        if (response != null && AccountManager.getInstance().getCurrentAccountType().getCode().equals("4"))
                        mView.setPhone(response.getNickPhone());
                    }
                })
            );
        }
    }

    @Override
    public void requestCustomService() {
        Map<String,Object> paramsMap = new HashMap<>();
        // The body has the single key "scenes" set to 0.
        paramsMap.put("scenes",0);
        Map<String, Object> params = ParamsManager.composeParams("mtop.im.getSupportIMAccid", paramsMap);
        addSubscribe(mApiService.getCustomerService(params)
                .compose(SchedulersCompat.<CustomerServiceResponse>applyIoSchedulers())
                .flatMap(new HttpResultFunc<CustomerServiceResponse>())
                .subscribe(new BaseSubscriber<CustomerServiceResponse>() {

                    @Override
                    public void onNext(CustomerServiceResponse response) {
                        // A null response leaves the view untouched instead of passing null ids.
                        if (response!=null) {
                            mView.onRefreshCustomerService(response.getAccid(),response.getShopId());
                        }
                    }

                    // super.onError is not called here, so BaseSubscriber's error handling is
                    // skipped and the view gets no callback.
                    @Override
                    public void onError(Throwable e) {

                    }
                })
        );
    }

}
