/*
 * Loads pages of store search results for the view, and also fetches filter conditions and a
 * customer-service account id. Each request is built by ParamsManager.composeParams from a method
 * name and parameters, runs on the IO schedulers, is unwrapped by HttpResultFunc and is registered
 * through addSubscribe. The results go to mView, which comes from BasePresenter.
 * getResultStoreList keeps a page counter across calls. A refresh asks for page 1 and resets the
 * counter when shops arrive. A load-more asks for the page after the counter and advances it only
 * when a non-empty reply arrives.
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
import cn.sylarel.merchants.app.purchaser.model.request.SearchStoreRequest;
import cn.sylarel.merchants.app.purchaser.model.response.FilterConditionsResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SearchStoreResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SpecializedCustomerServiceResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SearchResultStorePresenter extends BasePresenter<SearchResultStoreContract.View> implements SearchResultStoreContract.Presenter {

    /**
     * Holds the mode of the latest request. The callbacks use the value passed in, so each
     * response is handled in the mode of the call that made it.
     */
    private Boolean mIsRefresh = false;
    /**
     * Number of the last page shown. It starts at 1, is set back to 1 by a refresh that returns
     * shops, and goes up by one for each non-empty load-more page. Example: after a refresh,
     * load-more requests page 2, and if page 2 returns shops the counter becomes 2.
     */
    private int mPageNo = 1;
    private ApiService mApiService;

    /**
     * One ApiService is taken from the HttpClientManager singleton and reused by all three
     * requests.
     */
    public SearchResultStorePresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getResultStoreList(final boolean isRefresh, SearchStoreRequest request) {
        mIsRefresh = isRefresh;
        // Only a refresh shows the full loading view. Load-more relies on the list footer instead.
        if (mIsRefresh) {
            mView.showLoadingView();
        }
        // The page counter itself only advances once a non-empty page arrives
        request.setPageNo(mIsRefresh ? 1 : mPageNo + 1);
        // This page size is paired with the check in onNext, where 10 or more shops means further
        // pages may exist.
        request.setPageSize(10);
        String methodName = "mtop.search.app.shop.general.search";
        Map<String, Object> params = ParamsManager.composeParams(methodName, request);
        addSubscribe(mApiService.getResultStore(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<SearchStoreResponse>())
                .subscribe(new BaseSubscriber<SearchStoreResponse>() {
                    @Override
                    public void onNext(SearchStoreResponse response) {
                        // A null or empty reply on refresh shows the empty view. On load-more it
                        // shows the footer instead. mPageNo is not advanced, so the next load-more
                        // asks for the same page again.
                        if (response == null || response.getShops() == null || response.getShops().isEmpty()) {
                            if (isRefresh) {
                                mView.showEmptyView();
                            } else {
                                mView.showRecyclerViewFoot();
                            }
                        } else {
                            if (isRefresh) {
                                // Resetting here makes the next load-more request page 2.
                                mPageNo = 1;
                                mView.replaceData(response.getShops());
                            } else {
                                mPageNo++;
                                // Passes true whenever the new counter is a multiple of 5.
                                // Example: when the counter goes from 4 to 5 it passes true, and
                                // when it goes from 5 to 6 it passes false.
                                mView.showOneKeyLoginDialog(mPageNo % 5 == 0);
                                mView.addData(response.getShops());
                            }
                            // A full page means more may follow. A shorter page ends the list.
                            // Example: 7 shops calls setHasMoreItems(false) and shows the footer.
                            if (response.getShops().size() >= 10) {
                                mView.setHasMoreItems(true);
                            } else {
                                mView.setHasMoreItems(false);
                                mView.showRecyclerViewFoot();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showErrorView();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Under the Rx contract, onCompleted does not follow onError. A failed
                        // request therefore reaches showErrorView but not onRefreshComplete.
                        mView.onRefreshComplete();
                    }
                }));
    }

    @Override
    public void getFilterConditions(FilterConditionsRequest request) {
        String methodName = "mtop.search.getFilterConditions";
        // Unlike the search call, this one passes the extra "3.0" argument to composeParams.
        Map<String, Object> params = ParamsManager.composeParams(methodName, request, "3.0");
        addSubscribe(mApiService.getFilterConditions(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<FilterConditionsResponse>())
                .subscribe(new BaseSubscriber<FilterConditionsResponse>() {
                    @Override
                    public void onNext(FilterConditionsResponse response) {
                        // A null reply is dropped, and errors reach only super.onError, so the
                        // view gets no callback in either case.
                        if (response != null) {
                            mView.showFilterConditionsResponse(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getSpecializedCustomService() {
        // The fixed scenes value 1 is the only request parameter sent.
        int scenes = 1;
        String method = "mtop.im.getSupportIMAccid";
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("scenes", scenes);
        Map<String, Object> params = ParamsManager.composeParams(method, requestParams);
        addSubscribe(mApiService.getSpecializedCustomerService(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<SpecializedCustomerServiceResponse>())
                .subscribe(new BaseSubscriber<SpecializedCustomerServiceResponse>() {
                    @Override
                    public void onNext(SpecializedCustomerServiceResponse response) {
                        if (response != null) {
                            // Only the accid field of the reply is passed on.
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
