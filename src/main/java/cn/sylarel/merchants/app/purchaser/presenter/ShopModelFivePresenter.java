/*
 * Loads an advertising configuration and a paged product list for a shop page and passes each
 * result to the bound view. Each public method builds a request map, wraps it with
 * ParamsManager.composeParams under a named API method, runs the call on IO schedulers, unwraps it
 * with HttpResultFunc and registers the subscription through addSubscribe. Both methods call mView
 * with no null check, so a view must be attached before either is called. The product list shares
 * mPageNo across calls, and the page number advances only when a page with products arrives.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.ShopModelFiveResponse;
import cn.sylarel.merchants.app.purchaser.model.response.ShopRcmdListResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ShopModelFivePresenter extends BasePresenter<ShopModelFiveContract.View> implements ShopModelFiveContract.Presenter {

    private ApiService mApiService;
    /**
     * Last product page loaded with data; 0 means none yet, so a first load-more asks for page 1.
     */
    private int mPageNo = 0;

    public ShopModelFivePresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * Shows a progress dialog and requests the configuration for the given scenes, then shows the
     * data, an empty state or a failure.
     */
    @Override
    public void getShopModelFiveAdvList(String scenes) {
        // The dialog opens before the request and is closed in onCompleted or onError, which Rx
        // never both calls, so each outcome closes it once.
        mView.showProgressDialog();
        Map<String, Object> request = new HashMap<>();
        request.put("scenes", scenes);
        Map<String, Object> params = ParamsManager.composeParams("mtop.activity.rcmd.config.info", request);
        this.addSubscribe(mApiService.getShopModelGiveInfo(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShopModelFiveResponse>())
                .subscribe(new BaseSubscriber<ShopModelFiveResponse>() {
                    @Override
                    public void onNext(ShopModelFiveResponse shopModelFiveResponse) {
                        // A null response is shown as empty content, not as a failure.
                        if (shopModelFiveResponse == null) {
                            mView.showContentEmpty();
                        } else {
                            mView.showShopModelFiveAdvList(shopModelFiveResponse);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure is reported first, and the dialog is still dismissed here
                        // because onCompleted does not run after an error.
                        mView.showFail();
                        mView.dismissProgressDialog();
                    }
                }));
    }

    /**
     * Requests one page of ten recommended products: a refresh always asks for page 1, otherwise
     * the page after mPageNo. Example: after a refresh and one load-more mPageNo is 2, so the next
     * load-more asks for page 3.
     */
    @Override
    public void getShopModelFiveProductList(String scenes, final boolean isRefresh) {
        Map<String, Object> request = new HashMap<>();
        request.put("scenes", scenes);
        request.put("labelId", "");
        request.put("pageNo", isRefresh ? 1 : mPageNo + 1);
        request.put("pageSize", 10);
        Map<String, Object> params = ParamsManager.composeParams("mtop.activity.product.rcmd.list", request, "2.0");
        this.addSubscribe(mApiService.getProductRcmdList(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShopRcmdListResponse>())
                .subscribe(new BaseSubscriber<ShopRcmdListResponse>() {
                    @Override
                    public void onNext(ShopRcmdListResponse shopModelFiveProductResponse) {
                        // A missing or empty product list shows the empty state only on refresh;
                        // on load-more nothing changes, and mPageNo is kept, so the next load-more
                        // asks for the same page again.
                        if (shopModelFiveProductResponse == null || shopModelFiveProductResponse.getProducts() == null || shopModelFiveProductResponse.getProducts().size() <= 0) {
                            if (isRefresh) {
                                mView.showProductEmpty();
                            }
                        } else {
                            // mPageNo moves only here, after data arrives, so an empty or failed
                            // request does not skip a page.
                            mPageNo = isRefresh ? 1 : ++mPageNo;
                            mView.showShopModelFiveProductList(isRefresh, shopModelFiveProductResponse);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // refreshComplete is called on both completion and error so the view's
                        // refresh state ends either way.
                        mView.refreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showFail();
                        mView.refreshComplete();
                    }
                }));
    }
}
