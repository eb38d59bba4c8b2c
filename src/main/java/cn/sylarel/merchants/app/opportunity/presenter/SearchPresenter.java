/*
 * Loads and clears the search keyword history for the view. Each method puts bizType into a map
 * and wraps it with ParamsManager.composeParams under an operation name. It then sends the map
 * through the matching ApiService call, applies SchedulersCompat.applyIoSchedulers, unwraps the
 * HttpResult with HttpResultFunc and hands the outcome to mView. Each chain is passed to
 * addSubscribe, and a failure in either call reaches the view as getHistoryFailed.
 */
package cn.sylarel.merchants.app.opportunity.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.opportunity.http.ApiService;
import com.sylarel.common.model.response.SearchHistoryResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class SearchPresenter extends BasePresenter<SearchContract.View>
        implements SearchContract.Presenter {

    private ApiService mApiService;
    /**
     * Sent with both fetch and delete, so the two act on the same history. Changing it changes
     * which keywords are listed and which are removed.
     */
    private int bizType = 3;

    /**
     * One ApiService is obtained here and reused by both calls.
     */
    public SearchPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }


    @Override
    public void getSearchHistoryList() {
        Map<String, Object> params = new HashMap<>();
        params.put("bizType", bizType);
        // Every ApiService call shares the path m/, so this operation name, together with GET
        // versus POST, is what picks the server action; a misspelt name still compiles.
        Map<String, Object> requestParams = ParamsManager.composeParams("mtop.search.getHistorySearchKeywords", params);
        addSubscribe(mApiService.getHistoryList(requestParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<SearchHistoryResponse>())
                .subscribe(new BaseSubscriber<SearchHistoryResponse>() {
                    @Override
                    public void onNext(SearchHistoryResponse searchHistoryResponse) {
                        mView.getHistorySuccess(searchHistoryResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs before the view is told; e.getMessage() can be null
                        // for an exception built without a message.
                        super.onError(e);
                        mView.getHistoryFailed(e.getMessage());
                    }
                })
        );
    }

    @Override
    public void deleteHistory() {
        Map<String, Object> params = new HashMap<>();
        params.put("bizType", bizType);
        Map<String, Object> requestParams = ParamsManager.composeParams("mtop.search.delHistorySearchKeywords", params);
        addSubscribe(mApiService.deleteHistory(requestParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The value passed in is not read; reaching onNext is what counts as a
                        // successful delete.
                        mView.deleteSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed delete uses the same callback as a failed fetch, so the view
                        // cannot tell them apart by callback.
                        mView.getHistoryFailed(e.getMessage());
                    }
                })
        );
    }
}
