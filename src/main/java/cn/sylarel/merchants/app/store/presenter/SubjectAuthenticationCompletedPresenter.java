/*
 * Loads merchant query data for the contract's view over an Rx HTTP call and drives the view's
 * progress dialog around it. getMerchantQuery shows the dialog, wraps the identity as the single
 * "query" business parameter, and composes a request for the mtop.shop.merchant.query method at
 * version 1.0. The result reaches showMerchantQuery from onNext. The dialog is dismissed from
 * either onCompleted or onError, so it closes on success and on failure.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.SubjectAuthenticationCompletedResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("73277166725566159170b7e51b1a2495-classes")
public class SubjectAuthenticationCompletedPresenter extends BasePresenter<SubjectAuthenticationCompletedContract.View> implements SubjectAuthenticationCompletedContract.Presenter  {
    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getMerchantQuery(String identity) {
        mView.showProgressDialog();
        Map<String, Object> bizParams = new HashMap<>();
        bizParams.put("query", identity);
        Map<String, Object> mapParams = ParamsManager.composeParams("mtop.shop.merchant.query", bizParams, "1.0");
        // The chain passes the API result through HttpResultFunc with flatMap and moves the work
        // onto the IO schedulers. It then hands the subscription to addSubscribe from
        // BasePresenter.
        addSubscribe(mApiService.getMerchantQuery(mapParams).flatMap(new HttpResultFunc<SubjectAuthenticationCompletedResponse>()).compose(SchedulersCompat.applyIoSchedulers()).subscribe(new BaseSubscriber<SubjectAuthenticationCompletedResponse>() {
            @Override
            public void onNext(SubjectAuthenticationCompletedResponse response) {
                // A null response is skipped without notice, and the dialog is still dismissed
                // when onCompleted follows.
                if (response != null) {
                    mView.showMerchantQuery(response);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                // super runs first, so BaseSubscriber's own error handling happens before the
                // dialog closes.
                super.onError(e);
                mView.dismissProgressDialog();
            }
        }));
    }
}
