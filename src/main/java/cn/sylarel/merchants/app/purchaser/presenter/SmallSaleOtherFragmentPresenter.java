/*
 * Loads a small-sale category screen: its services for the given secondCateId, and a paged list of
 * recommended products filtered by catId. Both requests use the same path as the home presenter's
 * requests: composeParams, an ApiService call, IO scheduling, HttpResultFunc unwrapping, then a
 * callback on mView. The page counter is the only state kept between calls.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleOtherServiceResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleRecomProductResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SmallSaleOtherFragmentPresenter extends BasePresenter<SmallSaleOtherFragmentContact.View> implements
        SmallSaleOtherFragmentContact.Presenter {
    /**
     * Holds the last page that returned products. It is not tied to catId, so a load-more for
     * another category still counts from this value unless a refresh with products has reset it to
     * 1.
     */
    private int mPageNo = 1;
    private ApiService mApiService;

    public SmallSaleOtherFragmentPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getOtherServices(String secondCateId) {
        Map<String, Object> params = new HashMap<>();
        params.put("secondCateId", secondCateId);
        Map<String, Object> paramsAll = ParamsManager.composeParams("mtop.shop.cp.getCpCateFrontInfos", params);
        addSubscribe(mApiService.requestSmallSaleOtherService(paramsAll)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<SmallSaleOtherServiceResponse>())
                .subscribe(new BaseSubscriber<SmallSaleOtherServiceResponse>() {
                    @Override
                    public void onNext(SmallSaleOtherServiceResponse smallSaleOtherServiceResponse) {
                        mView.showServices(smallSaleOtherServiceResponse);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs first, then the view switches to its error
                        // state.
                        super.onError(e);
                        mView.showErrorView();
                    }
                }));
    }

    @Override
    public void getOherRecomProduct(String catId, final boolean isRefresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("catId", catId);
        // Uses the same paging rule as the home list: pageNo 1 on refresh and mPageNo + 1
        // otherwise, with 10 per page matching the size check below.
        params.put("pageNo", isRefresh ? 1 : mPageNo + 1);
        params.put("pageSize", 10);
        Map<String, Object> paramsAll = ParamsManager.composeParams("mtop.search.cp.product.rcmdlist", params);
        addSubscribe(mApiService.requestSmallSaleRecomProduct(paramsAll)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<SmallSaleRecomProductResponse>())
                .subscribe(new BaseSubscriber<SmallSaleRecomProductResponse>() {
                    @Override
                    public void onNext(SmallSaleRecomProductResponse smallSaleRecomProductResponse) {
                        // The counter and the list change only for a non-empty product list. A
                        // page under 10 ends paging and shows the footer. An empty load-more does
                        // the same without changing mPageNo, and an empty refresh changes nothing.
                        if (smallSaleRecomProductResponse != null && smallSaleRecomProductResponse.getProducts() != null && smallSaleRecomProductResponse.getProducts().size() > 0) {
                            if (isRefresh) {
                                mPageNo = 1;
                                mView.replaceData(smallSaleRecomProductResponse.getProducts());
                            } else {
                                mPageNo++;
                                mView.addData(smallSaleRecomProductResponse.getProducts());
                            }

                            if (smallSaleRecomProductResponse.getProducts().size() >= 10) {
                                mView.setHasMoreItems(true);
                            } else {
                                mView.setHasMoreItems(false);
                                mView.showRecyclerViewFoot();
                            }
                        } else {
                            if (!isRefresh) {
                                mView.setHasMoreItems(false);
                                mView.showRecyclerViewFoot();
                            }
                        }
                    }

                    // Calls getRecomProductComplete before onRefreshComplete, the reverse of the
                    // home presenter's order. It also runs for empty results.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.getRecomProductComplete();
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the refresh indicator is stopped, with no base error
                        // handling and no completion callback.
                        mView.onRefreshComplete();
                    }
                }));
    }
}
