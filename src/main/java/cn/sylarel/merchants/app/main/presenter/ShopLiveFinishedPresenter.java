/*
 * Pages through a shop's live sessions twenty at a time and sets the start-tip status. Unlike the
 * evaluation loader, the page counter moves only after a load-more response arrives, so a failed
 * request leaves it unchanged and needs no rollback. A refresh replaces the view's list and resets
 * the counter to 1, and load-more appends. The two requests are independent and share only the
 * ApiService and the view.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.LivePageData;
import cn.sylarel.merchants.app.store.model.response.MyProductLiveStatus;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopLiveFinishedPresenter extends BasePresenter<ShopLiveFinishedContract.View>
        implements ShopLiveFinishedContract.Presenter {

    private int mPageNo = 1;
    /**
     * Sent as pageSize with every list request.
     */
    private int mPageSize = 20;
    /**
     * Set from the latest call. onNext reads its own call's argument, so overlapping calls each
     * apply their response the way they asked.
     */
    private boolean mIsRefresh = false;
    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getInShopLiveList(final boolean isRefresh, String shopId, int liveStatus) {
        mIsRefresh = isRefresh;
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("liveStatus", liveStatus);
        // The page asked for is mPageNo + 1, and the counter is not changed here: with mPageNo at
        // 2, load-more asks for page 3, and mPageNo becomes 3 only in onNext.
        params.put("pageNo", mIsRefresh ? 1 : (mPageNo + 1));
        params.put("pageSize", mPageSize);
        Map<String, Object> postParams = ParamsManager.composeParams("mtop.live.app.buyer.inshop.live.list", params);
        addSubscribe(mApiService.getInShopLiveList(postParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<LivePageData<MyProductLiveStatus>>())
                .subscribe(new BaseSubscriber<LivePageData<MyProductLiveStatus>>() {
                    @Override
                    public void onNext(LivePageData<MyProductLiveStatus> livePageData) {
                        // A refresh resets the counter to 1 to match the page it asked for. A
                        // load-more records the page it has just received.
                        if (isRefresh) {
                            mPageNo = 1;
                            mView.replaceData(livePageData.getLiveList());
                        } else {
                            ++mPageNo;
                            mView.addData(livePageData.getLiveList());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // This runs only on success, since RxJava ends a stream with onCompleted
                        // or onError. Failures show the error view instead.
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showErrorView();
                    }
                }));
    }

    @Override
    public void getStartTipSet(String shopId, int startTipStatus) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("startTipStatus", startTipStatus);
        Map<String, Object> postParams = ParamsManager.composeParams("mtop.live.app.buyer.starttip.set", params);
        addSubscribe(mApiService.getStartTipSet(postParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Any successful payload counts as confirmation, and its content is not
                        // read.
                        mView.showStartTipSet();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures go only to BaseSubscriber, and the view is not told.
                        super.onError(e);
                    }
                }));
    }
}
