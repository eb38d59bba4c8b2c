/*
 * Each public method builds a parameter map, wraps it with ParamsManager.composeParams under an
 * API name, sends it through the shared ApiService, moves the work to IO schedulers, unwraps the
 * result with HttpResultFunc and registers the subscription through addSubscribe. The requests are
 * independent of one another, and results go only to mView. The one piece of shared state is
 * mPageNo, which only getMainProduct reads and writes. Ads are the exception: they come from
 * AdvManager rather than ApiService and are not passed through HttpResultFunc.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.app.main.model.ShopInProduct;
import cn.sylarel.merchants.app.main.model.response.MainProductResponse;
import cn.sylarel.merchants.app.main.model.response.ShopDetailBaseInfoResponse;
import cn.sylarel.merchants.app.store.model.response.MyProductLiveStatus;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the shop home tab: real-shop pictures, ads, main products in pages of 20, live info and
 * the start-tip setting.
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopHomeRecommendPresenter extends BasePresenter<ShopHomeRecommendContract.View>
        implements ShopHomeRecommendContract.Presenter {

    /**
     * Last main-product page that returned products. Only onNext moves it.
     */
    private int mPageNo = 1;
    /**
     * Fetched once when the presenter is created and reused by every request below.
     */
    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getShopBaseInfo(String shopId, String searchKeyWord) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("searchKeyWord", searchKeyWord);
        // Unlike the evaluate presenter's call, no version string is passed to composeParams here.
        Map<String, Object> postParams = ParamsManager.composeParams(
                "mtop.shop.store.getShopDetailV5Index", params);
        // Scheduling is applied before HttpResultFunc, so the unwrapping runs on the same
        // schedulers as the network call.
        addSubscribe(mApiService.getShopDetailBaseInfo(postParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShopDetailBaseInfoResponse>())
                .subscribe(new BaseSubscriber<ShopDetailBaseInfoResponse>() {
                    @Override
                    public void onNext(ShopDetailBaseInfoResponse shopDetailResponse) {
                        // A null response is ignored silently rather than reported to the view.
                        if (null != shopDetailResponse) {
                            ShopDetailBaseInfoResponse.ShopReal shopReal = shopDetailResponse.getShopLAPic();
                            // A response without a shop picture leaves the view untouched.
                            if (null != shopReal) {
                                mView.showShopRealPic(shopReal);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only BaseSubscriber's default handling runs, so a failure gives the view
                        // no callback.
                        super.onError(e);
                    }
                }));
    }

    /**
     * The ad list comes straight from AdvManager as an AdvResponse with no HttpResultFunc step.
     * Errors fall through to BaseSubscriber's default handling because onError is not overridden.
     */
    @Override
    public void getHomeAds() {
        // Ad results always reach showAds, with null passed when the response is null.
        addSubscribe(AdvManager.getInstance().queryAdvList(2029)
                .compose(SchedulersCompat.<AdvResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<AdvResponse>() {
                    @Override
                    public void onNext(AdvResponse response) {
                        if (null != response) {
                            mView.showAds(response.getItems());
                        } else {
                            mView.showAds(null);
                        }
                    }
                }));
    }

    /**
     * The parameters are assembled the same way for refresh and load-more; only pageNo differs.
     */
    @Override
    public void getMainProduct(final boolean isRefresh, String shopId) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("sortType", 0);
        params.put("onlyMainProd", 1);
        // The next page is read here, not advanced. onNext increments mPageNo only when that page
        // held products, so an empty or failed load-more asks for the same page next time.
        params.put("pageNo", isRefresh ? 1 : (mPageNo + 1));
        params.put("pageSize", 20);
        Map<String, Object> postParams = ParamsManager.composeParams("mtop.search.app.product.inshop.buyer.search", params);
        addSubscribe(mApiService.getMainProductInShopDetail(postParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<MainProductResponse>())
                .subscribe(new BaseSubscriber<MainProductResponse>() {
                    @Override
                    public void onNext(MainProductResponse mainProductResponse) {
                        // A null response, a null list and an empty list are all treated as no
                        // products.
                        if (null != mainProductResponse && null != mainProductResponse.getProducts()
                                && mainProductResponse.getProducts().size() > 0) {
                            List<ShopInProduct> shopInProductList = mainProductResponse.getProducts();
                            if (isRefresh) {
                                // A refresh resets the counter here, on success only, so a failed
                                // refresh keeps the old paging position.
                                mPageNo = 1;
                                mView.replaceData(shopInProductList);
                            } else {
                                // The counter moves only after a page actually arrives, which
                                // keeps it in step with what the view holds.
                                ++mPageNo;
                                mView.addData(shopInProductList);
                            }
                            // Called for both refresh and load-more, so content is shown again
                            // after an earlier empty state.
                            mView.showMainProductContent();
                            // A full page of 20 means more may follow. A shorter page ends paging
                            // and shows the footer.
                            if (shopInProductList.size() >= 20) {
                                mView.setShopDetailHomeHasMoreItems(true);
                            } else {
                                mView.setShopDetailHomeHasMoreItems(false);
                                mView.showRecyclerViewFoot();
                            }
                        } else {
                            // No products on refresh shows the empty state. On load-more it only
                            // ends paging.
                            if (isRefresh) {
                                // The footer and the has-more flag are not touched here, which
                                // leaves them as the previous load set them.
                                mView.showMainProductEmpty();
                            } else {
                                mView.setShopDetailHomeHasMoreItems(false);
                                mView.showRecyclerViewFoot();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Ends the refresh indicator on success, whether or not products arrived.
                        mView.onShopDetailHomeRefreshComplete();
                    }

                    // A failed refresh shows the empty main-product state; a failed load-more
                    // keeps the shown list.
                    @Override
                    public void onError(Throwable e) {
                        // In RxJava onCompleted does not follow onError, so the indicator has to
                        // be stopped here as well. super.onError is not called, so
                        // BaseSubscriber's default error handling is skipped.
                        mView.onShopDetailHomeRefreshComplete();
                        if (isRefresh) {
                            mView.showMainProductEmpty();
                        }
                    }
                }));
    }

    @Override
    public void getInShopLiveInfo(String shopId) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        // Only shopId is sent, and the live status object is passed to the view as returned.
        Map<String, Object> postParams = ParamsManager.composeParams("mtop.live.app.buyer.inshop.live.info", params);
        addSubscribe(mApiService.getInShopLiveInfo(postParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<MyProductLiveStatus>())
                .subscribe(new BaseSubscriber<MyProductLiveStatus>() {
                    @Override
                    public void onNext(MyProductLiveStatus myProductLiveStatus) {
                        // A null result is dropped, so the view keeps whatever live info it showed
                        // before.
                        if (null != myProductLiveStatus) {
                            mView.showInShopLiveInfo(myProductLiveStatus);
                        }
                    }

                    // Failures here change nothing on screen.
                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    /**
     * liveId and startTipStatus are forwarded unchanged. The response is typed as Object because
     * only success matters, not its content.
     */
    @Override
    public void getStartTipSet(String liveId, int startTipStatus) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("startTipStatus", startTipStatus);
        Map<String, Object> postParams = ParamsManager.composeParams("mtop.live.app.buyer.starttip.set", params);
        addSubscribe(mApiService.getStartTipSet(postParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Called for any successful result, including an empty body.
                        mView.showStartTipSet();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No view callback on failure, so showStartTipSet is the only signal the
                        // view gets, and only on success.
                        super.onError(e);
                    }
                }));
    }
}
