/*
 * Loads the user's quote list one page at a time for the "mtop.order.enquiry.myBid" endpoint and
 * feeds each page to the view. requestData does the network call off the main thread and unwraps
 * the Result wrapper with HttpResultFunc. It then either replaces the list or appends to it. The
 * stored page number is updated only from the server's reply, so the next load-more depends on the
 * last successful page.
 */
package cn.sylarel.merchants.app.opportunity.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.Page;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.merchants.app.opportunity.http.ApiService;
import cn.sylarel.merchants.app.opportunity.model.response.MyOpportunity;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class MyOpportunityPresenter extends BasePresenter<MyOpportunityContract.View> implements MyOpportunityContract.Presenter {

    private int mStatus;//报价状态
    /**
     * Last page number the server confirmed, starting at 1, and the base for the next load-more
     * request.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;
    private boolean mIsRefresh = false;

    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    public void setStatus(int status) {
        this.mStatus = status;
    }

    @Override
    public void requestData(final boolean isRefresh) {
        this.mIsRefresh = isRefresh;
        Map<String, Object> paramMap = new HashMap<>();
        // A refresh always asks for page 1, while a load-more asks for the page after the last
        // confirmed one; with mPageNo at 3, the request carries pn=4.
        paramMap.put("pn", isRefresh ? 1 : mPageNo + 1);
        paramMap.put("ps", mPageSize);
        Map<String, Object> params = ParamsManager.composeParams("mtop.order.enquiry.myBid", paramMap);
        addSubscribe(mApiService.queryMyOpportunity(params)
                .compose(SchedulersCompat.<Result<PageData<MyOpportunity>>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<PageData<MyOpportunity>>())
                .subscribe(new BaseSubscriber<PageData<MyOpportunity>>() {

                    @Override
                    public void onNext(PageData<MyOpportunity> data) {
                        // Reads the flag of the call this result answers.
                        if (isRefresh) {
                            mView.replaceData(data.getList());
                        } else {
                            mView.addData(data.getList());
                        }
                        Page page = data.getPage();
                        // Updated only here on success, so after a failed load-more the next
                        // attempt asks for the same page again.
                        mPageNo = page.getCurrentPage();
                        // More pages remain only while the current page is below the total; for
                        // example, page 2 of 2 gives false and page 1 of 3 gives true.
                        mView.setHasMoreItems(page.getCurrentPage() < page.getTotalPage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only the error view is shown here, because in RxJava 1 onError and
                        // onCompleted end the stream exclusively, so the refresh indicator is not
                        // stopped from onCompleted after an error.
                        mView.showErrorView();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onRefreshComplete();
                    }
                }));
    }
}
