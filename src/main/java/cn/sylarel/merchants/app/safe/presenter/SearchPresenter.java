/*
 * Loads hot search words and the saved search history, and clears that history, each through one
 * backend call. Each call builds its parameters with ParamsManager.composeParams from an operation
 * name and an empty map. It runs the request on the schedulers from applyIoSchedulers and unwraps
 * the reply with HttpResultFunc inside flatMap. It then registers the subscription through
 * addSubscribe, so the base presenter holds every request it starts. The three calls share the one
 * ApiService built in the constructor and report only to mView.
 */
package cn.sylarel.merchants.app.safe.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.safe.http.ApiService;
import cn.sylarel.merchants.app.safe.model.response.SearchHistoryListResponse;
import cn.sylarel.merchants.app.safe.model.response.YiqichaHotWordsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class SearchPresenter extends BasePresenter<SearchContract.View> implements SearchContract.Presenter {
    private ApiService mApiService;

    public SearchPresenter() {
        // Fetched once per presenter and reused by all three requests, so no call here creates its
        // own client.
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    public void getHotWords() {
        Map<String, Object> paramMap = new HashMap<>();
        // The map stays empty, so the request carries only what composeParams adds around the
        // operation name and no search-specific values.
        Map<String, Object> param = ParamsManager.composeParams("mtop.yqc.search.hotWords", paramMap);
        // flatMap with HttpResultFunc turns the wrapped server result into a
        // YiqichaHotWordsResponse before the subscriber sees it.
        addSubscribe(mApiService.getYiqichaHotWord(param).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<YiqichaHotWordsResponse>())
                .subscribe(new BaseSubscriber<YiqichaHotWordsResponse>() {
                    @Override
                    public void onNext(YiqichaHotWordsResponse yiqichaHotWordsResponse) {
                        mView.showHotWord(yiqichaHotWordsResponse);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                }));
    }

    @Override
    public void getSearchHistoryList() {
        Map<String, Object> paramMap = new HashMap<>();
        // Like the hot-words call, this sends no filters or paging values, so the whole history
        // comes back in one reply.
        Map<String, Object> param = ParamsManager.composeParams("mtop.yqc.search.historyList", paramMap);
        addSubscribe(mApiService.getSearchHistoryList(param).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<SearchHistoryListResponse>())
                .subscribe(new BaseSubscriber<SearchHistoryListResponse>() {
                    @Override
                    public void onNext(SearchHistoryListResponse safeSearchHistoryResponse) {
                        // A null reply skips the view update and keeps the current list, while
                        // onCompleted still ends the refresh indicator.
                        if (safeSearchHistoryResponse != null) {
                            mView.replaceData(safeSearchHistoryResponse.getSearchKeyHis());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The refresh indicator is stopped only on normal completion; a failed
                        // request goes to onError and shows the error view instead.
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showErrorView();
                    }
                }));
    }

    @Override
    public void deleteSearchHistory() {
        Map<String, Object> paramMap = new HashMap<>();
        // The empty map means no keyword or id is named, so this operation acts on the history as
        // a whole rather than on one entry.
        Map<String, Object> param = ParamsManager.composeParams("mtop.yqc.search.operateHistory", paramMap);
        addSubscribe(mApiService.operateSafeSearchHistory(param).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Any emitted value counts as success; its content is ignored because the
                        // response type is only Object.
                        mView.deleteSearchHistorySuccess();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

}
