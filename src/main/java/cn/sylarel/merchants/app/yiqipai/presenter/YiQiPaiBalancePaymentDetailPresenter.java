/*
 * Loads the payment detail for an item and updates its pay type through ApiService, reporting each
 * result to the view. Both requests build a parameter map and wrap it with composeParams under a
 * named API method at version "1.0". They then unwrap the payload with HttpResultFunc and register
 * the subscription with addSubscribe.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import android.support.annotation.NonNull;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.yiqipai.http.ApiService;
import cn.sylarel.merchants.app.yiqipai.model.result.BalancePaymentDetailResult;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiBalancePaymentDetailPresenter extends BasePresenter<YiQiPaiBalancePaymentDetailContract.View> implements YiQiPaiBalancePaymentDetailContract.Presenter {
    /**
     * A null detail is treated like a failure and shows the error view. refreshComplete runs in
     * onCompleted but not in onError, so after an error the view gets showError alone.
     */
    @Override
    public void getPoundageDetail(@NonNull String itemId) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", itemId);
        Map<String, Object> body = ParamsManager.composeParams("mtop.auction.final.order.detail", params, "1.0");
        addSubscribe(apiService.getBalancePaymentDetail(body)
                .flatMap(new HttpResultFunc<BalancePaymentDetailResult>())
                .compose(SchedulersCompat.<BalancePaymentDetailResult>applyIoSchedulers())
                .subscribe(new BaseSubscriber<BalancePaymentDetailResult>() {
                    @Override
                    public void onNext(BalancePaymentDetailResult detailResult) {
                        if(detailResult == null){
                            mView.showError();
                        }else {
                            mView.showPoundageDetail(detailResult);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.refreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showError();
                    }
                }));

    }

    @Override
    public void changePayType(String itemId, String payType) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", itemId);
        params.put("payType", payType);
        params.put("source", 2);
        Map<String, Object> body = ParamsManager.composeParams("mtop.auction.order.payType.update", params, "1.0");
        addSubscribe(apiService.changePayType(body)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    // The payload is typed Object and never inspected, so any emitted value
                    // reports true; onError reports false, and onCompleted adds nothing beyond the
                    // base handling.
                    @Override
                    public void onNext(Object o) {
                        mView.changePayTypeCallback(true);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.changePayTypeCallback(false);
                    }
                }));
    }

    /**
     * Declared after the methods but assigned in the constructor, so it is set before either
     * request can run.
     */
    private ApiService apiService;

    public YiQiPaiBalancePaymentDetailPresenter() {
        apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }
}
