/*
 * Presenter for the shop detail home tab. Each public method sends one request and routes its
 * result to one part of the view, and no method uses another's result. Requests are built from a
 * parameter map with ParamsManager.composeParams, sent through ApiService or AdvManager, and
 * registered with addSubscribe. The only shared state is mPageNo, the count of main-product pages
 * loaded. getMainProduct keeps this count locally instead of reading it from the response.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.app.main.model.response.MainProductResponse;
import cn.sylarel.merchants.app.main.model.response.ShopDetailBaseInfoResponse;
import cn.sylarel.merchants.app.store.model.response.MyProductLiveStatus;
import cn.sylarel.merchants.lib.base.BasePresenter;
import cn.sylarel.merchants.lib.base.http.BaseSubscriber;
import cn.sylarel.merchants.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.lib.base.http.HttpResultFunc;
import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.lib.base.manager.AdvManager;
import cn.sylarel.merchants.lib.base.model.response.AdvResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("app.main")
public class ShopDetailFragmentHomePresenter extends BasePresenter<ShopDetailFragmentHomeContract.View>
        implements ShopDetailFragmentHomeContract.Presenter {

    /**
     * Pages of main products loaded so far. It is reset to 1 on a non-empty refresh and increased
     * by one on each non-empty load-more.
     */
    private int mPageNo = 1;
    private ApiService mApiService;

    public ShopDetailFragmentHomePresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getShopBaseInfo(String shopId, String searchKeyWord) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("searchKeyWord", searchKeyWord);
        Map<String, Object> paramsBody = ParamsManager.composeParams("mtop.shop.store.getShopDetailV5Index",  params);
        addSubscribe(mApiService.getShopDetailBaseInfo(paramsBody)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShopDetailBaseInfoResponse>())
                .subscribe(new BaseSubscriber<ShopDetailBaseInfoResponse>() {
                    @Override
                    public void onNext(ShopDetailBaseInfoResponse response) {
                        // A null response leaves the notice and the real-photo block as they were.
                        if (response == null) {
                            return;
                        }
                        // The notice is passed on even when null, but the real-photo block is
                        // shown only when present.
                        mView.showShopTip(response.getNotice());
                        ShopDetailBaseInfoResponse.ShopReal shopLAPic = response.getShopLAPic();
                        if (shopLAPic != null) {
                            mView.showShopRealPic(shopLAPic);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the base error handling runs, and the view is not told of the
                        // failure.
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getHomeAds() {
        // Ads come through AdvManager rather than ApiService, so this stream has no flatMap
        // through HttpResultFunc.
        addSubscribe(AdvManager.getInstance().queryAdvList(2029)
                .compose(SchedulersCompat.<AdvResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<AdvResponse>() {
                    @Override
                    public void onNext(AdvResponse advResponse) {
                        // 返回为空时也通知界面，传入 null
                        if (advResponse != null) {
                            mView.showAds(advResponse.getItems());
                        } else {
                            mView.showAds(null);
                        }
                    }
                }));
    }

    @Override
    public void getMainProduct(final boolean refresh, String shopId) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("sortType", 0);
        params.put("onlyMainProd", 1);
        // Example: with mPageNo 3, load-more asks for pageNo 4. Refresh asks for 1, and mPageNo
        // does not change until a non-empty reply arrives.
        params.put("pageNo", refresh ? 1 : (mPageNo + 1));
        params.put("pageSize", 20);
        Map<String, Object> paramsBody = ParamsManager.composeParams("mtop.search.app.product.inshop.buyer.search",  params);
        addSubscribe(mApiService.getMainProductInShopDetail(paramsBody)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<MainProductResponse>())
                .subscribe(new BaseSubscriber<MainProductResponse>() {
                    @Override
                    public void onNext(final MainProductResponse response) {
                        // Only a non-null, non-empty product list changes mPageNo. An empty page
                        // leaves it as it is, so a repeated load-more would ask for the same page
                        // again.
                        if (response != null && response.getProducts() != null && response.getProducts().size() > 0) {
                            List<MainProductResponse.MainProduct> products = response.getProducts();
                            if (refresh) {
                                // Set rather than incremented, because a refresh restarts paging
                                // and pageNo 1 was the page just requested.
                                mPageNo = 1;
                                mView.replaceData(products);
                            } else {
                                mPageNo += 1;
                                mView.addData(products);
                            }
                            mView.showMainProductContent();
                            // More items are assumed when a full page of 20 arrived: 20 products
                            // keep loading on, while 13 turn it off and show the footer. A final
                            // page of exactly 20 therefore needs one more empty load-more to end
                            // paging.
                            if(products.size() >= 20) {
                                mView.setShopDetailHomeHasMoreItems(true);
                            } else {
                                mView.setShopDetailHomeHasMoreItems(false);
                                mView.showRecyclerViewFoot();
                            }
                        } else if (refresh) {
                            // An empty first page shows the section's empty state instead of a
                            // footer.
                            mView.showMainProductEmpty();
                        }else{
                            // An empty load-more page ends paging and shows the footer, and the
                            // shown list stays as it is.
                            mView.setShopDetailHomeHasMoreItems(false);
                            mView.showRecyclerViewFoot();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Ends the section's refresh indicator after a stream that finished
                        // without error. onError ends it itself, because onCompleted does not
                        // follow an error.
                        super.onCompleted();
                        mView.onShopDetailHomeRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError is not called here. A failed refresh switches the section
                        // to its empty state; a failed load-more keeps the shown list.
                        mView.onShopDetailHomeRefreshComplete();
                        if (refresh) {
                            mView.showMainProductEmpty();
                        }
                    }
                }));
    }

    @Override
    public void getInShopLiveInfo(String shopId) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        Map<String, Object> yesLiveParams = ParamsManager.composeParams("mtop.live.app.buyer.inshop.live.info", params);
        addSubscribe(mApiService.getInShopLiveInfo(yesLiveParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<MyProductLiveStatus>())
                .subscribe(new BaseSubscriber<MyProductLiveStatus>() {
                    @Override
                    public void onNext(MyProductLiveStatus myProductLiveStatus) {
                        // A null status leaves the live area unchanged.
                        if (myProductLiveStatus != null) {
                            mView.showInShopLiveInfo(myProductLiveStatus);
                        }
                    }

                    // super.onError is skipped too, so a failed lookup shows nothing at all.
                    @Override
                    public void onError(Throwable e) {
                        // do nothing
                    }
                }));
    }

    @Override
    public void getStartTipSet(String liveId, int startTipStatus) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        // startTipStatus is sent as given, and the presenter does not check its value.
        params.put("startTipStatus", startTipStatus);
        Map<String, Object> yesLiveParams = ParamsManager.composeParams("mtop.live.app.buyer.starttip.set", params);
        addSubscribe(mApiService.getStartTipSet(yesLiveParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The reply body is not read, and any emitted value counts as success.
                        mView.showStartTipSet();
                    }

                    // Errors are dropped without base handling, so showStartTipSet is simply not
                    // called.
                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

}
