/*
 * Loads the points record list page by page with a single counter that moves only after a page
 * arrives. Each call builds the paging parameters and sends them through the ApiService. On a
 * refresh, onNext resets the counter and replaces the view's data; on load-more it advances the
 * counter and appends. After either case it tells the view whether more pages remain.
 */
package cn.sylarel.merchants.app.purchaser.presenter.integral;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.integral.IntegralRecord;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class IntegralRecordPresenter extends BasePresenter<IntegralRecordContract.View> implements IntegralRecordContract.Presenter {
    /**
     * The last page loaded successfully; load-more asks for the page after it.
     */
    private int mPageNo = 1;
    /**
     * Records are fetched 20 per page, larger than the 9 used by the points center.
     */
    private final int mPageSize = 20;
    private ApiService mApiService;

    public IntegralRecordPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getIntegralRecords(final boolean isRefresh) {
        Map<String, Object> map = new HashMap<>();
        // Example: with mPageNo at 2, load-more asks for page 3, and a refresh always asks for
        // page 1.
        map.put("pageNo", isRefresh ? 1 : mPageNo + 1);
        map.put("pageSize", mPageSize);
        Map<String, Object> params = ParamsManager.composeParams("mtop.buyer.points.flow", map);
        Subscription subscription = mApiService.getIntegralRecords(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<PageData<IntegralRecord>>())
                .subscribe(new BaseSubscriber<PageData<IntegralRecord>>() {

                    @Override
                    public void onNext(PageData<IntegralRecord> integralRecordPageData) {
                        if (isRefresh) {
                            // The counter is reset only once refresh data has arrived, so a failed
                            // refresh keeps the old position.
                            mPageNo = 1;
                            mView.replaceData(integralRecordPageData.getList());
                        } else {
                            // The counter moves only here, so a failed load-more leaves it
                            // unchanged and a retry asks for the same page.
                            mPageNo++;
                            mView.addData(integralRecordPageData.getList());
                        }
                        // More items remain while the current page is below the total. Page 3 of 3
                        // gives false.
                        mView.setHasMoreItems(integralRecordPageData.getPage().getCurrentPage() < integralRecordPageData.getPage().getTotalPage());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Runs after both refresh and load-more finish, so the loading state is
                        // always cleared.
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the view is also told to show its error view, after
                        // BaseSubscriber's handling.
                        mView.showErrorView();
                    }
                });
        addSubscribe(subscription);
    }
}
