/*
 * Runs filtered auction searches page by page and loads the list of owning markets for the search
 * results view. getAuctionList normalizes the caller's SearchTargetParams in place: it sets the
 * page number and size and clears any filter equal to "-1". It then sends them and updates pageNo
 * only after a non-empty response. Its subscriber shows an H5 link if one is present, replaces or
 * appends items, and chooses between more pages and the footer; onCompleted ends the refresh.
 * getAuctionBelongMarket forwards the market list as received.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.yiqipai.http.ApiService;
import cn.sylarel.merchants.app.yiqipai.model.request.SearchTargetParams;
import cn.sylarel.merchants.app.yiqipai.model.response.AuctionBelongMarketResponse;
import cn.sylarel.merchants.app.yiqipai.model.result.AuctionTargetResult;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiSearchResultPresenter extends BasePresenter<YiQiPaiSearchResultContract.View> implements YiQiPaiSearchResultContract.Presenter {
    /**
     * Requested page size, and the full-page threshold for assuming more results exist.
     */
    private static final int pageSize = 10;
    /**
     * Refresh flag of the latest getAuctionList call; each response uses its own call's flag.
     */
    Boolean mIsRefresh = false;
    /**
     * Last page shown. A non-empty refresh resets it to 1, and each non-empty load-more raises it
     * by one.
     */
    private int pageNo = 1;
    ApiService mApiService;

    public YiQiPaiSearchResultPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }


    @Override
    public void getAuctionList(final boolean isRefresh, SearchTargetParams params) {
        // Each response is handled with the flag of the call that made it, even after a newer
        // call has started.
        mIsRefresh = isRefresh;
        if (isRefresh) {
            // Only a refresh shows the loading view; a load-more keeps the current list visible.
            mView.showLoadingView();
        }
        // A refresh requests page 1 and a load-more requests pageNo + 1, so after two pages are
        // shown it asks for page 3.
        params.setPageNo(mIsRefresh ? 1 : pageNo + 1);
        params.setPageSize(pageSize);
        // A filter equal to "-1" is set to null before sending, while null or empty values are
        // left as they are. Because params is changed in place, the caller's object keeps the null
        // afterwards.
        if(!TextUtils.isEmpty(params.getBidType()) && params.getBidType().equals("-1")){
            params.setBidType(null);
        }
        if(!TextUtils.isEmpty(params.getDealType()) && params.getDealType().equals("-1")){
            params.setDealType(null);
        }
        if(!TextUtils.isEmpty(params.getClientType()) && params.getClientType().equals("-1")){
            params.setClientType(null);
        }
        if(!TextUtils.isEmpty(params.getFeatureTags())&& params.getFeatureTags().equals("-1")){
            params.setFeatureTags(null);
        }
        // The whole params object, not a map, is composed into the request.
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.auction.app.auctionItems.search", params);
        Subscription subscription = mApiService.getAuctionsByConditions(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc())
                .subscribe(new BaseSubscriber<AuctionTargetResult>() {
                    @Override
                    public void onNext(AuctionTargetResult data) {
                        if (data != null) {
                            // The H5 link is shown whenever it is non-empty, whether or not any
                            // items came back.
                            if (data.getShowH5Link() != null && !data.getShowH5Link().isEmpty()) {
                                mView.showH5Link(data.getShowH5Link());
                            }
                            if (data.getItems() != null && data.getItems().size() > 0) {

                                if (isRefresh) {
                                    pageNo = 1;
                                    mView.replaceData(data.getItems());

                                } else {
                                    pageNo++;
                                    mView.addData(data.getItems());
                                }
                                // Ten or more items keep paging open. Fewer, such as 4, show the
                                // footer and stop paging.
                                if (data.getItems().size() >= pageSize) {
                                    mView.setHasMoreItems(true);
                                } else {
                                    mView.showRecyclerViewFoot();
                                    mView.setHasMoreItems(false);
                                }

                            } else {
                                // With no items, a refresh shows the empty view while a load-more
                                // only shows the footer; setHasMoreItems is not called on this
                                // path.
                                if (isRefresh) {
                                    mView.showEmptyView();
                                } else {
                                    mView.showRecyclerViewFoot();
                                }
                            }
                        } else {
                            // A null result is handled the same way as an empty item list.
                            if (isRefresh) {
                                mView.showEmptyView();
                            } else {
                                mView.showRecyclerViewFoot();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors show the error view for refresh and load-more alike, and pageNo
                        // stays unchanged. Under the Rx contract onCompleted does not follow
                        // onError, so onRefreshComplete is not called on this path.
                        mView.showErrorView();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Ending the refresh here, rather than in onNext, runs it once after a
                        // response that finished without error.
                        mView.onRefreshComplete();
                    }
                });

        this.addSubscribe(subscription);
    }

    @Override
    public void getAuctionBelongMarket() {
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> param = ParamsManager.composeParams("mtop.auction.app.auctionBelongMarket.get", paramsMap);
        // There is no onError override here, so failures reach only BaseSubscriber's default
        // handling and the view gets no callback.
        Subscription subscription = mApiService.getAuctionBelongMarket(param)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc())
                .subscribe(new BaseSubscriber<List<AuctionBelongMarketResponse>>() {
                    @Override
                    public void onNext(List<AuctionBelongMarketResponse> auctionBelongMarkets) {
                        mView.showAuctionBelongMarketResponse(auctionBelongMarkets);
                    }

                });

        this.addSubscribe(subscription);
    }
}
