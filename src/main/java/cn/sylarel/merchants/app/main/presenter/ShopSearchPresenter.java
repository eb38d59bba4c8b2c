/*
 * Fetches and clears one shop's recent search keywords through the shared ApiService. Both
 * requests send the same two parameters, a fixed bizType and the shop id, composed by
 * ParamsManager under different operation names. Both follow the same pipeline of IO schedulers,
 * HttpResultFunc unwrapping and addSubscribe registration.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.main.http.ApiService;

import com.sylarel.common.model.response.SearchHistoryResponse;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopSearchPresenter extends BasePresenter<ShopSearchContract.View>
        implements ShopSearchContract.Presenter {
    private ApiService mApiService;

    public ShopSearchPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getShopSearchRecent(String shopId) {
        Map<String, Object> params = new HashMap<>();
        // deleteShopSearchRecent sends the same string "7"; the two values must change together
        // for the fetch and the delete to carry matching parameters.
        params.put("bizType", "7");
        params.put("shopId", shopId);
        params = ParamsManager.composeParams("mtop.search.getHistorySearchKeywords", params);
        Subscription subscription = mApiService.getSearchWordRecent(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<SearchHistoryResponse>())
                .subscribe(new BaseSubscriber<SearchHistoryResponse>() {
                    @Override
                    public void onNext(SearchHistoryResponse searchHistoryResponse) {
                        // A null body is dropped without telling the view, so the view keeps what
                        // it showed before; the keyword list is passed on as returned, which may
                        // be null or empty.
                        if (searchHistoryResponse != null) {
                            mView.showShopSearchRecent(searchHistoryResponse.getSearchKeywords());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go only to the base subscriber; the view is not told, for either
                        // request in this class.
                        super.onError(e);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void deleteShopSearchRecent(String shopId) {
        Map<String, Object> params = new HashMap<>();
        params.put("bizType", "7");
        params.put("shopId", shopId);
        params = ParamsManager.composeParams("mtop.search.delHistorySearchKeywords", params);
        Subscription subscription = mApiService.deleteSearchWordRecent(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Any emitted value counts as success; the response body is not read.
                        mView.deleteRecentSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(subscription);
    }
}
