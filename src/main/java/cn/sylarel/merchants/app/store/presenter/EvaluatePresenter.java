/*
 * Loads one user's evaluations a page at a time. requestData sends the uid, page number and page
 * size under the "mtop.order.brd" API and subscribes to the unwrapped PageData. A refresh replaces
 * the view's list and sets mPageNo back to 1; a load-more appends to the list and advances mPageNo
 * by one. Completion ends the refresh indicator, and failure shows the error view.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.EvaluateEntity;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 商户评价presenter
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class EvaluatePresenter extends BasePresenter<EvaluateContract.View> implements EvaluateContract.Presenter {


    /**
     * This is the last page loaded successfully. It only moves in onNext, so a failed load-more
     * asks for the same page again.
     */
    private int mPageNo = 1;
    private int mPageSize = 20;
    /**
     * Written on every call but never read here; onNext uses the captured isRefresh parameter
     * instead, so overlapping requests each keep their own flag.
     */
    private boolean mIsRefresh = false;
    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void requestData(final boolean isRefresh, String uid) {
        mIsRefresh = isRefresh;
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("uid", uid);
        // A refresh asks for page 1; otherwise it asks for the next page. For example, mPageNo 2
        // sends pageNum 3.
        requestParams.put("pageNum", mIsRefresh ? 1 : mPageNo + 1);
        requestParams.put("pageSize", mPageSize);
        Map<String, Object> post = ParamsManager.composeParams("mtop.order.brd", requestParams);
        // The call runs on the schedulers from applyIoSchedulers, and HttpResultFunc turns the
        // HttpResult wrapper into the PageData that onNext receives.
        Observable<PageData<EvaluateEntity>> observable = mApiService.getEvaluate(post)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<PageData<EvaluateEntity>>());
        addSubscribe(observable.subscribe(new BaseSubscriber<PageData<EvaluateEntity>>() {

            @Override
            public void onNext(PageData<EvaluateEntity> entity) {
                // The flag of the requestData call that started this request.
                if (isRefresh) {
                    mPageNo = 1;
                    mView.replaceData(entity.getList());
                } else {
                    mPageNo++;
                    mView.addData(entity.getList());
                }
            }

            // Ends the refresh indicator after a successful refresh or load-more; the error path
            // calls showErrorView instead.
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
