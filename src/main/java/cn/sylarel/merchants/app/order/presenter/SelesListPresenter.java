/*
 * Loads a paged list of sales slips for the current account and closes or refund-closes orders
 * from that list. requestData picks the buyer or seller endpoint from the account type. It asks
 * for page one on refresh, or the page after mPageNo otherwise. Each response replaces or appends
 * items in the view, then sets the has-more flag and shows the footer. The close actions leave the
 * list as it is; on success they post a RefreshOrderInfoEvent. setStatus is meant to be called
 * before requestData, which reads the filter from the field.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.merchants.app.order.http.ApiService;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoEvent;
import cn.sylarel.merchants.app.order.model.response.SalesSlipData;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class SelesListPresenter extends BasePresenter<SelesListContract.View> implements SelesListContract.Presenter {
    /**
     * Created once in the constructor and shared by every request this presenter makes.
     */
    private ApiService mApiService;
    /**
     * Number of the last page that arrived. A refresh response sets it back to 1 and each
     * load-more response raises it by one, so the next load-more asks for mPageNo + 1. Example:
     * after a refresh it is 1, the next load-more requests page 2, and that response makes it 2.
     */
    private int mPageNo = 1;
    /**
     * Items asked for per page; nothing here changes it.
     */
    private int mPageSize = 20;
    /**
     * Status filter for the list; the default 0 means no status parameter is sent.
     */
    private int mStatus;
    /**
     * Kept as a field; each response is handled with the value captured when its own request was
     * made.
     */
    private boolean mIsRefresh = false;

    public SelesListPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * Read only inside requestData, so a new status takes effect from the next request. A
     * load-more without a refresh would keep paging from the old mPageNo.
     */
    public void setStatus(int status) {
        mStatus = status;
    }

    @Override
    public void requestData(final boolean isRefresh) {
        mIsRefresh = isRefresh;
        // Read once per request and captured by the subscriber, so the response is parsed for the
        // same role the request was sent for. PURCHASING uses the buyer endpoint and billList;
        // every other type uses the seller endpoint and vos.
        final AccountType roleType = AccountManager.getInstance().getCurrentAccountType();
        Map<String, Object> params = new HashMap<>();
        if (mStatus != 0) {
            params.put("status", mStatus);
        }
        // mPageNo is not changed here; only a successful response moves it, so a failed load-more
        // asks for the same page again next time.
        params.put("pageNo", mIsRefresh ? 1 : mPageNo + 1);
        params.put("pageSize", mPageSize);
        Map<String, Object> packetParams;
        Observable observable;
        if (roleType == AccountType.PURCHASING) {
            packetParams = ParamsManager.composeParams("mtop.bill.foreign.buyer.getBillSaleListForBuyer", params, "1.0");
            observable = mApiService.getBillSaleListForBuyer(packetParams);
        } else {
            packetParams = ParamsManager.composeParams("mtop.bill.foreign.seller.getBillSaleListForSeller", params, "1.0");
            observable = mApiService.getBillSaleListForSeller(packetParams);
        }
        // Runs the call on the IO schedulers from SchedulersCompat, lets HttpResultFunc unwrap the
        // body into SalesSlipData, and hands the subscription to addSubscribe in BasePresenter.
        addSubscribe(observable.compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<SalesSlipData>())
                .subscribe(new BaseSubscriber<SalesSlipData>() {
                    @Override
                    public void onNext(SalesSlipData salesSlipData) {
                        // A refresh replaces the whole list and resets the page counter; a
                        // load-more appends to it.
                        if (isRefresh) {
                            mPageNo = 1;
                            if (null == salesSlipData) {
                                mView.replaceData(new ArrayList<>());
                                // A null result clears the list, and only a SUPPLIER account also
                                // gets showEmptyDataw. A non-null result with an empty list is
                                // passed to replaceData and does not trigger the empty state.
                                if (roleType == AccountType.SUPPLIER) {
                                    mView.showEmptyDataw();
                                }

                            } else {
                                if (roleType == AccountType.PURCHASING) {
                                    mView.replaceData(salesSlipData.billList);
                                } else {
                                    mView.replaceData(salesSlipData.vos);
                                }
                            }
                        } else {
                            // The counter advances even when this page comes back null or empty.
                            mPageNo += 1;
                            if (null == salesSlipData) {
                                // Null or empty pages still call addData with an empty list, so
                                // the view hears back on every load-more response.
                                mView.addData(new ArrayList<>());
                            } else if (roleType == AccountType.PURCHASING) {
                                if (salesSlipData.billList != null && salesSlipData.billList.size() > 0) {
                                    mView.addData(salesSlipData.billList);
                                } else {
                                    mView.addData(new ArrayList<>());
                                }
                            } else {
                                if (salesSlipData.vos != null && salesSlipData.vos.size() > 0) {
                                    mView.addData(salesSlipData.vos);
                                } else {
                                    mView.addData(new ArrayList<>());
                                }
                            }
                        }
                        // more pages are assumed while the last page returned any item
                        if (roleType == AccountType.PURCHASING) {
                            // Example: a page of 5 items, fewer than the 20 asked for, still sets
                            // true; only the next request, returning nothing, sets false.
                            if (salesSlipData == null || salesSlipData.billList == null || salesSlipData.billList.size() < 1) {
                                mView.setHasMoreItems(false);
                            } else {
                                mView.setHasMoreItems(true);
                            }
                            // The footer is shown after every successful page, whatever the
                            // has-more value.
                            mView.showRecyclerViewFoot();
                        } else {
                            if (salesSlipData == null || salesSlipData.vos == null || salesSlipData.vos.size() < 1) {
                                mView.setHasMoreItems(false);
                            } else {
                                mView.setHasMoreItems(true);
                            }
                            mView.showRecyclerViewFoot();
                        }

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Ends both refresh and load-more. Under the Rx contract it is not reached
                        // after onError, where the error view is shown instead.
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showErrorView();
                    }
                }));
    }

    /**
     * Shows a progress dialog, sends the order number as saleOrderNo to the seller delete API, and
     * on success posts RefreshOrderInfoEvent. The list itself is not edited here.
     */
    @Override
    public void closeOrder(String orderNo, String reason) {
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("saleOrderNo", orderNo);
        Map<String, Object> packetParams = ParamsManager.composeParams("mtop.bill.foreign.seller.saleOrder.delete", params, "1.0");
        addSubscribe(mApiService.closeOrder(packetParams).flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        EventBus.getDefault().post(new RefreshOrderInfoEvent());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The dialog is dismissed on both completion and error, so it closes
                        // whichever way the call ends.
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                }));
    }

    /**
     * Same flow as closeOrder, but sends bizOrderId and reason under the refund-and-close API
     * name. The params are packed without an explicit version and sent through the closeOrder
     * method of ApiService.
     */
    @Override
    public void refundAndCloseOrder(String orderNo, String reason) {
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("bizOrderId", orderNo);
        params.put("reason", reason);
        Map<String, Object> packetParams = ParamsManager.composeParams("mtop.deal.seller.refundAndClose", params);
        addSubscribe(mApiService.closeOrder(packetParams).flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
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
