/*
 * Pages a seller's order list into a list view and runs two actions on a single order: closing it,
 * and refunding then closing it. Paging state is mPageNo, the last page delivered to the view. The
 * list request asks for page 1 on refresh or mPageNo + 1 otherwise, and only a delivered result
 * moves mPageNo. Both order actions share one shape: open a progress dialog, send the composed
 * params, post a RefreshOrderInfoEvent on success, and close the dialog on completion or error.
 * The view declares no callbacks of its own, so that event is how these actions report success.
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
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoEvent;
import cn.sylarel.merchants.app.order.model.response.OrderInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class P2PSellerOrderListPresenter extends BasePresenter<P2PSellerOrderListContract.View> implements P2PSellerOrderListContract.Presenter {
    /**
     * Last page delivered to the view; it stays 1 until a response arrives.
     */
    private int mPageNo = 1;
    private int mPageSize = 20;
    /**
     * Written on every requestData call and read straight after to choose the pageNo.
     */
    private boolean mIsRefresh = false;

    private ApiService mApiService;

    public P2PSellerOrderListPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void requestData(final boolean isRefresh, String accid) {
        // onNext reads the mode captured here, so overlapping requests each keep their own.
        mIsRefresh = isRefresh;
        Map<String, Object> params = new HashMap<>();
        params.put("accid", accid);
        // The role type is read from the current account when the call is made.
        params.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        // Example: with mPageNo at 2, a load-more sends pageNo 3 and a refresh sends 1; pageSize
        // is 20 in both cases.
        params.put("pageNo", mIsRefresh ? 1 : mPageNo + 1);
        params.put("pageSize", mPageSize);
        Map<String, Object> map = ParamsManager.composeParams("mtop.im.om.order.list", params, "1.0");
        addSubscribe(mApiService.omOrderList(map).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<PageData<OrderInfo>>())
                .subscribe(new BaseSubscriber<PageData<OrderInfo>>() {
                    @Override
                    public void onNext(PageData<OrderInfo> data) {
                        // On refresh mPageNo returns to 1. On load-more it rises by one, so after
                        // page 3 loads the next load-more asks for page 4.
                        if (isRefresh) {
                            mPageNo = 1;
                            // A null payload still yields a list call: an empty replace on
                            // refresh, or an empty append on load-more.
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
                        // Example: currentPage 1 of totalPage 3 keeps paging on; 1 of 1 stops it.
                        // A missing payload or page block stops it too.
                        if (data != null && data.getPage() != null) {
                            mView.setHasMoreItems(data.getPage().getCurrentPage() < data.getPage().getTotalPage());
                        } else {
                            mView.setHasMoreItems(false);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The refresh indicator ends here on success; on failure the error view is
                        // shown instead.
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
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        // Closing sends the account's roleType with the order id and reason; refundAndCloseOrder
        // sends only the order id and reason.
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
                        // No view callback follows success; listeners of RefreshOrderInfoEvent are
                        // expected to reload.
                        EventBus.getDefault().post(new RefreshOrderInfoEvent());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The dialog opened at the start of closeOrder is closed here or in
                        // onError.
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
    public void refundAndCloseOrder(String bizOrderId, String reason) {
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("bizOrderId", bizOrderId);
        params.put("reason", reason);
        // Composed under the refund-and-close method name, but still sent through
        // ApiService.closeOrder like a plain close.
        Map<String, Object> map = ParamsManager.composeParams("mtop.deal.seller.refundAndClose", params);
        addSubscribe(mApiService.closeOrder(map)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Same success signal as closeOrder, so listeners cannot tell the two
                        // actions apart.
                        EventBus.getDefault().post(new RefreshOrderInfoEvent());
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
