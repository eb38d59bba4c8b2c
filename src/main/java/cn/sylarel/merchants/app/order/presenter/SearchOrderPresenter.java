/*
 * Builds request parameters for three order calls, sends each through ApiService and passes the
 * results to the view, with every subscription handed to addSubscribe from BasePresenter.
 * Searching keeps paging state in mPageNo: a pull refresh asks for page 1 and resets it, while
 * loading more asks for the next page and moves it forward only once that page arrives. Closing
 * and refund-and-closing share one flow: show a progress dialog, send the request, post a
 * RefreshOrderInfoEvent on success, and dismiss the dialog when the request completes or fails.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.model.response.Page;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.merchants.app.order.http.ApiService;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoEvent;
import cn.sylarel.merchants.app.order.model.response.OrderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SearchOrderPresenter extends BasePresenter<SearchOrderContract.View> implements SearchOrderContract.Presenter {

    /**
     * Number of the last page shown, starting at 1 so the first load-more asks for page 2; it
     * changes only in onNext, so a failed load-more leaves it alone and the next attempt asks for
     * the same page again.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;

    private ApiService mApiService;

    public SearchOrderPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void searchOrder(String orderSource,String search, final boolean isPullRefresh) {
        Map<String, Object> param = new HashMap<>();
        param.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        param.put("search", search);
        // For example, after pages 1 and 2 have loaded mPageNo is 2 and a load-more asks for page
        // 3, while a pull refresh always asks for page 1 whatever mPageNo holds.
        param.put("pageNo", isPullRefresh ? 1 : mPageNo + 1);
        param.put("pageSize", mPageSize);
        param.put("queryType", orderSource);
        // This call passes the extra version argument "6.0" to composeParams; the two close calls
        // below use the form without it.
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.deal.common.orderList", param, "6.0");

        addSubscribe(mApiService.searchOrder(paramsMap)
                .flatMap(new HttpResultFunc<>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<PageData<OrderInfo>>() {
                    @Override
                    public void onNext(PageData<OrderInfo> data) {
                        // A null body is shown as an empty list with paging turned off, whichever
                        // kind of request it answered.
                        if (data == null) {
                            mView.replaceData(new ArrayList<OrderInfo>());
                            mView.setHasMoreItems(false);
                        } else {
                            Page page = data.getPage();
                            if (isPullRefresh) {
                                // A refresh replaces the list and restarts paging, so the next
                                // load-more asks for page 2 again.
                                mPageNo = 1;
                                mView.replaceData(data.getList());
                            } else {
                                mPageNo++;
                                mView.addData(data.getList());
                            }
                            // More pages remain only while the current page is below the total, so
                            // page 2 of 3 gives true and page 3 of 3 gives false.
                            boolean hasMoreFlag = page.getCurrentPage() < page.getTotalPage();
                            mView.setHasMoreItems(hasMoreFlag);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The refresh indicator is ended here on completion, while the error path
                        // shows the error view instead.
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
        mView.showProgressDialog();
        Map<String, Object> param = new HashMap<>();
        param.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        param.put("bizOrderId", bizOrderId);
        param.put("reason", closeReason);
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.deal.common.closeOrder", param);

        addSubscribe(mApiService.closeOrder(paramsMap)
                .flatMap(new HttpResultFunc<>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        // The response body is not read; the event only tells subscribers on the
                        // default EventBus to reload order data.
                        EventBus.getDefault().post(new RefreshOrderInfoEvent());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The progress dialog opened in closeOrder is dismissed here on success
                        // and in onError on failure, so it is closed on either path.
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
    public void refundAndCloseOrder(String bizOrderId, String refundReason) {
        mView.showProgressDialog();
        Map<String, Object> param = new HashMap<>();
        param.put("bizOrderId", bizOrderId);
        param.put("reason", refundReason);
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.deal.seller.refundAndClose", param);

        // Uses the same service method as closeOrder; only the method name given to composeParams
        // selects the refund-and-close operation.
        addSubscribe(mApiService.closeOrder(paramsMap)
                .flatMap(new HttpResultFunc<>())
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
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                }));
    }
}
