/*
 * Turns each screen request into one network call through ApiService, and all three calls follow
 * the same chain. Each shows the progress dialog, builds a parameter map and wraps it with
 * ParamsManager.composeParams under a method name. It then runs the call on IO schedulers and
 * unwraps the result with HttpResultFunc. Each subscription is passed to addSubscribe. The dialog
 * is dismissed in onCompleted or onError, and results go back through the view callbacks in
 * EnProductTypeContract.
 */
package cn.sylarel.merchants.app.store.activity.en;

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
public class EnProductTypePresenter extends BasePresenter<EnProductTypeContract.View> implements EnProductTypeContract.Presenter {
    /**
     * Obtained once when the presenter is created and shared by all three requests.
     */
    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void loadProductTypeList(String shopId, boolean appendNoGroup) {
        // Dismissed only in onCompleted or onError below.
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("appendNoGroup", appendNoGroup);
        Map<String, Object> reqParams = ParamsManager.composeParams("mtop.shop.category.query", params);

        addSubscribe(mApiService.loadProductTypes(reqParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<TypeResponse>())
                .subscribe(new BaseSubscriber<TypeResponse>() {
                    @Override
                    public void onNext(TypeResponse typeResponse) {
                        // A null response, a null list or an empty list all lead to the empty
                        // state rather than an empty list.
                        if (typeResponse != null && typeResponse.getProductTypeList() != null && typeResponse.getProductTypeList().size() > 0) {
                            mView.showProductTypeList(typeResponse.getProductTypeList());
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
                        // The empty state is also shown on failure, so the screen does not stay on
                        // the loading view.
                        mView.showEmptyView();
                    }
                }));
    }

    @Override
    public void createNewProductType(String name) {
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        Map<String, Object> reqParams = ParamsManager.composeParams("mtop.shop.category.new", params);

        addSubscribe(mApiService.createNewProductType(reqParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        // Success only asks the view to reload; the dialog is dismissed in
                        // onCompleted.
                        mView.createNewTypeSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only dismisses the dialog, so the category list is left as it was.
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
    public void moveProductsInType(String fromTypeId, String toTypeId, String productIds, boolean isDraft) {
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("from", fromTypeId);
        params.put("to", toTypeId);
        params.put("prodIds", productIds);
        params.put("isDraft", isDraft);
        // Unlike the other two requests, this one uses the composeParams overload with the extra
        // "2.0" argument.
        Map<String, Object> reqParams = ParamsManager.composeParams("mtop.prod.category.batchMove", params, "2.0");

        addSubscribe(mApiService.moveProductsInType(reqParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The view shows a toast, sets RESULT_OK and finishes.
                        mView.batchMoveSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the screen stays open with its ticks intact, so the user can
                        // confirm again.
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
