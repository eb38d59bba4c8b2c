/*
 * Runs the search screen's remote calls and passes each result or failure to the view. Each of the
 * five methods follows the same path: it builds a parameter map from an operation name and a
 * request object, and gets an observable from the shared mApiService. It then applies
 * SchedulersCompat.applyIoSchedulers, unwraps the HttpResult envelope with HttpResultFunc, and
 * subscribes with a BaseSubscriber. Each subscription is handed to addSubscribe from
 * BasePresenter. Replies go to mView, which the base class holds.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.request.FilterConditionsRequest;
import cn.sylarel.merchants.app.purchaser.model.request.HistoryRequest;
import cn.sylarel.merchants.app.purchaser.model.request.ProductAdditionalRequest;
import cn.sylarel.merchants.app.purchaser.model.request.SearchHistoryRequest;
import cn.sylarel.merchants.app.purchaser.model.request.SearchLikeRequest;
import cn.sylarel.merchants.app.purchaser.model.response.FilterConditionsResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchHistoryResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchLikeResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchProductAdditional;
import cn.sylarel.merchants.lib.base.BasePresenter;
import cn.sylarel.merchants.lib.base.http.BaseSubscriber;
import cn.sylarel.merchants.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.lib.base.http.HttpResultFunc;
import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.lib.base.model.response.HttpResult;

import java.util.Map;

import rx.Observable;

public class SearchPresenter extends BasePresenter<SearchContract.View> implements SearchContract.Presenter {

    /**
     * Fetched once when the presenter is created, then shared by all five request methods.
     */
    ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    /**
     * 搜索历史
     *
     * @param searchHistoryRequest
     */
    @Override
    public void getSearchHistoryList(SearchHistoryRequest searchHistoryRequest) {
        // The operation name string picks the remote method, and the request object supplies its
        // fields.
        Map<String, Object> params = ParamsManager.composeParams("mtop.search.getHistorySearchKeywords", searchHistoryRequest);
        Observable<HttpResult<SearchHistoryResponse>> observable = mApiService.getHistoryList(params);
        // The flatMap turns each HttpResult<SearchHistoryResponse> into a bare
        // SearchHistoryResponse, which is the type the BaseSubscriber below expects.
        addSubscribe(observable.compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<SearchHistoryResponse>())
                .subscribe(new BaseSubscriber<SearchHistoryResponse>() {
                    @Override
                    public void onNext(SearchHistoryResponse o) {
                        mView.getHistorySuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's error handling runs before the view is told. The
                        // view then gets only the message text, which is null for exceptions built
                        // without one.
                        super.onError(e);
                        mView.getHistoryFailed(e.getMessage());
                    }
                }));

    }


    /**
     * 猜你想找
     *
     * @param searchLikeRequest
     */
    @Override
    public void getSearchLikeList(SearchLikeRequest searchLikeRequest) {
        // Same flow as the history call, but with the guess-you-want-to-find operation and its own
        // success and failure callbacks.
        Map<String, Object> params = ParamsManager.composeParams("mtop.search.getGuessYouWantToFind", searchLikeRequest);
        Observable<HttpResult<SearchLikeResponse>> observable = mApiService.getLikeList(params);
        addSubscribe(observable.compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<SearchLikeResponse>())
                .subscribe(new BaseSubscriber<SearchLikeResponse>() {
                    @Override
                    public void onNext(SearchLikeResponse o) {
                        mView.getLikeSuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.getLikeFailed(e.getMessage());
                    }
                }));
    }


    /**
     * 删除搜索历史
     *
     * @param historyRequest
     */
    @Override
    public void deleteHistory(HistoryRequest historyRequest) {
        // The reply is typed HttpResult<Object> because only success matters here. The payload
        // passed to onNext is ignored.
        Map<String, Object> paramsDele = ParamsManager.composeParams("mtop.search.delHistorySearchKeywords", historyRequest);
        Observable<HttpResult<Object>> observableDele = mApiService.deleteHistory(paramsDele);
        addSubscribe(observableDele.compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mView.deleteSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed delete reports through the same getHistoryFailed callback used
                        // when loading history fails.
                        mView.getHistoryFailed(e.getMessage());
                    }
                }));
    }

    @Override
    public void getSearchProductAdditional(ProductAdditionalRequest request) {
        Map<String, Object> params = ParamsManager.composeParams("mtop.search.searchShopBanner", request);
        Observable<HttpResult<SearchProductAdditional>> observable = mApiService.getResultProductAdditional(params);
        addSubscribe(observable.compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<SearchProductAdditional>())
                .subscribe(new BaseSubscriber<SearchProductAdditional>() {
                    @Override
                    public void onNext(SearchProductAdditional productAdditional) {
                        // A null payload is dropped without calling the view. The view is also not
                        // called on error, because onError only runs the base handling.
                        if (productAdditional != null) {
                            mView.showProductAdditional(productAdditional);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getFilterConditions(FilterConditionsRequest request) {
        // Unlike the other four calls, this one passes an extra "2.0" argument to composeParams.
        Map<String, Object> params = ParamsManager.composeParams("mtop.search.getFilterConditions", request, "2.0");
        Observable<HttpResult<FilterConditionsResponse>> observable = mApiService.getFilterConditions(params);
        addSubscribe(observable.compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<FilterConditionsResponse>())
                .subscribe(new BaseSubscriber<FilterConditionsResponse>() {
                    @Override
                    public void onNext(FilterConditionsResponse filterConditionsResponse) {
                        if (filterConditionsResponse != null) {
                            mView.showFilterConditionsResponse(filterConditionsResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors get only BaseSubscriber's handling, and no failure callback
                        // reaches the view.
                        super.onError(e);
                    }
                }));
    }
}
