/*
 * Loads industry products in pages for a view and keeps the paging state between calls.
 * getSourceProductList builds the request and subscribes to the ApiService call. On success it
 * either replaces or appends the view's data. mPageNo and requestId change only when a response
 * arrives, so a load-more relies on an earlier successful request for both values.
 */
package cn.sylarel.merchants.app.purchaser.presenter.belt;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.belt.BeltSourceProductResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class BeltProductFragmentPresenter extends BasePresenter<BeltProductFragmentContract.View>
        implements BeltProductFragmentContract.Presenter {

    /**
     * Last page that returned data. It starts at 1, is set back to 1 by a refresh response and
     * goes up by one for each successful load-more. A failed load-more therefore leaves it
     * unchanged, and the next try asks for the same page again.
     */
    private int mPageNo = 1;
    private final int mPageSize = 10;
    /**
     * Response id from the latest successful response, sent back only on load-more; it is null
     * until the first response arrives.
     */
    private String requestId;
    private ApiService mApiService;

    public BeltProductFragmentPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getSourceProductList(final boolean isRefresh, String industryUnique) {
        Map<String, Object> map = new HashMap<>();
        // A refresh leaves out requestId and asks for page 1. A load-more asks for mPageNo + 1
        // (page 3 after two pages) without changing mPageNo yet.
        if (!isRefresh) {
            map.put("requestId", requestId);
        }
        map.put("pageNo", isRefresh ? 1 : mPageNo + 1);
        map.put("pageSize", mPageSize);
        map.put("industryUnique", industryUnique);
        Map<String, Object> params = ParamsManager.composeParams("mtop.search.app.product.industry.search", map);
        Subscription subscription = mApiService.getSourceProductList(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<BeltSourceProductResponse>())
                .subscribe(new BaseSubscriber<BeltSourceProductResponse>() {

                    @Override
                    public void onNext(BeltSourceProductResponse search) {
                        // A null response on load-more updates nothing, so the page does not
                        // advance; on refresh the view shows its empty state instead.
                        if (search != null) {
                            requestId = search.getResponseId();
                            if (isRefresh) {
                                mPageNo = 1;
                                mView.replaceData(search.getProducts());
                            } else {
                                mPageNo++;
                                mView.addData(search.getProducts());
                            }
                        } else if (isRefresh) {
                            mView.showEmptyView();
                        }
                    }

                    // Runs for refresh and load-more alike, so onRefreshComplete is called after
                    // either kind of request.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, refresh or load-more, shows the error view, and mPageNo and
                        // requestId keep their previous values.
                        super.onError(e);
                        mView.showErrorView();
                    }
                });
        addSubscribe(subscription);
    }
}
