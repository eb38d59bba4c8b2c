/*
 * Loads coupon-linked product search pages and filter conditions over ApiService and pushes the
 * results into mView. Each request is built the same way: ParamsManager.composeParams builds the
 * parameter map, the call runs through the IO scheduler transform, HttpResultFunc unwraps it, and
 * addSubscribe keeps the subscription. The list method keeps the last loaded page and the server's
 * response id between calls. A load-more therefore continues the same search, while a refresh
 * starts again from page one with an empty id.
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
import cn.sylarel.merchants.app.purchaser.model.request.SearchCouponMapProductRequest;
import cn.sylarel.merchants.app.purchaser.model.response.FilterConditionsResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchProductResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SearchCouponMapProductPresenter extends BasePresenter<SearchCouponMapProductContract.View> implements SearchCouponMapProductContract.Presenter {

    /**
     * Set on every list call. The callbacks use the mode captured with their own call.
     */
    Boolean mIsRefresh = false;

    /**
     * Created in the constructor from HttpClientManager and shared by both request methods.
     */
    ApiService mApiService;
    /**
     * Last page that loaded. It only moves forward after a non-empty response, so a load-more that
     * fails asks for the same page again.
     */
    private int mPageNo = 1;
    /**
     * Response id of the last non-empty page. A load-more sends it back, and a refresh sends an
     * empty string instead.
     */
    String requestId = "";

    public SearchCouponMapProductPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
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
                        // A null result is dropped, so the view keeps whatever filters it already
                        // shows.
                        if (response != null) {
                            mView.showFilterConditionsResponse(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the base subscriber handling runs, so a filter failure puts no
                        // error state on the view.
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getCouponMapProductList(final boolean isRefresh, SearchCouponMapProductRequest request) {
        mIsRefresh = isRefresh;
        // Only a refresh shows the loading view, so a load-more keeps the current list on screen.
        if (isRefresh) {
            mView.showLoadingView();
        }
        // Example: after pages 1 and 2 have loaded, mPageNo is 2, so a load-more asks for page 3,
        // while a refresh always asks for page 1. pageNo is final so the callback can record the
        // page it actually received.
        final int pageNo = mIsRefresh ? 1 : mPageNo + 1;
        request.setPageNo(pageNo);
        request.setRequestId(mIsRefresh ? "" : requestId);
        // Fixed at 10, the same count onNext uses to decide whether more pages exist.
        request.setPageSize(10);

        Map<String, Object> params = ParamsManager.composeParams("mtop.marketing.coupon.product.search", request);

        addSubscribe(mApiService.getCouponMapProduct(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<SearchProductResponse>())
                .subscribe(new BaseSubscriber<SearchProductResponse>() {

                    @Override
                    public void onNext(SearchProductResponse response) {
                        if (response == null
                                || response.getProducts()  == null
                                || response.getProducts().size() == 0) {
                            // An empty load-more marks the end of the list.
                            if(isRefresh){
                                mView.showEmptyView();
                            } else {
                                mView.setHasMoreItems(false);
                            }
                        } else {
                            // The description is shown only when products came back, so an empty
                            // page leaves the old one.
                            mView.showDesc(response.getDescription());

                            if (isRefresh) {
                                mPageNo = 1;
                                mView.replaceData(response.getProducts());
                            } else {
                                mPageNo = pageNo;
                                mView.addData(response.getProducts());
                            }

                            // Saved only after a non-empty page, so an empty or failed response
                            // leaves the previous id for the next load-more.
                            requestId = response.getResponseId();
                            // A page of 10 or more products keeps paging open. For example, 7
                            // products turns further loading off.
                            mView.setHasMoreItems(response.getProducts().size() >= 10);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any failure, refresh or load-more, switches the view to its error state.
                        mView.showErrorView();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Under RxJava onCompleted follows a successful stream only, so after an
                        // error the refresh indicator is not stopped here.
                        mView.onRefreshComplete();
                    }
                }));
    }
}
