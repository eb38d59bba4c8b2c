/*
 * Loads a paged list of online customers into the view, either restarting at page one or fetching
 * the page after the last one loaded. Each call builds pageNo and pageSize, wraps them with
 * ParamsManager.composeParams under an operation name, sends them through ApiService, and unwraps
 * the reply with HttpResultFunc before the subscriber sees it. mPageNo holds the last page
 * delivered and changes only in onNext, so a failed load-more request leaves it as it was and the
 * next call asks for the same page again.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.CustomerList;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * the class is for
 * 在线客户列表
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class CustomerListPresenter extends BasePresenter<CustomerListContract.View>
    implements CustomerListContract.Presenter {

    /**
     * Last page shown in the view. It starts at 1, so a load-more call before any refresh asks for
     * page 2.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;
    private ApiService mApiService;

    public CustomerListPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getListData(final boolean isRefresh) {
        Map<String,Object> params = new HashMap<>();
        // A refresh always asks for page 1. Load-more asks for the next page: after page 3 has
        // been delivered, it sends pageNo 4.
        params.put("pageNo",isRefresh?1:mPageNo+1);
        params.put("pageSize",mPageSize);
        Map<String,Object> map = ParamsManager.composeParams("mtop.user.getOnlineCustomerList",
            params);
        Subscription subscription = mApiService.getOnlineCustomerList(map)
        .compose(SchedulersCompat.applyIoSchedulers())
        .flatMap(new HttpResultFunc<PageData<CustomerList>>())
        .subscribe(new BaseSubscriber<PageData<CustomerList>>(){
            @Override
            public void onNext(PageData<CustomerList> customerDataList) {
                // The flag of the getListData call that made this request.
                if (isRefresh){
                    // A refresh resets the counter and replaces the whole list instead of
                    // appending to it.
                    mPageNo = 1;
                    mView.replaceData(customerDataList.getList());
                }else{
                    // The counter advances only once the page has arrived, which keeps it equal to
                    // the last page actually added.
                    mPageNo = mPageNo + 1;
                    mView.addData(customerDataList.getList());
                }
                // Paging comes from the server: currentPage 2 of totalPage 3 gives true, and 3 of
                // 3 gives false, which stops further load-more calls.
                mView.setHasMoreItems(customerDataList.getPage().getCurrentPage() < customerDataList
                        .getPage().getTotalPage());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Runs after the base handling, so the view can end its refresh indicator once the
                // stream finishes.
                mView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the view switches to its error view, and mPageNo keeps its last good
                // value.
                mView.showErrorView();
            }
        });
        addSubscribe(subscription);
    }


}
