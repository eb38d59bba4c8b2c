/*
 * Builds paged order-list queries for a seller screen and runs close and refund-and-close actions,
 * reporting each outcome to the view. Filter fields set through the setters are read only when
 * requestData builds its parameter map, so they must be set before the request they should affect.
 * Every request goes through the ApiService instance and is registered with addSubscribe. List
 * responses go to replaceData or addData along with a more-items flag, while both close actions
 * post a RefreshOrderInfoEvent on a result and dismiss the progress dialog on completion or error.
 * mPageNo is the only state carried from one list response to the next.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.merchants.app.order.http.ApiService;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoEvent;
import cn.sylarel.merchants.app.order.model.response.BuyeOrderPageData;
import cn.sylarel.merchants.app.order.model.response.OrderInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class SellerOrderListPresenter extends BasePresenter<SellerOrderListContract.View> implements SellerOrderListContract.Presenter {
    /**
     * Fetched once in the constructor and shared by the list request and both close actions.
     */
    private ApiService mApiService;
    /**
     * A status of 0 leaves the status key out; 2, 3, 4 and 5 each switch on extra filters,
     * described on the fields below.
     */
    private int mStatus;  // 订单列表所属状态
    /**
     * Last page loaded. A load-more asks for mPageNo + 1, and the counter only moves when a
     * response arrives, so a failed load-more asks for the same page again.
     */
    private int mPageNo = 1;
    /**
     * Fixed at 10 with no setter, so every list request asks for ten rows.
     */
    private int mPageSize = 10;
    private boolean mIsRefresh = false;
    /**
     * Sent as is, -1 included, whenever the status is 2, 3 or 5.
     */
    private int timeSort = -1;
    /**
     * -1 means no overdue filter; only read when the status is 3.
     */
    private int overdue = -1;
    /**
     * Only sent when the status is 4.
     */
    private int processType = -2; // 物流状态,为了区别物流状态的默认值

    public SellerOrderListPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * Passing -2 restores the unset state, in which the key is left out; any other value, -1 and 0
     * included, is sent for status 4.
     */
    public void setProcessType(int processType) {
        this.processType = processType;
    }

    /**
     * Changing the status resets neither the page counter nor the filters; call requestData with
     * true afterwards so paging restarts at page 1.
     */
    public void setStatus(int status) {
        mStatus = status;
    }

    public void setTimeSort(int timeSort) {
        this.timeSort = timeSort;
    }

    public void setOverdue(int overdue) {
        this.overdue = overdue;
    }

    @Override
    public void requestData(final boolean isRefresh) {
        // Stored before the map is built so the page choice below reads this call's mode.
        mIsRefresh = isRefresh;
        Map<String, Object> params = new HashMap<>();
        params.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        // Status 0 sends no status key at all.
        if (mStatus != 0) {
            params.put("status", mStatus);
        }
        if (mStatus == 4) {
            // -2 is the unset marker, so a processType of -1 or 0 still reaches the server.
            if (processType != -2) {
                params.put("processType", processType);
            }
        }
        // Example: with mPageNo 3, a load-more asks for page 4 and a refresh asks for page 1; the
        // counter itself moves only in onNext.
        params.put("pageNo", mIsRefresh ? 1 : mPageNo + 1);
        params.put("pageSize", mPageSize);
        params.put("queryType", -1);
        if (mStatus == 2 || mStatus == 3 || mStatus == 5) {
            params.put("timeSort", timeSort);
        }

        if (mStatus == 3) {
            // Values 0 and 1 go to both keys unchanged; 2 sends overdue 0 with theOverdue 1, and 3
            // sends the reverse. Any other value sends neither key.
            if (overdue != -1) {
                if (overdue == 0) {
                    params.put("overdue", overdue);
                    params.put("theOverdue", overdue);
                } else if (overdue == 1) {
                    params.put("overdue", overdue);
                    params.put("theOverdue", overdue);
                } else if (overdue == 2) {
                    params.put("overdue", 0);
                    params.put("theOverdue", 1);
                } else if (overdue == 3) {
                    params.put("overdue", 1);
                    params.put("theOverdue", 0);
                }
            }
        }

        // The filter map goes to ParamsManager with the list API name and version 6.0, and its
        // result is what the service receives.
        Map<String, Object> queryParams = ParamsManager.composeParams("mtop.deal.common.orderList", params, "6.0");

        // The subscription is kept through addSubscribe; the response passes through
        // HttpResultFunc before onNext sees it.
        addSubscribe(mApiService
                .queryOrderList(queryParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<BuyeOrderPageData<OrderInfo>>())
                .subscribe(new BaseSubscriber<BuyeOrderPageData<OrderInfo>>() {
                    @Override
                    public void onNext(BuyeOrderPageData<OrderInfo> buyerOrderPage) {
                        // Uses the mode of the requestData call that made this request.
                        if (isRefresh) {
                            // Reset to 1 so the next load-more asks for page 2, whatever page was
                            // reached before.
                            mPageNo = 1;
                            if (buyerOrderPage == null) {
                                // A null body still clears the shown list through an empty
                                // replacement instead of leaving the previous rows.
                                mView.replaceData(new ArrayList());
                            } else {
                                mView.replaceData(buyerOrderPage.getList());
                            }
                        } else {
                            // Example: from 1, a load-more asks for page 2 and, once it arrives,
                            // mPageNo becomes 2, so the next one asks for 3.
                            mPageNo++;
                            if (buyerOrderPage == null) {
                                mView.addData(new ArrayList());
                            } else {
                                mView.addData(buyerOrderPage.getList());
                            }
                        }
                        // A missing body or page info ends paging. Example: currentPage 3 of
                        // totalPage 3 gives false.
                        if (buyerOrderPage == null || buyerOrderPage.getPage() == null) {
                            mView.setHasMoreItems(false);
                        } else {
                            mView.setHasMoreItems(buyerOrderPage.getPage().getCurrentPage() < buyerOrderPage.getPage().getTotalPage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Only reached on success; on failure the error view is shown instead.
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
    public void closeOrder(String bizOrderId, String closeReason) {
        // Shown before the request; onCompleted and onError both dismiss it, so it closes whether
        // the call succeeds or fails.
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        params.put("bizOrderId", bizOrderId);
        params.put("reason", closeReason);
        Map<String, Object> queryParams = ParamsManager.composeParams("mtop.deal.common.closeOrder", params);
        Subscription subscription = mApiService
                .closeOrder(queryParams)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {

                    @Override
                    public void onNext(Object closeOrderResult) {
                        // The result body is ignored; listeners of the event are left to reload
                        // order data, and this presenter does not touch the list.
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
                });
        addSubscribe(subscription);
    }

    @Override
    public void refundAndCloseOrder(String orderId, String refundReason) {
        // Unlike closeOrder, no roleType is sent, and the request goes through the same closeOrder
        // service method under the refund-and-close API name.
        mView.showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("bizOrderId", orderId);
        map.put("reason", refundReason);

        Map<String, Object> params = ParamsManager.composeParams("mtop.deal.seller.refundAndClose", map);
        Subscription subscription = mApiService.closeOrder(params).flatMap(new HttpResultFunc<>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        EventBus.getDefault().post(new RefreshOrderInfoEvent());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.dismissProgressDialog();
                    }
                });
        addSubscribe(subscription);
    }
}
