/*
 * Carries out the two refund requests for the view it is attached to. Each method packs its
 * arguments into a map and wraps it with a named remote method through
 * ParamsManager.composeParams. It then calls the matching ApiService endpoint, passes the reply
 * through HttpResultFunc and the IO schedulers, and turns the result into a view callback. Every
 * subscription goes to addSubscribe, so the base presenter holds it together with mView.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.merchants.app.order.http.ApiService;
import cn.sylarel.merchants.app.order.model.response.RefundInit;
import cn.sylarel.merchants.lib.base.BasePresenter;
import cn.sylarel.merchants.lib.base.http.BaseSubscriber;
import cn.sylarel.merchants.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.lib.base.http.HttpResultFunc;
import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.http.SchedulersCompat;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("app.order")
public class RefundPresenter extends BasePresenter<RefundContract.View> implements RefundContract.Presenter {

    /**
     * Fetched once per presenter instance from the shared HttpClientManager and used by both
     * requests.
     */
    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void addRefund(String bizOrderId, String explain, String reason) {
        // The dialog opened here is closed in onCompleted or onError. A subscription ends in one
        // of the two, never both, so each one must dismiss it.
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("bizOrderId", bizOrderId);
        // The user's explanation goes out under the key "append", not "explain".
        params.put("append", explain);
        params.put("reason", reason);
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.deal.buyer.addRefund", params);
        addSubscribe(mApiService.addRefund(paramsMap)
                .flatMap(new HttpResultFunc<>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object obj) {
                        mView.addFrfundSuccess();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs first, and only then does the view get the
                        // failure callback.
                        super.onError(e);
                        mView.addFrfundFailed();
                        mView.dismissProgressDialog();
                    }
                }));
    }

    @Override
    public void getRefundInfo(String bizOrderId) {
        // No progress dialog is shown for this request, so neither callback has anything to
        // dismiss and onCompleted is not overridden.
        Map<String, Object> params = new HashMap<>();
        params.put("bizOrderId", bizOrderId);
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.deal.buyer.refundInit", params);
        addSubscribe(mApiService.getOrderRefundInit(paramsMap)
                .flatMap(new HttpResultFunc<>())
                .compose(SchedulersCompat.<RefundInit>applyIoSchedulers())
                .subscribe(new BaseSubscriber<RefundInit>() {
                    @Override
                    public void onNext(RefundInit obj) {
                        mView.showRefundInfo(obj);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.getRefundInfoFailed();
                    }
                }));
    }

}
