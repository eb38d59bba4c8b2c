/*
 * Lists a shop's live broadcasts page by page and deletes single broadcasts, passing each result
 * to the bound view. Each method builds a parameter map and wraps it with
 * ParamsManager.composeParams under a named API method. The request then runs on the io
 * schedulers, HttpResultFunc unwraps the result, and addSubscribe registers the subscription.
 * Paging state lives in mPageNo, and only a successful list response changes it.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.LivePageData;
import cn.sylarel.merchants.app.store.model.response.MyLiveStatus;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class MyLiveFinishedPresenter extends BasePresenter<MyLiveFinishedContract.View> implements MyLiveFinishedContract.Presenter {

    /**
     * Page number of the last page loaded successfully. It starts at 1, a successful refresh
     * resets it to 1, and each successful load-more raises it by one. A failed load-more leaves it
     * unchanged, so a retry asks for the same page again.
     */
    private int mPageNo = 1;
    private int mPageSize = 20;
    private boolean mIsRefresh = false;
    private ApiService mApiService;

    public MyLiveFinishedPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getInShopLiveList(final boolean isRefresh, String liveStatus) {
        // onNext uses the argument, so each result is applied by the call that made it.
        mIsRefresh = isRefresh;
        Map<String, Object> params = new HashMap<>();
        params.put("liveStatus", liveStatus);
        // A refresh always asks for page 1; otherwise the request is for the page after mPageNo,
        // e.g. mPageNo 3 requests page 4.
        params.put("pageNo", mIsRefresh ? 1 : mPageNo + 1);
        params.put("pageSize", mPageSize);
        Map<String, Object> composeParams = ParamsManager.composeParams("mtop.live.app.seller.inshop.live.list", params);
        addSubscribe(mApiService.getMyLiveList(composeParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<LivePageData<MyLiveStatus>>())
                .subscribe(new BaseSubscriber<LivePageData<MyLiveStatus>>() {
                    @Override
                    public void onNext(LivePageData<MyLiveStatus> response) {
                        if (isRefresh) {
                            mPageNo = 1;
                            mView.replaceData(response.getLiveList());
                        } else {
                            // The counter only advances after data arrives, so it stays in step
                            // with the request: mPageNo + 1 was sent, and mPageNo + 1 is now
                            // stored.
                            mPageNo++;
                            mView.addData(response.getLiveList());
                        }
                    }

                    // Ends the refresh indicator only when the stream succeeds. After an error the
                    // Rx contract skips onCompleted, so only showErrorView runs.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mView.showErrorView();
                    }
                }));
    }

    @Override
    public void getLiveDelete(String liveId) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        Map<String, Object> composeParams = ParamsManager.composeParams("mtop.live.app.seller.live.delete", params);
        addSubscribe(mApiService.getLiveDelete(composeParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    // The delete response body is not read; reaching onNext is enough to report
                    // the deletion to the view.
                    @Override
                    public void onNext(Object response) {
                        mView.showLiveDelete();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mView.showErrorView();
                    }
                }));
    }

}
