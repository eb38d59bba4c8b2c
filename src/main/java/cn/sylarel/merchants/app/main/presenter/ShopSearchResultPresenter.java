/*
 * Searches a shop's products by keyword and sort type and feeds the results page by page into a
 * list view. Requests use a page size of 10 and an mPageNo counter that moves only when a
 * non-empty page arrives, so a failed or empty load-more does not skip pages. Each response
 * decides whether more pages are offered or the empty view is shown, and completion closes the
 * refresh indicator.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.app.main.model.ShopInProduct;
import cn.sylarel.merchants.app.main.model.response.ShopInProductResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopSearchResultPresenter extends BasePresenter<ShopSearchResultContract.View>
        implements ShopSearchResultContract.Presenter {
    /**
     * Index of the last page shown; a load-more requests mPageNo + 1.
     */
    private int mPageNo = 1;

    private ApiService mApiService;

    public ShopSearchResultPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getShopInProductList(String shopId, String key, int sort, boolean isRefresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("keyword", key);
        params.put("sortType", sort);
        params.put("pageNo", isRefresh ? 1 : mPageNo + 1);
        // This page size of 10 must match the threshold in the hasMore check below, since a full
        // page is what signals that another may exist.
        params.put("pageSize", 10);
        params = ParamsManager.composeParams("mtop.search.getSellerProducts4Buyer", params);
        Subscription subscription = mApiService.getShopInProductList(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShopInProductResponse>())
                .subscribe(new BaseSubscriber<ShopInProductResponse>() {
                    @Override
                    public void onNext(ShopInProductResponse shopInProductResponse) {
                        if (shopInProductResponse != null && shopInProductResponse.getList() != null
                                && shopInProductResponse.getList().size() > 0) {
                            List<ShopInProduct> shopInProducts = shopInProductResponse.getList();
                            // isRefresh is the parameter of this call, read inside the anonymous
                            // subscriber as an effectively final value.
                            if (isRefresh) {
                                mPageNo = 1;
                                mView.replaceData(shopInProducts);
                            } else {
                                mPageNo++;
                                mView.addData(shopInProducts);
                            }
                            // Example: 10 items gives true and the list offers another load; 7
                            // items gives false. A page of exactly 10 followed by an empty page
                            // ends through the else branch below.
                            boolean hasMore = (shopInProducts.size() >= 10)
                                    ? true
                                    : false;
                            mView.setHasMoreItems(hasMore);
                        } else {
                            // A refresh with no items shows the empty view; a load-more with no
                            // items only stops further loading and keeps the list as it is.
                            if (isRefresh) {
                                mView.showEmptyView();
                            } else {
                                mView.setHasMoreItems(false);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Reached only on success, after onNext, because RxJava calls onError
                        // instead of onCompleted on failure.
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showErrorView();
                    }
                });
        addSubscribe(subscription);
    }
}
