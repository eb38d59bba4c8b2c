/*
 * Loads the paged order list for one status tab and runs the per-order actions shown in that list.
 * requestData computes which page to ask for from mPageNo and the refresh flag, then on success
 * either replaces or appends rows and sets whether more pages remain. Closing an order, confirming
 * receipt, reminding the seller and opening a chat each send one request, and most show a progress
 * dialog that both terminal callbacks dismiss. Confirming receipt does not touch the view's data
 * directly; it posts a RefreshOrderListEvent on the default EventBus so list screens reload.
 */
package cn.sylarel.merchants.app.order.presenter;

import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.model.response.ChatUser;
import cn.sylarel.merchants.app.order.http.ApiService;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderEvaluteEvent;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderListEvent;
import cn.sylarel.merchants.app.order.model.response.BuyeOrderPageData;
import cn.sylarel.merchants.app.order.model.response.OrderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BuyerOrderListPresenter extends BasePresenter<BuyerOrderListContract.View> implements BuyerOrderListContract.Presenter {

    private ApiService mApiService;
    /**
     * The last page applied to the view; it only changes inside onNext, so a failed request leaves
     * it as it was.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;
    /**
     * Decides the requested page in requestData, while the response handler reads the final
     * isRefresh parameter.
     */
    private boolean mIsRefresh = false;
    /**
     * The status filter for this list; -1 means all statuses. If setStatus is never called, it
     * stays 0 and 0 is sent as the filter.
     */
    private int mStatus;

    public BuyerOrderListPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * Call before the first requestData, because every later request reads the status.
     */
    public void setStatus(int status) {
        mStatus = status;
    }

    /**
     * @param isRefresh 刷新标志
     */
    @Override
    public void requestData(final boolean isRefresh) {
        // The response handler reads the mode captured here, so a second call made before the
        // first returns does not change how the first response is applied.
        mIsRefresh = isRefresh;
        Map<String, Object> params = new HashMap<>();
        params.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        // With -1 no status key is sent, so the server returns orders of every status.
        if (mStatus != -1) {
            params.put("status", mStatus);
        }
        // A refresh always asks for page 1; a load-more asks for the page after the last one
        // applied, e.g. mPageNo 2 requests page 3. Since mPageNo only advances on success, a
        // failed load-more retries the same page.
        int page = mIsRefresh ? 1 : mPageNo + 1;
        params.put("pageNo", page);
        params.put("pageSize", mPageSize);
        // queryType is always -1 for this list.
        params.put("queryType", -1);
        // Passes "6.0" as the third composeParams argument.
        Map<String, Object> newParams = ParamsManager.composeParams("mtop.deal.common.orderList", params, "6.0");
        addSubscribe(mApiService.queryOrderList(newParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<BuyeOrderPageData<OrderInfo>>())
                .subscribe(new BaseSubscriber<BuyeOrderPageData<OrderInfo>>() {
                    @Override
                    public void onNext(BuyeOrderPageData<OrderInfo> buyeOrderListModel) {
                        if (isRefresh) {
                            // The page counter is reset only once the refresh response arrives,
                            // not when the request is sent.
                            mPageNo = 1;
                            if (buyeOrderListModel == null) {
                                // A null body still replaces the rows with an empty list, so the
                                // previous page's orders do not stay on screen.
                                mView.replaceData(new ArrayList<OrderInfo>());
                            } else {
                                mView.replaceData(buyeOrderListModel.getList());
                            }
                            // Only on a refresh of status 6 with a non-empty tip is the tip posted
                            // as a RefreshOrderEvaluteEvent, so a load-more never re-posts it.
                            if (mStatus == 6 && buyeOrderListModel != null && !TextUtils.isEmpty(buyeOrderListModel.getShowTips())) {
                                EventBus.getDefault().post(new RefreshOrderEvaluteEvent(buyeOrderListModel.getShowTips()));
                            }
                        } else {
                            // Moves the counter to the page just requested, e.g. from 2 to 3, so
                            // the next load-more asks for page 4.
                            mPageNo++;
                            if (buyeOrderListModel == null) {
                                // Appending an empty list keeps the view's add path running even
                                // when the body is null.
                                mView.addData(new ArrayList<OrderInfo>());
                            } else {
                                mView.addData(buyeOrderListModel.getList());
                            }
                        }
                        if (buyeOrderListModel == null || buyeOrderListModel.getPage() == null) {
                            // Without page info the list cannot tell how many pages remain, so
                            // loading more is turned off.
                            mView.setHasMoreItems(false);
                        } else {
                            // More pages remain while currentPage is below totalPage: page 2 of 3
                            // keeps loading on, and page 3 of 3 turns it off.
                            mView.setHasMoreItems(buyeOrderListModel.getPage().getCurrentPage() < buyeOrderListModel.getPage().getTotalPage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Ends the view's refresh or load-more indicator once the page has been
                        // applied.
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Runs instead of onCompleted, so on failure the view gets the error view
                        // rather than onRefreshComplete.
                        mView.showErrorView();
                    }
                }));
    }

    @Override
    public void closeOrder(final String orderSN, String reason) {
        mView.showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        map.put("bizOrderId", orderSN);
        map.put("reason", reason);
        Map<String, Object> params = ParamsManager.composeParams("mtop.deal.common.closeOrder", map);
        addSubscribe(mApiService.closeOrder(params)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object shipment) {
                        // Only tells the view; the list is not reloaded here.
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
    public void ensureOrder(String orderId) {
        // The dialog stays up until onCompleted or onError runs.
        mView.showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("bizOrderId", orderId);
        // Confirms receipt; the response body is ignored, and success asks the lists to reload.
        Map<String, Object> params = ParamsManager.composeParams("mtop.deal.confirmReceipt", map);
        addSubscribe(mApiService.closeOrder(params)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object shipment) {
                        // Any screen subscribed on the default EventBus can reload on this event,
                        // including this list.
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

    @Override
    public void noticeSeller(String orderId) {
        mView.showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("bizOrderId", orderId);
        Map<String, Object> params = ParamsManager.composeParams("mtop.deal.buyer.noticeSeller", map);
        addSubscribe(mApiService.noticeSeller(params)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object obj) {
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
    public void getUserIM(String id) {
        mView.showProgressDialog();
        // A local service instance is used here in place of the mApiService field.
        ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        // The same id and type "4" pair that the order detail presenter sends to the IM lookup.
        paramsMap.put("type", "4");
        Map<String, Object> params = ParamsManager.composeParams("mtop.im.getChatUserIMInfo", paramsMap);
        addSubscribe(mApiService.getChatUserIM(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ChatUser>())
                .subscribe(new BaseSubscriber<ChatUser>() {
                    @Override
                    public void onNext(ChatUser chatUser) {
                        // The dialog is dismissed afterwards in onCompleted.
                        mView.gotoChat(chatUser);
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
