/*
 * Runs three independent remote loads for the main fragment's view. Each method composes the
 * caller's request under its own method name and passes the call through the shared scheduler
 * transform and HttpResultFunc. It then reports to the view through a matching success or failure
 * callback. The presenter keeps no paging or request state; the ApiService is the only field the
 * three loads share.
 */
package cn.sylarel.merchants.app.safe.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.safe.http.ApiService;
import cn.sylarel.merchants.app.safe.model.request.CircularListRequest;
import cn.sylarel.merchants.app.safe.model.request.FraudCaseListRequest;
import cn.sylarel.merchants.app.safe.model.request.SearchHistoryListRequest;
import cn.sylarel.merchants.app.safe.model.response.CircularListResponse;
import cn.sylarel.merchants.app.safe.model.response.FraudCaseListResponse;
import cn.sylarel.merchants.app.safe.model.response.SearchHistoryListResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class MainFragmentPresenter extends BasePresenter<MainFragmentContract.View> implements MainFragmentContract.Presenter {

    ApiService mApiService;

    public MainFragmentPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }


    @Override
    public void getSearchHistoryList(SearchHistoryListRequest request) {
        Map<String, Object> params = ParamsManager.composeParams("mtop.external.detection.getSearchHistoryList", request);
        addSubscribe(mApiService.getSearchHistoryList(params).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<SearchHistoryListResponse>())
                .subscribe(new BaseSubscriber<SearchHistoryListResponse>() {
                    @Override
                    public void onNext(SearchHistoryListResponse historyListResponse) {
                        // The response body is discarded, so the view only learns that the call
                        // succeeded.
                        mView.getHistorySuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Each onError calls super first, so BaseSubscriber's handling happens
                        // before the view hears of the failure.
                        super.onError(e);
                        // Throwable.getMessage can return null, so the view's failure callbacks
                        // may receive a null message here and in the two loads below.
                        mView.getHistoryFailed(e.getMessage());
                    }
                }));

    }

    @Override
    public void getFraudCaseList(FraudCaseListRequest request) {
        Map<String, Object> params = ParamsManager.composeParams("mtop.external.detection.getFraudCaseList", request);
        addSubscribe(mApiService.getFraudCaseList(params).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<FraudCaseListResponse>())
                .subscribe(new BaseSubscriber<FraudCaseListResponse>() {
                    @Override
                    public void onNext(FraudCaseListResponse fraudCaseListResponse) {
                        // Only the list from getFraud is passed on, with no paging; the request's
                        // page fields are whatever the caller set.
                        mView.getCaseSuccess(fraudCaseListResponse.getFraud());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.getCaseFailed(e.getMessage());
                    }
                }));

    }

    @Override
    public void getCircularList(CircularListRequest request) {
        // Uses the same method name as CircularListPresenter, but sends the caller's request
        // instead of a reused one.
        Map<String, Object> params = ParamsManager.composeParams("mtop.external.detection.getCircularList", request);
        addSubscribe(mApiService.getCircularList(params).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<CircularListResponse>())
                .subscribe(new BaseSubscriber<CircularListResponse>() {
                    @Override
                    public void onNext(CircularListResponse circularResponse) {
                        // The whole response is handed over, not a single list taken from it.
                        mView.getCircularSuccess(circularResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.getCircularFailed(e.getMessage());
                    }
                }));

    }
}
