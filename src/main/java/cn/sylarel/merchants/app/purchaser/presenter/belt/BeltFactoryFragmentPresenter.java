/*
 * Pages through a factory search for one industry: a refresh replaces the view's list and a
 * load-more appends to it. Two fields carry paging state between calls. requestId comes from the
 * last response and is sent on load-more. mPageNo is the last page loaded. Results go to IListView
 * methods, with onRefreshComplete on completion and showErrorView on failure.
 */
package cn.sylarel.merchants.app.purchaser.presenter.belt;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.belt.BeltStrengthFactoryResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class BeltFactoryFragmentPresenter extends BasePresenter<BeltFactoryFragmentContract.View> implements BeltFactoryFragmentContract.Presenter {
    private ApiService mApiService;
    /**
     * Set from each non-null response and sent only with load-more requests.
     */
    private String requestId;
    /**
     * Number of the last page delivered, advanced only when a load-more response arrives, so a
     * failed load-more asks for the same page again. Example: after a refresh it is 1; a load-more
     * asks for 2 and on success it becomes 2.
     */
    private int mPageNo = 1;
    private final int mPageSize = 10;

    public BeltFactoryFragmentPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getStrengthFactoryList(final boolean isRefresh, String industryUnique) {
        Map<String, Object> params = new HashMap<>();
        // A refresh leaves out requestId and requests page 1.
        if (!isRefresh) {
            params.put("requestId", requestId);
        }
        params.put("pageNo", isRefresh ? 1 : mPageNo + 1);
        params.put("pageSize", mPageSize);
        params.put("industryUnique", industryUnique);
        Map<String, Object> map = ParamsManager.composeParams("mtop.search.shop.industry.search", params);
        Observable<BeltStrengthFactoryResponse> observable = mApiService.getStrengthFactoryList(map)
                .compose(SchedulersCompat.<BeltStrengthFactoryResponse>applyIoSchedulers())
                .flatMap(new HttpResultFunc<BeltStrengthFactoryResponse>());
        addSubscribe(observable.subscribe(new BaseSubscriber<BeltStrengthFactoryResponse>() {
            @Override
            public void onNext(BeltStrengthFactoryResponse response) {
                if (response != null) {
                    // requestId is updated on both refresh and load-more.
                    requestId = response.getResponseId();
                    if (isRefresh) {
                        mPageNo = 1;
                        mView.replaceData(response.getShops());
                    } else {
                        mPageNo++;
                        mView.addData(response.getShops());
                    }
                } else {
                    // A null response on load-more changes nothing; on refresh it shows the empty
                    // view.
                    if (isRefresh) {
                        mView.showEmptyView();
                    }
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
                // Errors show the error view whether the call was a refresh or a load-more.
                mView.showErrorView();
            }
        }));
    }
}
