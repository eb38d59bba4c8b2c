/*
 * Loads the data center's shop overview and weekly ranking as two separate requests. Each is built
 * with ParamsManager.composeParams, run through the IO schedulers and HttpResultFunc, and
 * registered with addSubscribe. Results reach the view through their own callbacks, and only when
 * the payload is non-null. Errors go only to BaseSubscriber, so the view hears nothing on failure.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.app.main.model.response.DataCenterShopRankingResponse;
import cn.sylarel.merchants.app.main.model.response.ShopOverviewInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class DataCenterPresenter extends BasePresenter<DataCenterContract.View> implements DataCenterContract.Presenter {
    private ApiService mApiService;

    public DataCenterPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getInShopOverviewInfo() {
        // The overview request adds no parameters of its own and names no shop, unlike
        // getWeekRank, which sends the shop id.
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> params = ParamsManager.composeParams("mtop.search.shopOverviewInfo.get", paramsMap);
        addSubscribe(mApiService.getInShopOverviewInfo(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShopOverviewInfoResponse>())
                .subscribe(new BaseSubscriber<ShopOverviewInfoResponse>() {
                    @Override
                    public void onNext(ShopOverviewInfoResponse shopOverviewInfoResponse) {
                        // A null payload is dropped silently and leaves the view untouched.
                        if (shopOverviewInfoResponse != null) {
                            mView.showInShopInofSuccess(shopOverviewInfoResponse);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getWeekRank(String cateId) {
        Map<String, Object> paramsMap = new HashMap<>();
        // The shop id is read from the ShopManager singleton when the request is built, not taken
        // from an argument, so it is whichever shop is current at call time.
        paramsMap.put("sid", ShopManager.getInstance().getShopId());
        paramsMap.put("cateId", "0");
        Map<String, Object> params = ParamsManager.composeParams("mtop.data.shop.review.week.rank", paramsMap);
        addSubscribe(mApiService.getWeekRank(params).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<DataCenterShopRankingResponse>())
                .subscribe(new BaseSubscriber<DataCenterShopRankingResponse>() {
                    @Override
                    public void onNext(DataCenterShopRankingResponse dataCenterShopRciRankingResponse) {
                        if (dataCenterShopRciRankingResponse != null) {
                            mView.showRingRatioData(dataCenterShopRciRankingResponse);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Only defers to BaseSubscriber; this screen has no progress dialog to
                        // close.
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
