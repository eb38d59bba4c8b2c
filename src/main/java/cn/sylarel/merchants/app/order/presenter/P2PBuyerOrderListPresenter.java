/*
 * Pages a buyer's order list into a list view and runs two actions on a single order: closing it
 * and confirming receipt. mPageNo is the last page the view received: requestData asks for page 1
 * on refresh or mPageNo + 1 otherwise, and only onNext moves mPageNo, so a failed request leaves
 * it unchanged. Each request wraps its params through ParamsManager.composeParams with a method
 * name and registers the subscription with addSubscribe. Closing reports success through a view
 * callback, while confirming posts a RefreshOrderListEvent on the EventBus instead.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.merchants.app.order.http.ApiService;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderListEvent;
import cn.sylarel.merchants.app.order.model.response.OrderInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class P2PBuyerOrderListPresenter extends BasePresenter<P2PBuyerOrderListContract.View> implements P2PBuyerOrderListContract.Presenter {
    /**
     * Starts at 1, so a load-more made before any refresh asks for page 2.
     */
    private int mPageNo = 1;
    /**
     * Fixed page size sent with every list request.
     */
    private int mPageSize = 20;
    /**
     * Holds the value of the latest requestData call; each response uses the value of its own
     * request to replace or append.
     */
    private boolean mIsRefresh = false;

    private ApiService mApiService;

    public P2PBuyerOrderListPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void requestData(final boolean isRefresh, String accid) {
        mIsRefresh = isRefresh;
        Map<String, Object> params = new HashMap<>();
        params.put("accid", accid);
        // roleType comes from the current account type at the moment of the call, not from a
        // stored value.
        params.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        // Example: after pages 1 to 3 have loaded, mPageNo is 3, so a load-more sends pageNo 4. A
        // refresh sends 1 whatever mPageNo holds.
        params.put("pageNo", mIsRefresh ? 1 : mPageNo + 1);
        params.put("pageSize", mPageSize);
        Map<String, Object> map = ParamsManager.composeParams("mtop.im.om.order.list", params, "1.0");
        addSubscribe(mApiService.omOrderList(map).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<PageData<OrderInfo>>())
                .subscribe(new BaseSubscriber<PageData<OrderInfo>>() {
                    @Override
                    public void onNext(PageData<OrderInfo> data) {
                        // A refresh resets mPageNo to 1 to match the page just fetched. A
                        // load-more raises it by one, so the next load-more asks for the following
                        // page.
                        if (isRefresh) {
                            mPageNo = 1;
                            // A null payload becomes an empty list: on refresh the view is
                            // cleared, and on load-more nothing is appended.
                            if (data == null) {
                                mView.replaceData(new ArrayList<OrderInfo>());
                            } else {
                                mView.replaceData(data.getList());
                            }
                        } else {
                            mPageNo++;
                            if (data == null) {
                                mView.addData(new ArrayList<OrderInfo>());
                            } else {
                                mView.addData(data.getList());
                            }
                        }
                        // More items remain while the page's current number is below its total.
                        // currentPage 2 of totalPage 5 gives true; 5 of 5 gives false. A missing
                        // payload or page block also ends paging.
                        if (data != null && data.getPage() != null) {
                            mView.setHasMoreItems(data.getPage().getCurrentPage() < data.getPage().getTotalPage());
                        } else {
                            mView.setHasMoreItems(false);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Completion ends the pull-to-refresh state; the error handler below shows
                        // the error view instead.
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
    public void closeOrder(String bizOrderId, String reason) {
        // The progress dialog opened here is closed in both onCompleted and onError below.
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        params.put("bizOrderId", bizOrderId);
        params.put("reason", reason);
        Map<String, Object> map = ParamsManager.composeParams("mtop.deal.common.closeOrder", params);
        addSubscribe(mApiService.closeOrder(map)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Success is reported through the view callback only; this method does not
                        // reload the list.
                        mView.closeOrderSuccess();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                }));
    }

    @Override
    public void ensureOrder(String bizOrderId) {
        // Same dialog handling as closeOrder: open here, close on completion or error.
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("bizOrderId", bizOrderId);
        Map<String, Object> map = ParamsManager.composeParams("mtop.deal.confirmReceipt", params);
        addSubscribe(mApiService.closeOrder(map)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Confirmation is announced as a RefreshOrderListEvent on the default
                        // EventBus rather than a view callback, so any registered subscriber can
                        // reload its list.
                        EventBus.getDefault().post(new RefreshOrderListEvent());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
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
