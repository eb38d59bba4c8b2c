/*
 * Fetches and clears the user's search history on the promotion square's search page. Each method
 * puts the int type under "bizType" and wraps it with ParamsManager.composeParams and an mtop
 * method name. It runs the call through the IO schedulers, unwraps the reply with HttpResultFunc
 * and passes the result to the view. Subscriptions are handed to addSubscribe. Neither method
 * overrides onError, so failures get only BaseSubscriber's default handling and the view gets no
 * callback.
 */
package cn.sylarel.merchants.app.promotion.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.promotion.http.ApiService;

import com.sylarel.common.model.response.SearchHistoryResponse;

import java.util.HashMap;
import java.util.Map;

public class PromoteSearchPresenter extends BasePresenter<PromoteSearchContract.View>
        implements PromoteSearchContract.Presenter {

    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getSearchHistory(int type) {
        Map<String, Object> params = new HashMap<>();
        // The type is sent unchanged as bizType, e.g. 1 for products and 2 for stock according to
        // the contract.
        params.put("bizType", type);
        addSubscribe(mApiService.getHistoryList(ParamsManager.composeParams("mtop.search.getHistorySearchKeywords", params))
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<SearchHistoryResponse>())
                .subscribe(new BaseSubscriber<SearchHistoryResponse>() {
                    @Override
                    public void onNext(SearchHistoryResponse response) {
                        // A null reply skips the view call, so whatever history the page already
                        // shows stays on screen.
                        if (response != null) {
                            mView.showSearchHistory(response);
                        }
                    }
                }));
    }

    @Override
    public void deleteHistory(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("bizType", type);
        addSubscribe(mApiService.deleteHistory(ParamsManager.composeParams("mtop.search.delHistorySearchKeywords", params))
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Any reply that gets through HttpResultFunc counts as success, whatever
                        // its payload holds.
                        mView.deleteHistorySuccess();
                    }
                }));
    }
}
