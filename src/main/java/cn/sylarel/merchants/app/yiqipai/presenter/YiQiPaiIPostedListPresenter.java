/*
 * Pages through the user's sublease list, runs an operation on one entry and creates a
 * pinned-service order. The list paging keeps mPageNo between calls, so refresh and load-more
 * requests must go through the same presenter instance. An operation does not update the view
 * directly: it posts a YiQiPaiRefreshItemEvent on the default EventBus. Order creation ends by
 * dismissing the view's progress dialog whether it succeeds or fails.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.yiqipai.http.ApiService;
import cn.sylarel.merchants.app.yiqipai.model.event.YiQiPaiRefreshItemEvent;
import cn.sylarel.merchants.app.yiqipai.model.response.PinnedServiceOrder;
import cn.sylarel.merchants.app.yiqipai.model.result.MyListSubleaseResult;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiIPostedListPresenter extends BasePresenter<YiQiPaiIPostedListContract.View>
        implements YiQiPaiIPostedListContract.Presenter {
    /**
     * The last page that loaded with a non-empty list. It changes only in onNext, so a failed or
     * empty load-more asks for the same page again next time.
     */
    private int mPageNo = 1;
    /**
     * Sent as the page size and also used as the test for more pages: a page holding at least this
     * many items means more may follow.
     */
    private int mPageSize = 10;
    private ApiService mApiService = HttpClientManager.getInstance().
            getApiService(ApiService.class);


    @Override
    public void getMyListSublease(int type, boolean isRefresh) {
        Map<String, Object> dataParams = new HashMap<>();
        dataParams.put("type", type);
        // For example, after a refresh mPageNo is 1, so the next load-more sends pageNo 2. Only
        // when that page returns items does mPageNo become 2.
        dataParams.put("pageNo", isRefresh ? 1 : mPageNo + 1);
        dataParams.put("pageSize", mPageSize);
        Map<String, Object> params = ParamsManager.composeParams("mtop.auction.sublease.myList",dataParams);
        addSubscribe(mApiService.getMyListSublease(params)
        .compose(SchedulersCompat.<MyListSubleaseResult>applyIoSchedulers())
        .flatMap(new HttpResultFunc<MyListSubleaseResult>())
        .subscribe(new BaseSubscriber<MyListSubleaseResult>() {
            @Override
            public void onNext(MyListSubleaseResult response) {
                // A non-empty page either replaces the list (refresh, which resets mPageNo to 1)
                // or is appended (load-more, which moves mPageNo forward by one).
                if (response != null && response.list.size() > 0) {
                    if (isRefresh) {
                        mPageNo = 1;
                        mView.replaceData(response.list);
                    } else {
                        mPageNo++;
                        mView.addData(response.list);
                    }
                    // With mPageSize 10, a page of 10 items sets hasMore to true and a page of 7
                    // sets it to false. Both branches finish the refresh.
                    if (response.list.size() >= mPageSize) {
                        mView.setHasMoreItems(true);
                        mView.onRefreshComplete();
                    } else {
                        mView.setHasMoreItems(false);
                        mView.onRefreshComplete();
                    }
                } else {
                    // An empty load-more keeps the rows already shown and only stops further
                    // paging. An empty refresh clears the list and shows the empty view.
                    if (!isRefresh) {
                        mView.setHasMoreItems(false);
                        mView.onRefreshComplete();
                    } else {
                        mView.showEmptyView();
                        mView.replaceData(new ArrayList<>());
                        mView.setHasMoreItems(false);
                        mView.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any failure, on refresh or load-more, shows the empty view and ends the refresh.
                // super.onError is not called here, so the base subscriber's error handling is
                // skipped.
                mView.showEmptyView();
                mView.onRefreshComplete();
            }
        }));
    }

    @Override
    public void subleaseOperation(String id, int type) {
        Map<String, Object> dataParams = new HashMap<>();
        dataParams.put("type", type);
        dataParams.put("id", id);
        Map<String, Object> params = ParamsManager.composeParams("mtop.auction.sublease.operation",dataParams);
        addSubscribe(mApiService.subleaseOperation(params)
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The result value is ignored. Subscribers to YiQiPaiRefreshItemEvent on
                        // the default bus react to the change.
                        EventBus.getDefault().post(new YiQiPaiRefreshItemEvent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the base handling runs, and the view is not told about the failure.
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void createPinnedServiceOrder(String comboId, String extMap) {
        Map<String, Object> dataParams = new HashMap<>();
        dataParams.put("comboId", comboId);
        dataParams.put("extMap", extMap);
        // extMap is passed through as the string the caller supplies.
        Map<String, Object> params = ParamsManager.composeParams("mtop.buy.ssCreateOrder",dataParams);

        addSubscribe(mApiService.createPinnedServiceOrder(params)
                .compose(SchedulersCompat.<PinnedServiceOrder>applyIoSchedulers())
                .flatMap(new HttpResultFunc<PinnedServiceOrder>())
                .subscribe(new BaseSubscriber<PinnedServiceOrder>() {
                    @Override
                    public void onNext(PinnedServiceOrder order) {
                        // A null order shows nothing, and the dialog is still dismissed in
                        // onCompleted.
                        if (order != null) {
                            mView.showPinnedServiceSuccess(order);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Dismissed here and in onError, so the dialog closes whichever way the
                        // stream ends.
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                }));
    }

}
