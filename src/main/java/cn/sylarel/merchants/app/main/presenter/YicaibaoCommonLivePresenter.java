/*
 * Loads a paged list of buyer live items and a banner ad list, and sets a start tip for one live
 * item. Each is an RxJava call pushed through the IO scheduler transform and passed to
 * addSubscribe. mPageNo counts the pages already shown. A refresh asks for page 1 and resets the
 * count on success. A load-more asks for mPageNo + 1 and advances the count only when a response
 * arrives, so a failed load-more leaves it unchanged. Results and failures go back through mView.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.LiveListData;
import cn.sylarel.merchants.app.store.model.response.YicaibaoLiveStatus;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class YicaibaoCommonLivePresenter extends BasePresenter<YicaibaoCommonLiveContract.View> implements YicaibaoCommonLiveContract.Presenter {

    /**
     * Last page delivered; it starts at 1, so the first load-more asks for page 2.
     */
    private int mPageNo = 1;
    private int mPageSize = 20;
    private boolean mIsRefresh = false;
    private ApiService mApiService;

    public YicaibaoCommonLivePresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getAdvBannerResult() {
        // 2042 is passed as it stands to AdvManager.queryAdvList.
        addSubscribe(AdvManager.getInstance().queryAdvList(2042)
                .compose(SchedulersCompat.<AdvResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<AdvResponse>() {
                    @Override
                    public void onNext(AdvResponse advResponse) {
                        // A null response becomes a null list instead of being skipped, so the
                        // view still hears back.
                        if (advResponse != null) {
                            mView.showAdvBannerList(advResponse.getItems());
                        } else {
                            mView.showAdvBannerList(null);
                        }

                    }
                }));
    }

    @Override
    public void getBuyerLiveList(String requestId, String type, boolean isRefresh) {
        // onNext reads the local copy, so each response sees the flag of the call that made it.
        mIsRefresh = isRefresh;
        final boolean refresh = isRefresh;
        Map<String, Object> paramsMap = new HashMap<>();
        // On refresh the requestId is sent empty, so the caller's value only counts for load-more
        // requests.
        paramsMap.put("requestId", mIsRefresh? "" : requestId);
        paramsMap.put("type", type);
        // With mPageNo at 3, a load-more asks for page 4 and a refresh for page 1; the stored
        // number changes only in onNext.
        paramsMap.put("pageNo", mIsRefresh ? 1 : mPageNo + 1);
        paramsMap.put("pageSize", mPageSize);
        Map<String, Object> reqParams = ParamsManager.composeParams("mtop.live.app.buyer.live.list", paramsMap, "2.0");
        addSubscribe(mApiService.getBuyerLiveList(reqParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<LiveListData<YicaibaoLiveStatus>>())
                .subscribe(new BaseSubscriber<LiveListData<YicaibaoLiveStatus>>() {
                    @Override
                    public void onNext(LiveListData<YicaibaoLiveStatus> yicaibaoLiveStatusLiveListData) {
                        // Both branches pass the data on in the same way and differ only in how
                        // mPageNo moves.
                        if (refresh) {
                            mPageNo = 1;
                            mView.showBuyerLiveListSuccess(yicaibaoLiveStatusLiveListData, refresh);
                        } else {
                            mPageNo += 1;
                            mView.showBuyerLiveListSuccess(yicaibaoLiveStatusLiveListData, refresh);
                        }
                    }

                    // The shared error handling runs first, then the view is told the load failed;
                    // mPageNo is left as it was.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showBuyerLiveListFail();
                    }
                }));
    }

    @Override
    public void getStartTipSet(String liveId, int startTipStatus) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("liveId", liveId);
        paramsMap.put("startTipStatus", startTipStatus);
        // Uses the two-argument composeParams, with no version string, unlike the list request.
        Map<String, Object> reqParams = ParamsManager.composeParams("mtop.live.app.buyer.starttip.set", paramsMap);
        addSubscribe(mApiService.getStartTipSet(reqParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The response body is ignored; any successful result just triggers
                        // showStartTipSet.
                        mView.showStartTipSet();
                    }

                    // Only the shared handling runs on failure; the view gets no callback.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
