/*
 * Loads every product in one category in a single request and removes a batch of products from it,
 * reporting to the bound view. Both methods show a progress dialog, compose parameters under an
 * API name, and run the ApiService call on IO schedulers through HttpResultFunc. Each closes the
 * dialog on both completion and error. No paging state is kept; each load replaces what the view
 * shows.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.TypeProduct;

import java.util.HashMap;
import java.util.Map;

public class TypeManagePresenter extends BasePresenter<TypeManageContract.View> implements TypeManageContract.Presenter {

    private ApiService mApiService;

    public TypeManagePresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * Uses the same list API as the paged product list, but sends pageNo -1 and pageSize 100 in
     * one call. Only the response to this request is shown, and no further pages are requested.
     */
    @Override
    public void loadProductsByType(String shopId, String productTypeId) {
        mView.showProgressDialog();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("shopId", shopId);
        paramsMap.put("shopCatgId", productTypeId);
        paramsMap.put("pageNo", -1);
        paramsMap.put("pageSize", 100);
        Map<String, Object> params = ParamsManager.composeParams("mtop.prod.category.list", paramsMap);
        addSubscribe(mApiService.loadProductListByType(params)
                .compose(SchedulersCompat.<Result<PageData<TypeProduct>>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<PageData<TypeProduct>>())
                .subscribe(new BaseSubscriber<PageData<TypeProduct>>() {
                    @Override
                    public void onNext(PageData<TypeProduct> data) {
                        // A null body or a null list shows the empty view. An empty but non-null
                        // list still goes to showProducts, so the view must handle zero items
                        // itself.
                        if (data != null && data.getList() != null){
                            mView.showProducts(data.getList());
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
                    }
                })
        );
    }

    /**
     * The first argument, called shopId in the contract, is sent under the key "id". productIds is
     * passed through as one string, in whatever format the caller built. Each onNext reports
     * removeSuccess, and the dialog is closed in both onCompleted and onError.
     */
    @Override
    public void removeProductsInType(String id, String productIds) {
        mView.showProgressDialog();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        paramsMap.put("prodIds", productIds);
        Map<String, Object> params = ParamsManager.composeParams("mtop.prod.category.batchDel", paramsMap);
        addSubscribe(mApiService.removeProductsInType(params)
                        .compose(SchedulersCompat.<Result<Object>>applyIoSchedulers())
                        .flatMap(new HttpResultFunc<>())
                        .subscribe(new BaseSubscriber<Object>() {
                            @Override
                            public void onNext(Object data) {
                                mView.removeSuccess();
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
