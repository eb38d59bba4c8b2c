/*
 * Loads the inquiry list ten items at a time and keeps track of the last page loaded. A refresh
 * always asks for page 1; a load-more asks for the page after mPageNo. A successful response
 * updates mPageNo, hands the items to the view and sets the list footer. Errors switch the view to
 * its failure state.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.InquiryList;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

/**
 * 询盘列表
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ForeignTradeInquiriesListPresenter extends BasePresenter<ForeignTradeInquiriesListContract.View> implements ForeignTradeInquiriesListContract.Presenter {

    private ApiService mApiService;
    /**
     * Last page loaded successfully. It changes only when a response carries a non-null list, so a
     * failed load-more retries the same page number.
     */
    private int mPageNo = 1;

    public ForeignTradeInquiriesListPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getInquiryList(boolean isRefresh, String isBuyer, String read, String reply) {
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("isBuyer", isBuyer);
        params.put("read", read);
        params.put("reply", reply);
        // For example, after a refresh mPageNo is 1, so two load-mores ask for pages 2 and then 3.
        if (isRefresh) {
            params.put("pageNo", 1);
        } else {
            params.put("pageNo", mPageNo + 1);
        }
        params.put("pageSize", 10);
        Map<String, Object> paramsFromServer = ParamsManager.composeParams("mtop.order.inquiry.list.get", params);
        addSubscribe(mApiService.getInquiryList(paramsFromServer)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<InquiryList>() {
                    @Override
                    public void onNext(InquiryList data) {
                        // An empty but non-null list still takes this branch; it is shown as a
                        // page, not as the empty state.
                        if (data != null && data.getList() != null) {
                            if (isRefresh) {
                                mPageNo = 1;
                                mView.showInquiryList(isRefresh, data.getList());
                            } else {
                                mPageNo++;
                                mView.showInquiryList(isRefresh, data.getList());
                            }
                            // A full page of 10 suggests more may follow; a page of 7 turns off
                            // further loading.
                            if (data.getList().size() >= 10) {
                                mView.showRecyclerViewFoot(true, true);
                            } else {
                                mView.showRecyclerViewFoot(true, false);
                            }
                        } else {
                            // With no list, a load-more only closes the footer, while a refresh
                            // also shows the empty state.
                            if (!isRefresh) {
                                mView.showRecyclerViewFoot(true, false);
                            } else {
                                mView.showEmpty();
                                mView.showRecyclerViewFoot(true, false);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Runs after both refreshes and load-mores.
                        mView.onRefreshComplete();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError is not called, so the view's failure state is the only
                        // feedback, and onRefreshComplete is not reached.
                        mView.showInquiryListFail();
                        mView.dismissProgressDialog();
                    }
                }));
    }
}
