/*
 * Fetches the label list for OpportunityDataLabelContract with one request to
 * "mtop.cat.back.list". The request runs through the IO schedulers and is unwrapped by
 * HttpResultFunc. Its subscription is registered through addSubscribe, and the result goes to the
 * view on success or failure. The presenter keeps no state between calls, so every call sends the
 * same request.
 */
package cn.sylarel.merchants.app.opportunity.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.merchants.app.opportunity.http.ApiService;
import cn.sylarel.merchants.app.opportunity.model.response.OpportunityDataLabelListResponse;
import cn.sylarel.merchants.app.opportunity.model.response.OpportunityDataLabelResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class OpportunityDataLabelPresenter extends BasePresenter<OpportunityDataLabelContract.View> implements OpportunityDataLabelContract.Presenter {

    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getCatBackList() {
        Map<String, Object> paramMap = new HashMap<>();
        // The request always carries type 6, and callers cannot change it.
        paramMap.put("type", 6);
        Map<String, Object> params = ParamsManager.composeParams("mtop.cat.back.list", paramMap);

        // Registering through addSubscribe ties this call's subscription to the presenter, as with
        // every other request in this package.
        addSubscribe(mApiService.getCatBackList(params)
                .compose(SchedulersCompat.<Result<OpportunityDataLabelListResponse<OpportunityDataLabelResponse>>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<OpportunityDataLabelListResponse<OpportunityDataLabelResponse>>())
                .subscribe(new BaseSubscriber<OpportunityDataLabelListResponse<OpportunityDataLabelResponse>>() {

                    @Override
                    public void onNext(OpportunityDataLabelListResponse<OpportunityDataLabelResponse> responseList) {
                        // The response is handed to the view unchanged, with no filtering or
                        // paging here.
                        mView.showCatBackList(responseList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // super.onError runs first so the shared subscriber handling still applies
                        // before the view is told that loading failed.
                        mView.showCatBackListFail();
                    }
                }));
    }
}
