/*
 * Loads general product search pages, filter conditions and a customer service account id, and
 * hands each result to mView. Every request follows one chain: composeParams builds the parameter
 * map, the ApiService call runs on the IO scheduler transform, HttpResultFunc unwraps the result,
 * and addSubscribe keeps the subscription. The list method shares mPageNo and requestId across
 * calls, so a load-more continues from the last page and response id, while a refresh restarts at
 * page one with an empty id. Whether more pages remain depends on the page size and on the type of
 * the last product.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.request.FilterConditionsRequest;
import cn.sylarel.merchants.app.purchaser.model.request.SearchProductRequest;
import cn.sylarel.merchants.app.purchaser.model.response.FilterConditionsResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchProductResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SpecializedCustomerServiceResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SearchResultFactoryProductPresenter extends BasePresenter<SearchResultFactoryProductContract.View> implements SearchResultFactoryProductContract.Presenter {

    /**
     * Set by each call. The callbacks use the flag of the call that made their request.
     */
    Boolean mIsRefresh = false;
    /**
     * Built in the constructor and shared by all three request methods.
     */
    ApiService mApiService;
    /**
     * Number of pages loaded since the last refresh. A refresh sets it to 1, and each non-empty
     * load-more adds one.
     */
    private int mPageNo = 1;
    /**
     * Response id from the last non-empty page, sent back with the next load-more.
     */
    String requestId = "";

    public SearchResultFactoryProductPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getResultProductList(final boolean isRefresh, SearchProductRequest request) {
        mIsRefresh = isRefresh;
        if (isRefresh) {
            // Only a refresh shows the loading view, so a load-more keeps the list visible.
            mView.showLoadingView();
        }
        // Example: with mPageNo at 3, a load-more requests page 4, while a refresh requests page 1
        // and sends an empty request id.
        int pageNo = mIsRefresh ? 1 : mPageNo + 1;
        request.setPageNo(pageNo);
        request.setRequestId(mIsRefresh ? "" : requestId);
        // Fixed at 10, matching the full-page test in onNext.
        request.setPageSize(10);

        Map<String, Object> params = ParamsManager.composeParams("mtop.search.app.product.general.search", request, "2.0");

        addSubscribe(mApiService.getResultProduct(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<SearchProductResponse>())
                .subscribe(new BaseSubscriber<SearchProductResponse>() {

                    @Override
                    public void onNext(SearchProductResponse response) {
                        if (response == null
                                || response.getProducts() == null
                                || response.getProducts().size() <= 0) {
                            // An empty first page shows the empty view. An empty load-more shows
                            // the list footer instead and leaves the loaded items in place.
                            if (isRefresh) {
                                mView.showEmptyView();
                            } else {
                                mView.showRecyclerViewFoot();
                            }
                        } else {
                            if (isRefresh) {
                                mPageNo = 1;
                                mView.replaceData(response.getProducts());
                            } else {
                                // Counted only when products arrive, so a failed or empty
                                // load-more leaves the count unchanged.
                                mPageNo++;
                                // Passes true whenever the new count is a multiple of five. After
                                // a refresh, the fourth successful load-more raises mPageNo from 4
                                // to 5 and sends true, and the next four send false.
                                mView.showOneKeyLoginDialog(mPageNo % 5 == 0);
                                mView.addData(response.getProducts());
                            }

                            // Stored only on a non-empty page, so the next load-more continues
                            // from the newest response.
                            requestId = response.getResponseId();
                            // A page with fewer than 10 products ends paging and shows the footer.
                            // For example, 6 products stops further loads.
                            if (response.getProducts().size() >= 10) {
                                // On a full page the last product decides. Type 1 ends paging with
                                // the footer, and any other type leaves more pages open. The list
                                // is non-empty here, so get(size - 1) always finds an item.
                                boolean isExtendItem = response.getProducts().get(response.getProducts().size() - 1).getType() == 1;

                                if (isExtendItem) {
                                    mView.showRecyclerViewFoot();
                                    mView.setHasMoreItems(false);
                                } else {
                                    mView.setHasMoreItems(true);
                                }
                            } else {
                                mView.showRecyclerViewFoot();
                                mView.setHasMoreItems(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // A failure on either a refresh or a load-more switches the view to its
                        // error state.
                        mView.showErrorView();

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                        // Reached only when the stream completes without error, and it stops the
                        // refresh indicator.
                        mView.onRefreshComplete();
                    }
                }));
    }

    @Override
    public void getFilterConditions(FilterConditionsRequest request) {
        Map<String, Object> params = ParamsManager.composeParams("mtop.search.getFilterConditions", request, "3.0");
        addSubscribe(mApiService.getFilterConditions(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<FilterConditionsResponse>())
                .subscribe(new BaseSubscriber<FilterConditionsResponse>() {

                    @Override
                    public void onNext(FilterConditionsResponse response) {
                        // A null result is ignored, and the current filters stay on screen.
                        if (response != null) {
                            mView.showFilterConditionsResponse(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors get only the base subscriber handling, and no view method is
                        // called.
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getSpecializedCustomService() {
        Map<String, Object> payloadMap = new HashMap<>();
        // The payload is fixed and the method takes no arguments, so every call sends the same
        // request.
        payloadMap.put("scenes", 1);

        Map<String, Object> params = ParamsManager.composeParams("mtop.im.getSupportIMAccid", payloadMap);
        addSubscribe(mApiService.getSpecializedCustomerService(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<SpecializedCustomerServiceResponse>())
                .subscribe(new BaseSubscriber<SpecializedCustomerServiceResponse>() {

                    @Override
                    public void onNext(SpecializedCustomerServiceResponse response) {
                        if (response != null) {
                            // The response's account id reaches the view as accId. A null response
                            // calls nothing.
                            mView.showSpecializedCustomService(response.getAccid());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
