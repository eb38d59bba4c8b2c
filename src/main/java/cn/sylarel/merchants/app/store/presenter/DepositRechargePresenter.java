/*
 * Creates a deposit order for a given fee and reports the result to the deposit-recharge view. The
 * fee goes into a request map for the order-by-deposit call. The reply runs on the IO schedulers
 * and through HttpResultFunc, and the subscription is registered with addSubscribe. A non-null
 * payload reaches createDepositOrderSuccess, while a null payload or an error reaches
 * createDepositOrderFailure.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.DepositOrderResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class DepositRechargePresenter extends BasePresenter<DepositRechargeContract.View> implements
        DepositRechargeContract.Presenter {

    /**
     * Service proxy taken from the HttpClientManager singleton when the presenter is constructed.
     */
    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);


    @Override
    public void getDepositOrder(double fee) {
        HashMap<String, Object> orderParams = new HashMap<>();
        // The double is autoboxed to Double and handed to composeParams along with the mtop method
        // name.
        orderParams.put("fee", fee);
        Map<String, Object> post = ParamsManager.composeParams("mtop.buy.ssCreateOrderByDeposit", orderParams);
        Observable<DepositOrderResponse> observable = mApiService.createOrderByDeposit(post)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<DepositOrderResponse>());
        addSubscribe(observable.subscribe(new BaseSubscriber<DepositOrderResponse>() {
            @Override
            public void onNext(DepositOrderResponse entity) {
                // A null payload is treated as a failure rather than passed on to the success
                // callback.
                if (entity != null) {
                    mView.createDepositOrderSuccess(entity);
                } else {
                    mView.createDepositOrderFailure();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs first so the base subscriber keeps its own error handling
                // before the view is notified.
                super.onError(e);
                mView.createDepositOrderFailure();
            }
        }));
    }

}
