/*
 * Loads and clears the search keyword history through ApiService and reports the results to the
 * search view. Both history calls send an empty parameter map composed with ParamsManager, go
 * through the shared scheduler and HttpResultFunc chain, and pass their Subscription to
 * addSubscribe. associativeKeywords has an empty body, so nothing here calls
 * showSearchSuggestKeyword.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.yiqipai.http.ApiService;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiSearchPresenter extends BasePresenter<YiQiPaiSearchContract.View> implements YiQiPaiSearchContract.Presenter {
    ApiService mApiService;

    public YiQiPaiSearchPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void associativeKeywords(String keyword) {

    }

    @Override
    public void getSearchKeywordHistory() {
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> params = ParamsManager.composeParams("mtop.auction.app.search.history", paramsMap);
        Subscription subscription = mApiService.getSearchHistory(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc())
                .subscribe(new BaseSubscriber<List<String>>() {
                    @Override
                    public void onNext(List<String> strings) {
                        mView.getHistorySuccess(strings);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures go only to getHistoryFailed, with the throwable's message;
                        // BaseSubscriber's own onError is not called.
                        mView.getHistoryFailed(e.getMessage());
                    }

                });

        this.addSubscribe(subscription);
    }

    @Override
    public void clearSearchKeywordHistory() {
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> params = ParamsManager.composeParams("mtop.auction.app.search.history.clear", paramsMap);
        Subscription subscription = mApiService.clearSearchHistory(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Success only signals the view; the returned object is ignored.
                        mView.clearHistorySuccess();
                    }

                    // Errors from clearing are dropped: the view gets no callback and
                    // super.onError is not invoked.
                    @Override
                    public void onError(Throwable e) {

                    }

                });

        this.addSubscribe(subscription);
    }
}
