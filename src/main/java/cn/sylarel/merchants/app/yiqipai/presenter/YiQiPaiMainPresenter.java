/*
 * Loads the main screen's data: the index configuration, the urgent-auction items and pages of
 * recommended items, each through the shared ApiService with an empty or paging data map. Only the
 * recommendation paging keeps state, in pageNo, so refresh and load-more must use the same
 * instance. Every failure reaches the view as a null result before the base error handling runs.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.yiqipai.http.ApiService;
import cn.sylarel.merchants.app.yiqipai.model.response.AuctionIndexConfigResponse;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiRecommendList;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiUrgentAuctionItemsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiMainPresenter extends BasePresenter<YiQiPaiMainContract.View>
        implements YiQiPaiMainContract.Presenter {
    /**
     * Public, static and mutable, so every instance and any outside code share and can change one
     * page size.
     */
    public static int pageSize = 10;
    /**
     * The last page the presenter counts as loaded. It is reset to 1 by a refresh and moved
     * forward by each successful load-more.
     */
    private int pageNo = 1;
    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getAuctionIndexConfig() {
        Map<String, Object> dataParams = new HashMap<>();
        // The request has no fields of its own, so the data map stays empty.
        Map<String, Object> params = ParamsManager.composeParams("mtop.auction.app.getAuctionIndexConfig",dataParams);
        addSubscribe(mApiService.getAuctionIndexConfig(params)
                .compose(SchedulersCompat.<AuctionIndexConfigResponse>applyIoSchedulers())
                .flatMap(new HttpResultFunc<AuctionIndexConfigResponse>())
                .subscribe(new BaseSubscriber<AuctionIndexConfigResponse>() {
                    @Override
                    public void onNext(AuctionIndexConfigResponse result) {
                        mView.responseSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed config load is reported through
                        // urgentAuctionItemsResponse(null), not responseSuccess.
                        mView.urgentAuctionItemsResponse(null);
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void urgentAuctionItems() {
        Map<String, Object> dataParams = new HashMap<>();
        Map<String, Object> params = ParamsManager.composeParams("mtop.auction.app.crmd.urgentAuctionItems.get",dataParams);
        addSubscribe(mApiService.urgentAuctionItems(params)
                .compose(SchedulersCompat.<YiQiPaiUrgentAuctionItemsResponse>applyIoSchedulers())
                .flatMap(new HttpResultFunc<YiQiPaiUrgentAuctionItemsResponse>())
                .subscribe(new BaseSubscriber<YiQiPaiUrgentAuctionItemsResponse>() {
                    @Override
                    public void onNext(YiQiPaiUrgentAuctionItemsResponse response) {
                        mView.urgentAuctionItemsResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.urgentAuctionItemsResponse(null);
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getRecommend(final boolean isRefresh) {
        Map<String, Object> dataParams = new HashMap<>();
        // For example, with pageNo 1 a load-more requests page 2. If it succeeds, pageNo becomes 2
        // and the next load-more requests page 3.
        dataParams.put("pageNo", isRefresh ? 1 : pageNo + 1);
        dataParams.put("pageSize", pageSize);
        Map<String, Object> params = ParamsManager.composeParams("mtop.auction.app.crmd.auctionItems.get",dataParams);
        addSubscribe(mApiService.getRecommend(params)
                .compose(SchedulersCompat.<List<YiQiPaiRecommendList>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<List<YiQiPaiRecommendList>>())
                .subscribe(new BaseSubscriber<List<YiQiPaiRecommendList>>() {
                    @Override
                    public void onNext(List<YiQiPaiRecommendList> response) {
                        if (isRefresh) {
                            // pageNo resets to 1, yet the view is told 2.
                            pageNo = 1;
                            mView.recommendResponse(response, isRefresh, 2);
                        } else {
                            // pageNo moves forward on any emitted value, even an empty or null
                            // list.
                            pageNo++;
                            mView.recommendResponse(response, isRefresh, pageNo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // pageNo stays as it was, so the failed page is requested again on the
                        // next load-more.
                        mView.recommendResponse(null, isRefresh, pageNo);
                        super.onError(e);
                    }

                }));
    }

}
