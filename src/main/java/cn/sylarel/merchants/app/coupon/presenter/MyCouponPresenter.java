/*
 * Loads the user's coupon list one page at a time and pushes each page into the bound list view. A
 * refresh asks for page 1 and replaces the shown items. A load-more asks for the page after the
 * last one received and appends. The server's page info then updates the page counter and the
 * view's "has more" flag. Completion ends the refresh indicator, and an error switches the view to
 * its error state.
 */
package cn.sylarel.merchants.app.coupon.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.Page;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.merchants.app.coupon.http.ApiService;
import cn.sylarel.merchants.app.coupon.model.response.MyCouponInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("38d6368001c236ebcdd4da62dd86e481-classes")
public class MyCouponPresenter extends BasePresenter<MyCouponContract.View> implements MyCouponContract.Presenter {
    private ApiService mApiService;
    /**
     * Last page number the server confirmed. It starts at 1, so a load-more before any successful
     * response asks for page 2.
     */
    private int mPageNo = 1;

    public MyCouponPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getMyCoupon(final boolean isRefresh, String status) {

        Map<String, Object> data =  new HashMap<>();
        data.put("status",status);
        // mPageNo is only updated from the server's page info on success
        data.put("pageNo", isRefresh ? 1 : mPageNo + 1);
        // Fixed page size of 10 items per request.
        data.put("pageSize",10);
        // The API name string and the data map are combined into the parameters sent by
        // getMyCoupon.
        Map<String, Object> map = ParamsManager.composeParams("mtop.marketing.coupon.user.list",data);
        addSubscribe(mApiService.getMyCoupon(map)
                .flatMap(new HttpResultFunc<PageData<MyCouponInfoResponse>>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<PageData<MyCouponInfoResponse>>() {
                    @Override
                    public void onNext(PageData<MyCouponInfoResponse> myCouponInfoResponse) {
                        // isRefresh is captured from the call, so each response is applied the way
                        // its own request asked.
                        if(isRefresh){
                            mView.replaceData(myCouponInfoResponse.getList());
                        }
                        else{
                            mView.addData(myCouponInfoResponse.getList());
                        }
                        Page page = myCouponInfoResponse.getPage();
                        // Without page info, the counter and the "has more" flag stay as they
                        // were.
                        if (page != null) {
                            mPageNo = page.getCurrentPage();
                            // More pages remain only while the current page is below the total.
                            // For example, 3 < 5 is true, but 5 < 5 is false, which stops further
                            // loads.
                            mView.setHasMoreItems(page.getCurrentPage() < page.getTotalPage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Runs after a successful stream finishes, so the view's refresh indicator
                        // ends.
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // super.onError runs first, then the view shows its error state instead of
                        // the list.
                        mView.showErrorView();
                    }
                }));
    }
}
