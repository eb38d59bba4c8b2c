/*
 * Loads general product search pages, filter conditions and a customer service account id, and
 * passes each result to mView. All three requests share one chain: composeParams builds the
 * parameter map, ApiService makes the call, the IO scheduler transform and HttpResultFunc are
 * applied, and addSubscribe registers the subscription. Between list calls the presenter keeps
 * mPageNo and requestId, so a load-more picks up at the next page with the last response id, and a
 * refresh goes back to page one with an empty id. Paging ends on a short page or on a full page
 * whose last product has type 1.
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
public class SearchResultProductPresenter extends BasePresenter<SearchResultProductContract.View> implements SearchResultProductContract.Presenter {

    /**
     * Set by each call. The callbacks use the flag of the call that made their request.
     */
    Boolean mIsRefresh = false;
    /**
     * Pages loaded since the last refresh. It resets to 1 on a non-empty refresh and grows by one
     * per non-empty load-more.
     */
    private int mPageNo = 1;
    /**
     * Response id of the newest non-empty page, which the next load-more sends back.
     */
    String requestId = "";

    /**
     * Assigned once in the constructor and used by every request method.
     */
    ApiService mApiService;

    public SearchResultProductPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getResultProductList(final boolean isRefresh, SearchProductRequest request) {
        mIsRefresh = isRefresh;
        if (isRefresh) {
            // The loading view appears for a refresh only, and a load-more leaves the list in
            // view.
            mView.showLoadingView();
        }
        // Example: with mPageNo at 2, a load-more asks for page 3. A refresh asks for page 1 and
        // clears the request id.
        int pageNo = mIsRefresh ? 1 : mPageNo + 1;
        request.setPageNo(pageNo);
        request.setRequestId(mIsRefresh ? "" : requestId);
        // Always 10, the same size onNext treats as a full page.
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
                            // Nothing found on a refresh shows the empty view. Nothing on a
                            // load-more shows the footer and keeps the existing items.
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
                                // Moves only when a load-more brings products, so a failed or
                                // empty load-more does not count.
                                mPageNo++;
                                // True only on multiples of five. Counting from a refresh at 1,
                                // the load-mores reach 2, 3, 4 and then 5, which sends true, and
                                // 10 sends true again.
                                mView.showOneKeyLoginDialog(mPageNo % 5 == 0);
                                mView.addData(response.getProducts());
                            }

                            // Updated only from a non-empty page, so the id always belongs to the
                            // last page shown.
                            requestId = response.getResponseId();
                            // Fewer than 10 products means the last page. For example, 4 products
                            // shows the footer and stops paging.
                            if (response.getProducts().size() >= 10) {
                                // With a full page, a last product of type 1 stops paging and
                                // shows the footer, and any other type allows another load. The
                                // page holds at least 10 items here, so the last index exists.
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

                        // A refresh and a load-more both end in the error view on failure.
                        mView.showErrorView();

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                        // Called only after the stream finishes without error, and it ends the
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
                        // A null filter result leaves the view as it is.
                        if (response != null) {
                            mView.showFilterConditionsResponse(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the base subscriber handles the error, and the view is not told.
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getSpecializedCustomService() {
        Map<String, Object> payloadMap = new HashMap<>();
        // Every call sends this same single-field payload, since the method has no parameters.
        payloadMap.put("scenes", 1);

        Map<String, Object> params = ParamsManager.composeParams("mtop.im.getSupportIMAccid", payloadMap);
        addSubscribe(mApiService.getSpecializedCustomerService(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<SpecializedCustomerServiceResponse>())
                .subscribe(new BaseSubscriber<SpecializedCustomerServiceResponse>() {

                    @Override
                    public void onNext(SpecializedCustomerServiceResponse response) {
                        if (response != null) {
                            // Forwards the response's account id to the view. A null response
                            // forwards nothing.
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
