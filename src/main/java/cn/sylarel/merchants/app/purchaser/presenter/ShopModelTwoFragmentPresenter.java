/*
 * Loads a paged list of shops for a scene and label and drives a list view through replace,
 * append, empty, error and has-more states. Each call asks for a page of 10 through
 * ParamsManager.composeParams and the API service on IO schedulers, and updates mPageNo only when
 * a page with shops arrives. A page with fewer than 10 shops is taken as the last one.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.ShopModelTwoFragmentResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ShopModelTwoFragmentPresenter extends BasePresenter<ShopModelTwoFragmentContract.View> implements ShopModelTwoFragmentContract.Presenter {

    /**
     * Last loaded page number. Starting at 1 means a load-more before any refresh asks for page 2,
     * so the first page is expected to come from a refresh.
     */
    private int mPageNo = 1;
    private ApiService mApiService;

    public ShopModelTwoFragmentPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * Example: a refresh returning 10 shops sets mPageNo to 1 and allows more items; the next
     * load-more asks for page 2, and if it returns 4 shops, mPageNo becomes 2, the 4 are appended,
     * has-more is turned off and the footer is shown.
     */
    @Override
    public void getFragmentContent(String scenes, String labelId, final boolean isRefresh) {
        Map<String, Object> request = new HashMap<>();
        request.put("scenes", scenes);
        request.put("labelId", labelId);
        request.put("pageNo", isRefresh ? 1 : mPageNo + 1);
        request.put("pageSize", 10);
        Map<String, Object> params = ParamsManager.composeParams("mtop.activity.shop.rcmd.list", request, "2.0");
        this.addSubscribe(mApiService.getShopModelTwoFragmentData(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShopModelTwoFragmentResponse>())
                .subscribe(new BaseSubscriber<ShopModelTwoFragmentResponse>() {
                    @Override
                    public void onNext(ShopModelTwoFragmentResponse shopModelTwoFragmentResponse) {
                        // An empty refresh shows the empty view; an empty load-more keeps the
                        // existing items and ends paging.
                        if (shopModelTwoFragmentResponse == null || shopModelTwoFragmentResponse.getShops() == null || shopModelTwoFragmentResponse.getShops().size() <= 0) {
                            if (isRefresh) {
                                mView.showEmptyView();
                            } else {
                                mView.setHasMoreItems(false);
                                mView.showFoot();
                            }
                        } else {
                            if (isRefresh) {
                                mPageNo = 1;
                                mView.replaceData(shopModelTwoFragmentResponse.getShops());
                            } else {
                                mPageNo++;
                                mView.addData(shopModelTwoFragmentResponse.getShops());
                            }
                            // A full page of exactly 10 may still be the last; the next load-more
                            // then comes back empty and the branch above ends paging.
                            if (shopModelTwoFragmentResponse.getShops().size() >= 10) {
                                mView.setHasMoreItems(true);
                            } else {
                                mView.setHasMoreItems(false);
                                mView.showFoot();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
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
