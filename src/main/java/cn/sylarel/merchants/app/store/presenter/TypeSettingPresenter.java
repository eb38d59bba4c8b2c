/*
 * Manages a shop's product categories: it lists them, creates, renames, reorders and deletes them,
 * and fetches share data for one. Each method shows a progress dialog and composes parameters
 * under an API name. It then runs the ApiService call on IO schedulers, unwraps the Result with
 * HttpResultFunc and registers the subscription. Success reaches the view in onNext, and the
 * dialog is closed in onCompleted or onError. Only the list load also stops the view's refresh
 * indicator. No state is kept between calls: row positions are echoed back to the view instead of
 * being tracked here.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.ProductType;
import cn.sylarel.merchants.app.store.model.response.TypeResponse;

import java.util.HashMap;
import java.util.Map;

public class TypeSettingPresenter extends BasePresenter<TypeSettingContract.View> implements TypeSettingContract.Presenter {

    private ApiService mApiService;

    public TypeSettingPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * appendNone is sent under the key "appendNoGroup", exactly as passed.
     */
    @Override
    public void loadProductTypeList(String shopId, boolean appendNone){
        mView.showProgressDialog();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("shopId", shopId);
        paramsMap.put("appendNoGroup", appendNone);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.category.query", paramsMap);
        addSubscribe(mApiService.loadProductTypes(params)
                .compose(SchedulersCompat.<Result<TypeResponse>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<TypeResponse>())
                .subscribe(new BaseSubscriber<TypeResponse>() {
                    @Override
                    public void onNext(TypeResponse typeResponse) {
                        // A null body, a null list or an empty list all show the empty view, so
                        // showProductTypeList only ever receives at least one category.
                        if (typeResponse != null && typeResponse.getProductTypeList() != null
                                && typeResponse.getProductTypeList().size() > 0) {
                            mView.showProductTypeList(typeResponse.getProductTypeList());
                        } else {
                            mView.showEmptyView();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                        mView.refreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                        mView.refreshComplete();
                    }
                })
        );

    }

    /**
     * Sends only the new name; no shop id is added here. The view learns of success but gets no
     * data about the new category, so it must reload the list to show it.
     */
    @Override
    public void createNewProductType(String typeName) {
        mView.showProgressDialog();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("name", typeName);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.category.new", paramsMap);
        addSubscribe(mApiService.createNewProductType(params)
                .compose(SchedulersCompat.<Result<Object>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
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

    /**
     * typeName and position are captured, not read from the response. The view can then update
     * that one row once the server accepts the change.
     */
    @Override
    public void renameTypeName(String id, final String typeName, final int position) {
        mView.showProgressDialog();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        paramsMap.put("name", typeName);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.category.modifyName", paramsMap);
        addSubscribe(mApiService.renameTypeName(params)
                .compose(SchedulersCompat.<Result<Object>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mView.renameSuccess(typeName, position);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Unlike the other error handlers here, this one closes the dialog only
                        // when mView is not null.
                        if (mView != null) {
                            mView.dismissProgressDialog();
                        }
                    }
                })
        );
    }


    /**
     * upDown goes to the server as the raw integer given. On success it is echoed back with
     * position, so the view can move the row itself.
     */
    @Override
    public void modifyTypeSort(String id, final int upDown, final int position) {
        mView.showProgressDialog();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        paramsMap.put("upDown", upDown);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.category.modifyIndex", paramsMap);
        addSubscribe(mApiService.modifyTypeSort(params)
                .compose(SchedulersCompat.<Result<Object>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mView.sortSuccess(upDown, position);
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
     * Only the id is sent. position is returned to the view on success so it can remove that row
     * without reloading.
     */
    @Override
    public void delProductType(String id, final int position) {
        mView.showProgressDialog();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.category.del", paramsMap);
        addSubscribe(mApiService.delProductType(params)
                .compose(SchedulersCompat.<Result<Object>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mView.delTypeSuccess(position);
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
     * Requests share data through ApiService, not ShareManager. It sends the fixed type 28, the
     * current shop id from ShopManager, and the category's name and id, so productType must not be
     * null. The result goes to showShareDialog without the category.
     */
    @Override
    public void promoteProductType(ProductType productType) {
        mView.showProgressDialog();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", 28);
        paramsMap.put("shopId", ShopManager.getInstance().getShopId());
        paramsMap.put("shopCateName", productType.getName());
        paramsMap.put("shopCateId", productType.getId());
        Map<String, Object> params = ParamsManager.composeParams("mtop.share.conf", paramsMap);
        addSubscribe(mApiService.getShareInfo(params)
                .compose(SchedulersCompat.<Result<ShareInfoResult>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShareInfoResult>())
                .subscribe(new BaseSubscriber<ShareInfoResult>() {
                    @Override
                    public void onNext(ShareInfoResult shareInfoResult) {
                        mView.showShareDialog(shareInfoResult);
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

}
