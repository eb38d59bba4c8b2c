/*
 * Fetches the brand pavilion product list ten items per page and keeps the last loaded page number
 * in mPageNo. A refresh requests page 1, and a load-more requests mPageNo + 1. mPageNo only
 * changes after a non-empty result arrives, so an empty or failed load-more asks for the same page
 * again next time. After each result the view gets the rows, an empty state, or footer flags.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.BrandPavilionProductListResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class BrandPavilionProductListPresenter extends BasePresenter<BrandPavilionProductListContact.View>
        implements BrandPavilionProductListContact.Presenter {
    private ApiService mApiService;
    /**
     * Number of the last page shown; it starts at 1, so the first load-more asks for page 2.
     */
    private int mPageNo = 1;

    public BrandPavilionProductListPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getBrandPavilionProds(final boolean isRefresh, String requestId, int parentCatId, int secondCatId) {
        Map<String, Object> params = new HashMap<>();
        params.put("requestId", requestId);
        params.put("catId", parentCatId);
        params.put("tabPosition", secondCatId);
        if (isRefresh) {
            params.put("pageNo", 1);
        } else {
            params.put("pageNo", (mPageNo + 1));
        }
        params.put("pageSize", 10);
        Map<String, Object> map = ParamsManager.composeParams("mtop.search.app.product.brand.get", params);
        addSubscribe(mApiService.getBrandPavilionProds(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<BrandPavilionProductListResponse>())
                .subscribe(new BaseSubscriber<BrandPavilionProductListResponse>() {
                    @Override
                    public void onNext(BrandPavilionProductListResponse respons) {
                        // A null response, a null list and zero products all take this branch, and
                        // mPageNo is left unchanged.
                        if (respons == null || respons.getProducts() == null || respons.getProducts().size() <= 0) {
                            if (!isRefresh) {
                                mView.showRecyclerViewFoot(true, false);
                            } else {
                                mView.showEmpty();
                                mView.showRecyclerViewFoot(true, true);
                            }
                            return;
                        }
                        if (isRefresh) {
                            mPageNo = 1;
                            mView.showBrandPavilionProds(isRefresh, respons);
                        } else {
                            // Example: after a refresh mPageNo is 1, the next load-more requests
                            // page 2, and on success this sets mPageNo to 2.
                            mPageNo++;
                            mView.showBrandPavilionProds(isRefresh, respons);
                        }
                        // Compared with the page size of 10 sent above, so the two numbers must
                        // change together; a full page of 10 gives a second flag of true, and a
                        // shorter page gives false.
                        if (respons.getProducts().size() >= 10) {
                            mView.showRecyclerViewFoot(true, true);
                        } else {
                            mView.showRecyclerViewFoot(true, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showFactoryDirectSupplyProdsFail();
                    }
                }));
    }
}
