/*
 * Presenter that loads a shop's Qiugou evaluation summary and its paged entry list through
 * ApiService and passes the results to the contract view. Each call builds a parameter map,
 * composes it into a request body with an API name and the version "2.0", and subscribes to the
 * stream made by SchedulersCompat. The two requests do not depend on each other. Only the list
 * request keeps state between refresh and load-more calls, which is the last page number in
 * mPageNo.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.app.main.model.response.ShopDetailEvaluaQiugouInfoResponse;
import cn.sylarel.merchants.app.main.model.response.ShopDetailEvaluaQiugouListResponse;
import cn.sylarel.merchants.lib.base.BasePresenter;
import cn.sylarel.merchants.lib.base.http.BaseSubscriber;
import cn.sylarel.merchants.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.lib.base.http.HttpResultFunc;
import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.lib.base.model.response.Page;
import cn.sylarel.merchants.lib.base.model.response.PageData;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("app.main")
public class ShopDetailFragmentEvaluateQiugouPresenter extends BasePresenter<ShopDetailFragmentEvaluateQiugouContract.View> implements ShopDetailFragmentEvaluateQiugouContract.Presenter {

    /**
     * Last page the server reported as loaded, so load-more requests mPageNo + 1. Starts at 1 and
     * is overwritten from page.getCurrentPage() on each response that carries a page.
     */
    private int mPageNo = 1;
    private ApiService mApiService;

    public ShopDetailFragmentEvaluateQiugouPresenter() {
        // One ApiService instance per presenter, taken from the HttpClientManager singleton,
        // serves both requests.
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getEvaluateQiugouInfo(String shopId) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        Map<String, Object> requestBody = ParamsManager.composeParams("mtop.order.srg", params, "2.0");
        addSubscribe(mApiService.getEvaluateQiugouInfoInShopDetail(requestBody)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShopDetailEvaluaQiugouInfoResponse>())
                .subscribe(new BaseSubscriber<ShopDetailEvaluaQiugouInfoResponse>() {
                    @Override
                    public void onNext(final ShopDetailEvaluaQiugouInfoResponse response) {
                        mView.showQiugouInfo(response);
                    }
                }));
    }

    @Override
    public void getEvaluateQiugouList(final boolean refresh, String shopId) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        // Example: after a response with currentPage 2, load-more sends pageNum 3. Refresh always
        // sends 1, whatever mPageNo holds. This request uses the key pageNum, not pageNo.
        params.put("pageNum", refresh ? 1 : (mPageNo + 1));
        params.put("pageSize", 10);
        Map<String, Object> requestBody = ParamsManager.composeParams("mtop.order.srd", params, "2.0");
        addSubscribe(mApiService.getEvaluateQiugouListInShopDetail(requestBody)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<PageData<ShopDetailEvaluaQiugouListResponse>>())
                .subscribe(new BaseSubscriber<PageData<ShopDetailEvaluaQiugouListResponse>>() {
                    @Override
                    public void onNext(final PageData<ShopDetailEvaluaQiugouListResponse> data) {
                        // A null payload ends handling here, so neither the list nor the paging
                        // flags change.
                        if (data == null) {
                            return;
                        }
                        List<ShopDetailEvaluaQiugouListResponse> products = data.getList();
                        // A null or empty list leaves the shown items as they are, but the paging
                        // below is still updated.
                        if (products != null && products.size() != 0) {
                            if (refresh) {
                                mView.replaceData(products);
                            } else {
                                mView.addData(products);
                            }
                        }
                        Page page = data.getPage();
                        if (page != null) {
                            // Stored before the comparison so the next load-more continues from
                            // the server's page, not from a local count.
                            mPageNo = page.getCurrentPage();
                            // Example: currentPage 1 of totalPage 3 keeps loading enabled, while
                            // currentPage 3 of 3 disables it and shows the footer.
                            if (page.getCurrentPage() < page.getTotalPage()) {
                                mView.setHasMoreItems(true);
                            } else {
                                mView.setHasMoreItems(false);
                                mView.showRecyclerViewFoot();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Runs only when the stream ends without error, because onError and
                        // onCompleted exclude each other in RxJava.
                        super.onCompleted();
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The base handling runs first, then the view switches to its error state.
                        mView.showErrorView();
                    }
                }));
    }
}
