/*
 * Backs the bill list screen. It pages through bills, deletes single bills, and reads or clears
 * the search history, all through ApiService calls that run on the IO schedulers. mPageNo records
 * the last page the server confirmed, so a refresh always asks for page 1 while a load-more asks
 * for the next page. A cleared history is fetched again at once, so the view shows what the server
 * now holds. Loading, deleting and clearing show a progress dialog that is dismissed on either
 * terminal event.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.Page;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.Bill;
import cn.sylarel.merchants.app.store.model.response.BillHistory;
import cn.sylarel.merchants.app.store.model.response.BillPageData;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BillListPresenter extends BasePresenter<BillListContract.View> implements BillListContract.Presenter {
    /**
     * This is the last page number the server reported, not the page requested; it changes only
     * when a load succeeds.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;
    private ApiService mApiService;

    public BillListPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void loadBillList(String searchWord, String payStatus, final boolean isRefresh) {
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("searchWord", searchWord);
        // Example: after the first load the server reports page 1, so a load-more asks for page 2,
        // and a refresh asks for page 1 again. If a load-more fails, mPageNo keeps its old value,
        // so retrying asks for the same page.
        params.put("pageNo", isRefresh ? 1 : mPageNo + 1);
        params.put("payStatus", payStatus);
        params.put("pageSize", mPageSize);
        Map<String, Object> map = ParamsManager.composeParams("mtop.bill.getBillSaleList", params);
        addSubscribe(mApiService.loadBillListInfo(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<BillPageData<Bill>>() {
                    @Override
                    public void onNext(BillPageData<Bill> data) {
                        // A null payload means the view receives no list, paging or remark update;
                        // only the onCompleted callbacks run.
                        if (data != null) {
                            // The renew prompt is updated only when the server includes a remark,
                            // so an earlier prompt state stays as it was otherwise.
                            if (data.getRemark() != null) {
                                mView.showRenewView(data.getRemark().isShow(), data.getRemark());
                            }
                            mView.showBillList(isRefresh, data.getList());
                            Page page = data.getPage();
                            // The page number is taken from the server, so the next load-more
                            // continues from whichever page the server says it served.
                            mPageNo = page.getCurrentPage();
                            // Example: currentPage 2 of totalPage 3 gives true, so more can load;
                            // 3 of 3 gives false.
                            mView.setHasMoreItems(page.getCurrentPage() < page.getTotalPage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                        // refreshComplete is called on both terminal paths, so the view's refresh
                        // indicator stops whether the load succeeds or fails.
                        mView.refreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                        // On failure the view is told to show an error, and its list and paging
                        // state are left untouched.
                        mView.showError();
                        mView.refreshComplete();
                    }
                }));
    }

    @Override
    public void deleteBill(String id, int position) {
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        Map<String, Object> map = ParamsManager.composeParams("mtop.bill.deleteBillSale", params);
        addSubscribe(mApiService.deleteBill(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The position is not sent to the server; it is handed back to the view
                        // unchanged, so the view knows which row was deleted.
                        mView.deleteBillSuccess(position);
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
    public void getSearchHistory() {
        // The history request sends no parameters of its own beyond what composeParams adds.
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> listMap = ParamsManager.composeParams("mtop.bill.getSearchWordsOpenBill", map);
        addSubscribe(mApiService.getSearchHistory(listMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<BillHistory>())
                .subscribe(new BaseSubscriber<BillHistory>() {
                    @Override
                    public void onNext(BillHistory history) {
                        mView.showHistory(history.getHistorySearchWords());
                    }
                }));
    }

    @Override
    public void clearHistory() {
        mView.showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> householdMap = ParamsManager.composeParams("mtop.bill.deleteSearchWordsOpenBill", map);
        addSubscribe(mApiService.flushSubscribe(householdMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // On success the history is reloaded from the server rather than cleared
                        // on the view side, so the list shows whatever the server now holds.
                        getSearchHistory();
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
