/*
 * Fetches one page of factory direct-supply products and routes the outcome to the view. A refresh
 * always asks for page 1, while a load-more asks for the page after mPageNo. mPageNo is the only
 * state kept across calls, and it is advanced only after a non-empty page arrives. The request
 * runs on IO schedulers, HttpResultFunc unwraps the HttpResult, and the subscriber then picks the
 * list, empty, footer or failure callback.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.FactoryDirectSupplyProductListResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FactoryDirectSupplyProductListPresenter extends BasePresenter<FactoryDirectSupplyProductListContact.View>
        implements FactoryDirectSupplyProductListContact.Presenter {
    private ApiService mApiService;
    /**
     * Last page shown with products: it starts at 1, is reset to 1 on refresh and goes up by one
     * after each non-empty load-more.
     */
    private int mPageNo;


    public FactoryDirectSupplyProductListPresenter() {
        mPageNo = 1;
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getFactoryDirectSupplyProds(final boolean isRefresh, String requestId, int catId, int tabPosition) {
        Map<String, Object> params = new HashMap<>();
        params.put("requestId", requestId);
        params.put("catId", catId);
        params.put("tabPosition", tabPosition);
        // Example: after a refresh mPageNo is 1, so the next load-more sends 2. If that page
        // returns products, mPageNo becomes 2 and the following load-more sends 3. An empty or
        // failed load-more leaves mPageNo unchanged, so a retry sends the same page again.
        params.put("pageNo", isRefresh ? 1 : mPageNo + 1);
        params.put("pageSize", 10);

        Map<String, Object> reqParams = ParamsManager.composeParams("mtop.search.app.product.factory.get", params);

        Observable<HttpResult<FactoryDirectSupplyProductListResponse>> getFactoryDirectSupplyProds = mApiService.getFactoryDirectSupplyProds(reqParams);
        addSubscribe(getFactoryDirectSupplyProds
                .compose(SchedulersCompat.<HttpResult<FactoryDirectSupplyProductListResponse>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<FactoryDirectSupplyProductListResponse>())
                .subscribe(new BaseSubscriber<FactoryDirectSupplyProductListResponse>() {

                    @Override
                    public void onNext(FactoryDirectSupplyProductListResponse response) {
                        if (response != null && response.getProducts() != null && response.getProducts().size() > 0) {
                            if (isRefresh) {
                                mPageNo = 1;
                                mView.showFactoryDirectSupplyProds(isRefresh, response);
                            } else {
                                mPageNo++;
                                mView.showFactoryDirectSupplyProds(isRefresh, response);
                            }

                            // A full page of 10, the pageSize sent above, is taken to mean more
                            // may follow; fewer than 10 marks the last page.
                            if (response.getProducts().size() >= 10) {
                                mView.showRecyclerViewFoot(true, true);
                            } else {
                                mView.showRecyclerViewFoot(true, false);
                            }

                        } else {
                            // An empty load-more only closes the footer with no more data; an
                            // empty refresh shows the empty state instead.
                            if (!isRefresh) {
                                mView.showRecyclerViewFoot(true, false);
                            } else {
                                mView.showEmpty();
                                mView.showRecyclerViewFoot(true, true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the view is only notified, and mPageNo keeps its value.
                        mView.showFactoryDirectSupplyProdsFail();
                    }
                }));
    }

}
