/*
 * Loads a shop's products into a paged list, ten per request, and tells the view whether more
 * pages may follow. A refresh asks for page 1; a load-more asks for the page after mPageNo.
 * mPageNo only changes once a non-empty page arrives, so an empty or failed load-more asks for the
 * same page number next time. An empty refresh shows the empty view and an error shows the error
 * view. Normal completion ends the refresh indicator.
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
import cn.sylarel.merchants.app.main.model.response.MainProductResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe: 店铺详情商品
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopDetailFragmentProductPresenter extends BasePresenter<ShopDetailFragmentProductContract.View> implements ShopDetailFragmentProductContract.Presenter {

    /**
     * Number of the last page shown. It starts at 1 and only changes in onNext, after a non-empty
     * page arrives.
     */
    private int mPageNo = 1;
    private ApiService mApiService;

    public ShopDetailFragmentProductPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getShopProduct(boolean isRefresh, String shopId, int sortType) {
        // Only a refresh shows the loading view; a load-more request goes out without it.
        if (isRefresh) {
            mView.showLoadingView();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("sortType", sortType);
        params.put("onlyMainProd", 0);
        // Example: after pages 1 and 2 have loaded, mPageNo is 2, so a load-more asks for page 3.
        // A refresh always asks for page 1, whatever mPageNo holds.
        params.put("pageNo", isRefresh ? 1 : mPageNo + 1);
        // This size must agree with the size >= 10 test in onNext, which treats a full page as a
        // sign that more may exist.
        params.put("pageSize", 10);
        Map<String, Object> map = ParamsManager.composeParams("mtop.search.app.product.inshop.buyer.search", params);

        // The request runs on the schedulers from applyIoSchedulers. HttpResultFunc turns the
        // wrapped result into a MainProductResponse, and the subscription is handed to
        // addSubscribe.
        addSubscribe(mApiService.getMainProductInShopDetail(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<MainProductResponse>())
                .subscribe(new BaseSubscriber<MainProductResponse>() {
                    @Override
                    public void onNext(MainProductResponse data) {
                        if (data != null && data.getProducts() != null && data.getProducts().size() > 0) {
                            List<ShopInProduct> list = data.getProducts();
                            // A refresh resets the counter and replaces the list; a load-more
                            // advances the counter by one and appends.
                            if (isRefresh) {
                                mPageNo = 1;
                                mView.replaceData(list);
                            } else {
                                mPageNo += 1;
                                mView.addData(list);
                            }
                            // A full page keeps paging on. Any shorter page ends it and shows the
                            // footer. If the total is an exact multiple of 10, the last page is
                            // full and the next load-more comes back empty, so the else branch
                            // below closes paging.
                            if (list.size() >= 10) {
                                mView.setHasMoreItems(true);
                            } else {
                                mView.setHasMoreItems(false);
                                mView.showRecyclerViewFoot();
                            }
                        } else {
                            // Nothing came back. On refresh the list counts as empty; on load-more
                            // it is the end of the data.
                            if (isRefresh) {
                                mView.showEmptyView();
                            } else {
                                mView.setHasMoreItems(false);
                                mView.showRecyclerViewFoot();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // This runs only on normal completion; the error path below shows the
                        // error view instead.
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showErrorView();
                    }
                }));
    }
}
