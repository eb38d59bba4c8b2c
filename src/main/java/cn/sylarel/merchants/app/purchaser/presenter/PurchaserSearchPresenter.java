/*
 * Runs the search screen's six server requests through the module ApiService. Each composes
 * parameters with ParamsManager.composeParams, from a request object or a small map, applies the
 * IO schedulers, unwraps the result with HttpResultFunc, and registers the subscription with
 * addSubscribe. Results go to the matching view callback; history, recommendation and deletion
 * failures report the exception message, while scan, suggestion and rank failures never reach the
 * view. No request shows a progress dialog, and none depends on another's result.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.request.HistoryRequest;
import cn.sylarel.merchants.app.purchaser.model.request.ScanQrRequest;
import cn.sylarel.merchants.app.purchaser.model.request.SearchHistoryRequest;
import cn.sylarel.merchants.app.purchaser.model.request.SearchLikeRequest;
import cn.sylarel.merchants.app.purchaser.model.response.ScanQrResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchLikeResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchMarketRankIndexResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchSuggestKeywordResponse;

import com.sylarel.common.model.response.SearchHistoryResponse;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class PurchaserSearchPresenter extends BasePresenter<PurchaserSearchContract.View> implements PurchaserSearchContract.Presenter {

    /**
     * Package-private, built once in the constructor and used by every request here.
     */
    ApiService mApiService;

    public PurchaserSearchPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }


    @Override
    public void getAppScanQr(ScanQrRequest request) {
        // The ScanQrRequest itself is handed to composeParams, and the result goes to
        // showAppScanQr without a null check.
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.qr.appScanQr", request);
        addSubscribe(mApiService.getScanQr(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ScanQrResponse>())
                .subscribe(new BaseSubscriber<ScanQrResponse>() {
                    @Override
                    public void onNext(ScanQrResponse response) {
                        mView.showAppScanQr(response);
                    }

                    // Only base error handling runs; the view gets no failure call.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getSearchSuggestKeyword(String query) {
        Map<String, Object> params = new HashMap<>();
        // The query is sent under keyword as given, with no trimming or empty check here.
        params.put("keyword", query);
        String method = "mtop.search.suggest.keyword";
        Map<String, Object> mapParams = ParamsManager.composeParams(method, params);
        addSubscribe(mApiService.getSearchSuggestKeyword(mapParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<SearchSuggestKeywordResponse>())
                .subscribe(new BaseSubscriber<SearchSuggestKeywordResponse>() {
                    @Override
                    public void onNext(SearchSuggestKeywordResponse response) {
                        // A null response is dropped without a view call.
                        if (response != null) {
                            mView.showSearchSuggestKeyword(response);
                        }
                    }

                    // Errors are swallowed without super.onError, so base error handling is
                    // skipped for suggestions.
                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    @Override
    public void getSearchHistoryList(SearchHistoryRequest request) {
        // The SearchHistoryRequest is passed to composeParams as is.
        Map<String, Object> params = ParamsManager.composeParams("mtop.search.getHistorySearchKeywords", request);
        addSubscribe(mApiService.getHistoryList(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<SearchHistoryResponse>())
                .subscribe(new BaseSubscriber<SearchHistoryResponse>() {
                    @Override
                    public void onNext(SearchHistoryResponse response) {
                        mView.getHistorySuccess(response);
                    }

                    // super runs first, then the view gets the exception's message, which
                    // Throwable allows to be null.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.getHistoryFailed(e.getMessage());
                    }
                }));
    }

    @Override
    public void getSearchLikeList(SearchLikeRequest request) {
        // The SearchLikeRequest is passed to composeParams as is.
        Map<String, Object> params = ParamsManager.composeParams("mtop.search.getGuessYouWantToFind", request);
        addSubscribe(mApiService.getLikeList(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<SearchLikeResponse>())
                .subscribe(new BaseSubscriber<SearchLikeResponse>() {
                    @Override
                    public void onNext(SearchLikeResponse response) {
                        mView.getLikeSuccess(response);
                    }

                    // Same pattern as history: base handling first, then the possibly null message
                    // goes to getLikeFailed.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.getLikeFailed(e.getMessage());
                    }
                }));
    }

    @Override
    public void getMarketRankIndex() {
        Map<String, Object> params = new HashMap<>();
        // rankType 10 and timeType 0 are fixed and sent with every call.
        params.put("rankType", 10);
        params.put("timeType", 0);
        String method = "mtop.activity.getMarketRankIndex";
        Map<String, Object> mapParams = ParamsManager.composeParams(method, params);
        addSubscribe(mApiService.getMarketRankIndex(mapParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<SearchMarketRankIndexResponse>())
                .subscribe(new BaseSubscriber<SearchMarketRankIndexResponse>() {
                    @Override
                    public void onNext(SearchMarketRankIndexResponse response) {
                        // A null response or an empty rank list produces no view call.
                        if (response != null && response.getRanks().size() > 0) {
                            mView.getMarketRankIndexSuccess(response);
                        }
                    }

                    // Failures are ignored entirely, base error handling included.
                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    @Override
    public void deleteHistory(HistoryRequest request) {
        Map<String, Object> params = ParamsManager.composeParams("mtop.search.delHistorySearchKeywords", request);
        addSubscribe(mApiService.deleteHistory(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    // The response body is ignored; any emitted item counts as a successful
                    // delete.
                    @Override
                    public void onNext(Object object) {
                        mView.deleteSuccess();
                    }

                    // Delete failures reuse getHistoryFailed, the callback for failed history
                    // loads, so the view cannot tell the two apart by callback alone.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.getHistoryFailed(e.getMessage());
                    }
                }));
    }
}
