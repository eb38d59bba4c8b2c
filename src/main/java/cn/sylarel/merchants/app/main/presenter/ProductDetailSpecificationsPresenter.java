/*
 * Loads a product's specification details and adds a product with SKU info to the cart for
 * ProductDetailSpecificationsContract.View. Each method builds a parameter map and wraps it with
 * ParamsManager.composeParams under a named call. It then runs the map through ApiService with
 * SchedulersCompat.applyIoSchedulers and HttpResultFunc, and registers the subscription with
 * addSubscribe. The two calls share no state besides mApiService, so they can be made in any
 * order.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.app.main.model.response.ProductDetailSpecificationsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ProductDetailSpecificationsPresenter extends BasePresenter<ProductDetailSpecificationsContract.View> implements ProductDetailSpecificationsContract.Presenter{

    private ApiService mApiService;

    public ProductDetailSpecificationsPresenter(){
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getProductInfoView(String productId, int scenes) {
        Map<String, Object> map = new HashMap<>();
        map.put("prodId", productId);
        // The scenes argument is sent under the key "status", not "scenes" as in getAddProduct.
        map.put("status", scenes);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.prod.info.view",
                 map);
        Subscription subscription = mApiService.getProductInfoView(params)
                .compose(SchedulersCompat.<Result<ProductDetailSpecificationsResponse>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<ProductDetailSpecificationsResponse>())
                .subscribe(new BaseSubscriber<ProductDetailSpecificationsResponse>() {
                    @Override
                    public void onNext(ProductDetailSpecificationsResponse productDetailSpecificationsResponse) {
                        // The progress dialog is closed as soon as a result arrives, even a null
                        // one; the view is filled only when the response is not null.
                        mView.dismissProgressDialog();
                        if (productDetailSpecificationsResponse != null) {
                            mView.showProductInfoView(productDetailSpecificationsResponse);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getAddProduct(int productId, int scenes, String skuInfo) {
        Map<String, Object> map = new HashMap<>();
        // Sent under "productId" as an int, whereas the info call uses "prodId" with a string.
        map.put("productId", productId);
        map.put("scenes", scenes);
        map.put("skuInfo", skuInfo);
        Map<String, Object> params = ParamsManager.composeParams("mtop.cart.addProduct", map);
        Subscription subscription = mApiService.addShopCartFromProductDetail(params)
                .compose(SchedulersCompat.<Result<Object>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The view gets only a success signal; the response body is not passed on.
                        mView.showAddProduct();
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(subscription);
    }
}
