/*
 * Loads, creates and batch-moves product categories through ApiService, and shows a progress
 * dialog on the view around each call. Every method shows the dialog first, builds a parameter
 * map, composes it with ParamsManager under a remote method name and subscribes through
 * addSubscribe. Success goes to a view callback, and both onCompleted and onError close the
 * dialog. The ApiService is set once per instance in an initializer.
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
public class ForeignTradeProductTypePresenter extends BasePresenter<ForeignTradeProductTypeContract.View>
        implements ForeignTradeProductTypeContract.Presenter {
    private ApiService mApiService;

    {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void loadProductTypeList(String shopId, boolean appendNoGroup) {
        // Shown before the request is built; onCompleted or onError closes it.
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("appendNoGroup", appendNoGroup);

        params = ParamsManager.composeParams("mtop.shop.category.query", params);
        addSubscribe(mApiService.loadProductTypes(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc())
                .subscribe(new BaseSubscriber<TypeResponse>() {
                    @Override
                    public void onNext(TypeResponse productTypeResponse) {
                        // A null response, a null list and an empty list all lead to
                        // showEmptyView; a list is shown only when it holds at least one type.
                        if (productTypeResponse != null && productTypeResponse.getProductTypeList() != null
                                && productTypeResponse.getProductTypeList().size() > 0) {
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
                        // After a failure the empty view is shown too, so the screen looks the
                        // same as a successful reply with no types.
                        mView.showEmptyView();
                    }
                }));
    }

    @Override
    public void createNewProductType(String typeName) {
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("name", typeName);
        params = ParamsManager.composeParams("mtop.shop.category.new", params);
        addSubscribe(mApiService.createNewProductType(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object stringBaseResponse) {
                        // The response body is ignored, so any onNext counts as success; the
                        // dialog closes later in onCompleted.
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
                }));
    }

    @Override
    public void moveProductsInType(String from, String to, String prodIds, boolean isDraft) {
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("from", from);
        params.put("to", to);
        params.put("prodIds", prodIds);
        params.put("isDraft", isDraft);
        // This call passes API version 2.0; the other two calls here pass no version.
        params = ParamsManager.composeParams("mtop.prod.category.batchMove", params, "2.0");
        addSubscribe(mApiService.moveProductsInType(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object stringBaseResponse) {
                        // As with creation, the reply content is not checked before reporting
                        // success.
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
                }));
    }
}
