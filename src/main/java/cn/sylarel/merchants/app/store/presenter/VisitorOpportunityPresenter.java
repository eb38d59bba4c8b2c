/*
 * Pages enquiry opportunities for one buyer. setUid has to come before requestData, because mUid
 * is sent as buyerId, and an unset uid goes into the params as null. mPageNo holds the last page
 * received: a refresh requests 1 and resets it, while a load-more requests mPageNo + 1 and
 * increments it in onNext. Completion tells the view the refresh is done, and errors show the
 * error view.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.VisitorOpportunity;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class VisitorOpportunityPresenter extends BasePresenter<VisitorOpportunityContract.View> implements
        VisitorOpportunityContract.Presenter {

    private int mPageNo = 1;
    private int mPageSize = 20;
    private boolean mIsRefresh = false;
    /**
     * Set only through setUid and read on every request.
     */
    private String mUid;
    private ApiService mApiService;

    public VisitorOpportunityPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void setUid(String uid) {
        mUid = uid;
    }

    @Override
    public void requestData(final boolean isRefresh) {
        // The callback uses the argument, so overlapping requests each see their own flag.
        mIsRefresh = isRefresh;
        Map<String, Object> params = new HashMap<>();
        params.put("buyerId", mUid);
        // This endpoint takes pageNum, not pageNo. Example: with mPageNo at 3, a load-more
        // requests 4, while a refresh requests 1.
        params.put("pageNum", mIsRefresh ? 1 : mPageNo + 1);
        params.put("pageSize", mPageSize);
        Map<String, Object> newParams = ParamsManager.composeParams("mtop.order.enquiryOfBuyer.list", params);
        addSubscribe(mApiService.getVisitorOpportunityList(newParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<PageData<VisitorOpportunity>>())
                .subscribe(new BaseSubscriber<PageData<VisitorOpportunity>>() {
                    @Override
                    public void onNext(PageData<VisitorOpportunity> commonPageEntity) {
                        if (isRefresh) {
                            mPageNo = 1;
                            mView.replaceData(commonPageEntity.getList());
                            // Like the visitor list, a refresh also asks ShopManager to refresh
                            // its visitor and fans data.
                            ShopManager.getInstance().refreshVisitorAndFans();
                        } else {
                            mPageNo++;
                            mView.addData(commonPageEntity.getList());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // RxJava delivers onCompleted or onError, never both. On failure
                        // onRefreshComplete is not called here, and only showErrorView runs.
                        super.onCompleted();
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showErrorView();
                    }
                }));
    }
}
