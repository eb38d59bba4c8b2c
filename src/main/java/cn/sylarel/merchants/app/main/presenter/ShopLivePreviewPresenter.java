/*
 * Loads a shop's live sessions page by page through the shared ApiService into a list view, and
 * sends a start-tip setting for one live session. Each request builds a parameter map and composes
 * it with ParamsManager.composeParams under an operation name. It then runs on the
 * SchedulersCompat IO schedulers, is unwrapped by HttpResultFunc, and its Subscription goes to
 * addSubscribe. The page counter is shared state: a refresh asks for page 1, a load-more asks for
 * the counter plus one, and the counter moves only when a page arrives.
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

import rx.Subscription;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopLivePreviewPresenter extends BasePresenter<ShopLivePreviewContract.View>
        implements ShopLivePreviewContract.Presenter {
    /**
     * Last page loaded into the view; it starts at 1, so the first load-more asks for page 2.
     */
    private int mPageNo = 1;
    private int mPageSize = 20;
    /**
     * Latest isRefresh argument; only the pageNo choice reads it, while the callback uses its own
     * captured copy.
     */
    private boolean mIsRefresh = false;
    private ApiService mApiService;

    public ShopLivePreviewPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getInShopLiveList(boolean isRefresh, String shopId, int liveStatus) {
        mIsRefresh = isRefresh;
        // Captured per call so each response is handled with the flag of its own request, not with
        // whatever a later call left in mIsRefresh.
        final boolean refresh = isRefresh;
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("liveStatus", liveStatus);
        // Example: after two pages mPageNo is 2, so a load-more sends 3; a refresh sends 1
        // whatever the counter holds.
        params.put("pageNo", mIsRefresh ? 1 : mPageNo + 1);
        params.put("pageSize", mPageSize);
        params = ParamsManager.composeParams("mtop.live.app.buyer.inshop.live.list", params);
        Subscription subscription =
                mApiService.getInShopLiveList(params)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .flatMap(new HttpResultFunc<LivePageData<MyProductLiveStatus>>())
                        .subscribe(new BaseSubscriber<LivePageData<MyProductLiveStatus>>() {
                            @Override
                            public void onNext(LivePageData<MyProductLiveStatus> livePageData) {
                                // A refresh replaces the list and resets the counter; otherwise
                                // the page is appended. The counter only advances here, after data
                                // arrives, so a failed load-more leaves it unchanged and the next
                                // attempt asks for the same page again.
                                if (refresh) {
                                    mPageNo = 1;
                                    mView.replaceData(livePageData.getLiveList());
                                } else {
                                    mPageNo++;
                                    mView.addData(livePageData.getLiveList());
                                }
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                // Reached only on success, after onNext, because RxJava calls
                                // onError instead of onCompleted on failure; it lets the view end
                                // its refresh state.
                                mView.onRefreshComplete();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // On failure the page counter is untouched and the view switches
                                // to its error display.
                                mView.showErrorView();
                            }
                        });
        // Handed to the base presenter's addSubscribe, as every request in this class is.
        addSubscribe(subscription);
    }

    /**
     * Sends the start-tip status for one live session; the response body is ignored, any emitted
     * value triggers showStartTipSet, and failures reach only the base subscriber's onError.
     */
    @Override
    public void getStartTipSet(String liveId, int startTipStatus) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("startTipStatus", startTipStatus);
        params = ParamsManager.composeParams("mtop.live.app.buyer.starttip.set", params);
        Subscription subscription =
                mApiService.getStartTipSet(params)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .flatMap(new HttpResultFunc<Object>())
                        .subscribe(new BaseSubscriber<Object>() {
                            @Override
                            public void onNext(Object result) {
                                mView.showStartTipSet();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        });
        addSubscribe(subscription);
    }
}
