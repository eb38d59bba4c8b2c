/*
 * Loads a shop's evaluations ten at a time and hands each page to the view, replacing the list on
 * refresh or appending on load-more. One counter, mPageNo, holds the last page requested. It is
 * advanced before a load-more request goes out and rolled back if that request fails, so the next
 * attempt asks for the same page again. The request is built by ParamsManager, composed with
 * SchedulersCompat.applyIoSchedulers, unwrapped by HttpResultFunc and registered through
 * addSubscribe.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.app.main.model.response.ShopEvaluateResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopHomeEvaluatePresenter extends BasePresenter<ShopHomeEvaluateContract.View>
        implements ShopHomeEvaluateContract.Presenter {

    /**
     * Page last requested. It starts at 1, so the first load-more asks for page 2.
     */
    private int mPageNo = 1;
    private ApiService mApiService =
            HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getEvaluateTrans(final boolean isRefresh, String shopId, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        // The pre-increment keeps the sent number and the stored counter equal: with mPageNo at 3,
        // load-more sends 4 and leaves mPageNo at 4. A refresh sends 1 and leaves the counter
        // alone until onNext resets it.
        params.put("pageNo", isRefresh ? 1 : ++mPageNo);
        params.put("pageSize", 10);
        // type picks at most one filter: 1 sends level "1", 2 sends level "3" and 3 sends hasPic
        // "1". Any other value adds no filter.
        if (1 == type) {
            params.put("level", "1");
        } else if (2 == type) {
            params.put("level", "3");
        } else if (3 == type) {
            params.put("hasPic", "1");
        }
        // Unlike the other requests in this package, this one passes "3.0" as a third argument to
        // composeParams.
        Map<String, Object> postParams = ParamsManager.composeParams("mtop.deal.seller.getProdListInfoApiService", params, "3.0");
        addSubscribe(mApiService.getEvaluateTransInShopDetail(postParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShopEvaluateResponse>())
                .subscribe(new BaseSubscriber<ShopEvaluateResponse>() {
                    @Override
                    public void onNext(ShopEvaluateResponse shopEvaluateResponse) {
                        if (shopEvaluateResponse != null) {
                            List<ShopEvaluateResponse.Evaluations> list = shopEvaluateResponse.getList();
                            if (isRefresh) {
                                mPageNo = 1;
                                // An empty result still goes to replaceData, so a refresh clears
                                // the rows left from the previous list.
                                if (null == list || list.size() == 0) {
                                    mView.replaceData(new ArrayList());
                                } else {
                                    mView.replaceData(list);
                                }
                            } else {
                                if (null == list || list.size() == 0) {
                                    mView.addData(new ArrayList());
                                } else {
                                    mView.addData(list);
                                }
                            }
                            // The footer flag is true when the page is missing or shorter than the
                            // page size of 10: 7 items give true, 10 give false.
                            mView.showRecyclerViewFoot(null != list && list.size() >= 10 ? false : true);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // RxJava ends a stream with onCompleted or onError, not both, so
                        // onRefreshComplete runs here only when the request succeeds.
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoes the pre-increment, so a failed load-more of page 4 puts mPageNo
                        // back at 3 and the retry asks for page 4 again.
                        super.onError(e);
                        if (!isRefresh) {
                            mPageNo--;
                        }
                        mView.showErrorView();
                    }
                }));
    }
}
