/*
 * Handles product category operations for the store: listing a shop's categories, creating one,
 * and moving products from one category to another. Each method shows a progress dialog, builds a
 * parameter map and wraps it with ParamsManager under its own API name. It then sends the request
 * through the shared ApiService and unwraps the result with HttpResultFunc. The dialog is
 * dismissed in both onCompleted and onError, so it closes whichever way the request ends. The two
 * write requests ignore the returned body and only signal success to the view.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.TypeResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ProductTypePresenter extends BasePresenter<ProductTypeContract.View> implements ProductTypeContract.Presenter {
    /**
     * Created once in the constructor and shared by all three requests.
     */
    private ApiService mApiService;

    public ProductTypePresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void loadProductTypeList(String shopId, boolean appendNoGroup) {
        mView.showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", shopId);
        // appendNoGroup goes into the map as a Boolean value, not as a string.
        map.put("appendNoGroup", appendNoGroup);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.category.query", map);
        addSubscribe(mApiService.loadProductTypes(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<TypeResponse>())
                .subscribe(new BaseSubscriber<TypeResponse>() {
                    @Override
                    public void onNext(TypeResponse productTypeResponse) {
                        // A null response, a null list or an empty list all lead to showEmptyView,
                        // so showProductTypeList only ever receives at least one category.
                        if (productTypeResponse != null && productTypeResponse.getProductTypeList() != null && productTypeResponse.getProductTypeList().size() > 0) {
                            mView.showProductTypeList(productTypeResponse.getProductTypeList());
                        } else {
                            mView.showEmptyView();
                        }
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
                        // A failed load also shows the empty view, so the screen ends in the same
                        // state as an empty result.
                        mView.showEmptyView();
                    }
                }));
    }

    @Override
    public void createNewProductType(String name) {
        mView.showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.category.new", map);
        addSubscribe(mApiService.createNewProductType(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The dialog is not dismissed here; onCompleted follows and closes it.
                        mView.createNewTypeSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }
                })
        );
    }

    @Override
    public void moveProductsInType(String from, String to, String prodIds, boolean isDraft) {
        mView.showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("from", from);
        map.put("to", to);
        map.put("prodIds", prodIds);
        map.put("isDraft", isDraft);
        // The batch move passes version 2.0 to composeParams, unlike the other two requests in
        // this class.
        Map<String, Object> params = ParamsManager.composeParams("mtop.prod.category.batchMove", map, "2.0");
        addSubscribe(mApiService.moveProductsInType(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mView.batchMoveSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }
                })
        );
    }
}
