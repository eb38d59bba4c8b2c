/*
 * Presenter that fetches one page of a shop's Trans evaluations per call. It splits each response
 * into the summary given to showTransEvaluateInfo and the rows given to the list view. Paging
 * state lives in mPageNo, which is taken from the page number in the response itself, so refresh
 * and load-more calls for one list must go through the same instance.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.app.main.model.response.ShopDetailEvaluaTransResponse;
import cn.sylarel.merchants.lib.base.BasePresenter;
import cn.sylarel.merchants.lib.base.http.BaseSubscriber;
import cn.sylarel.merchants.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.lib.base.http.HttpResultFunc;
import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.http.SchedulersCompat;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("app.main")
public class ShopDetailFragmentEvaluateTransPresenter extends BasePresenter<ShopDetailFragmentEvaluateTransContract.View> implements ShopDetailFragmentEvaluateTransContract.Presenter {

    /**
     * Page number the server returned last. Load-more asks for mPageNo + 1, and refresh always
     * asks for 1.
     */
    private int mPageNo = 1;
    private ApiService mApiService;

    public ShopDetailFragmentEvaluateTransPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getEvaluateTrans(final boolean refresh, String shopId) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        // Example: after a response with pageNo 4, load-more sends pageNo 5.
        params.put("pageNo", refresh ? 1 : (mPageNo + 1));
        params.put("pageSize", 10);
        Map<String, Object> requestBody = ParamsManager.composeParams("mtop.deal.seller.getProdListInfoApiService", params, "2.0");
        addSubscribe(mApiService.getEvaluateTransInShopDetail(requestBody)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShopDetailEvaluaTransResponse>())
                .subscribe(new BaseSubscriber<ShopDetailEvaluaTransResponse>() {
                    @Override
                    public void onNext(final ShopDetailEvaluaTransResponse response) {
                        if (response == null) {
                            return;
                        }
                        // The summary is passed on every non-null response, before the list, for
                        // both refresh and load-more.
                        mView.showTransEvaluateInfo(response.getEvalInfo());
                        List<ShopDetailEvaluaTransResponse.Evaluations> products = response.getEvaluations();
                        // On refresh, an empty or null list keeps the current rows. On load-more,
                        // the list is appended as returned.
                        if (refresh) {
                            if (products != null && products.size() != 0) {
                                mView.replaceData(products);
                            }
                        } else {
                            mView.addData(products);
                        }
                        // The cast narrows the server's page number to int for the next request.
                        mPageNo = (int) response.getPageNo();
                        // Example: pageNo 2 of pages 5 keeps loading on, while pageNo 5 of 5 stops
                        // it and shows the footer.
                        if (response.getPageNo() < response.getPages()) {
                            mView.setHasMoreItems(true);
                        } else {
                            mView.setHasMoreItems(false);
                            mView.showRecyclerViewFoot();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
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
