/*
 * Loads a product preview for a given product id through two independent requests, one for the
 * detail record and one for the description text, and forwards each result to the view. Both build
 * a map holding only prodId, wrap it with ParamsManager under their own API name, unwrap with
 * HttpResultFunc and register with addSubscribe. They differ in error handling: the detail request
 * turns a shop_closed API error into showShopLogout, while the description request reports nothing
 * on failure.
 */
package cn.sylarel.merchants.app.store.presenter;

import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ApiException;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.ProductDetailDescResponse;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.ProductPreviewResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ProductPreviewPresenter extends BasePresenter<ProductPreviewContract.View> implements ProductPreviewContract.Presenter {

    private ApiService mApiService;

    public ProductPreviewPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getShopDetailPreview(String prodId) {
        final Map<String, Object> map = new HashMap<>();
        map.put("prodId", prodId);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.foreign.prod.prodView", map);
        addSubscribe(mApiService.getProductDetailPreview(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ProductPreviewResponse>())
                .subscribe(new BaseSubscriber<ProductPreviewResponse>() {
                    @Override
                    public void onNext(ProductPreviewResponse response) {
                        // The response goes to the view unchecked, even when it is null.
                        mView.showProductDetail(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an ApiException carries a result code; any other throwable, and any
                        // other code, goes to BaseSubscriber's default handling.
                        if(e instanceof ApiException) {
                            ApiException exception = (ApiException)e;
                            // TextUtils.equals accepts a null code, which simply fails the match
                            // and falls through to the default handling.
                            if(TextUtils.equals(exception.getResult().getCode(), "shop_closed")) {
                                mView.showShopLogout();
                            } else {
                                super.onError(e);
                            }
                        } else {
                            super.onError(e);
                        }
                    }
                }));
    }

    @Override
    public void getShopDesc(String prodId) {
        final Map<String, Object> map = new HashMap<>();
        map.put("prodId", prodId);
        Map<String, Object> params = ParamsManager.composeParams("mtop.deal.common.prodDesc", map);
        addSubscribe(mApiService.getProductDetailDesc(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ProductDetailDescResponse>())
                .subscribe(new BaseSubscriber<ProductDetailDescResponse>() {
                    @Override
                    public void onNext(ProductDetailDescResponse response) {
                        // A null response is skipped; otherwise only the description string is
                        // passed on, and that string may itself be null.
                        if(response != null) {
                            mView.showProductDesc(response.getDescription());
                        }
                    }

                    // Without a call to super, a failed description request triggers no base error
                    // handling and no view callback.
                    @Override
                    public void onError(Throwable e) {

                    }
                }));
    }
}
