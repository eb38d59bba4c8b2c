/*
 * Loads and saves the shop's contact details through the base library's ApiService. Each method
 * first shows the view's progress dialog, then builds a parameter map with ParamsManager under a
 * method name. It registers the subscription with addSubscribe and passes the result to the view.
 * The dialog is dismissed in onCompleted after success or in onError after failure, so each
 * request closes the dialog it opened.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ApiService;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.ShopContact;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreDataContactPresenter extends BasePresenter<StoreDataContactContract.View>
        implements StoreDataContactContract.Presenter {

    /**
     * This ApiService is the one from cn.sylarel.lib.base.http, not the store module's.
     * getShopContactInfo and updateShopContactInfo are called on it.
     */
    ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);


    @Override
    public void getShopContact() {
        mView.showProgressDialog();
        // An empty map is passed as the request body, so the call carries no fields of its own
        // besides the method name.
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.getShopContact",
                new HashMap<String, String>());
        addSubscribe(mApiService.getShopContactInfo(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShopContact>())
                .subscribe(new BaseSubscriber<ShopContact>() {
                    @Override
                    public void onNext(ShopContact shopContact) {
                        // The contact is forwarded exactly as HttpResultFunc produced it; any
                        // shaping for display is left to the view.
                        mView.showShopContact(shopContact);

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Dismisses only while mView is non-null, so an error arriving while no
                        // view is set does not throw a NullPointerException here.
                        if (mView != null) {
                            mView.dismissProgressDialog();
                        }
                    }

                }));
    }

    @Override
    public void updateShopContact(ShopContact shopContact) {
        mView.showProgressDialog();
        // The caller's ShopContact object itself is passed to composeParams as the request body.
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.modifyShopContact",
                shopContact);
        addSubscribe(mApiService.updateShopContactInfo(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mView.updateShopContactSuccess();

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null) {
                            mView.dismissProgressDialog();
                        }
                    }

                }));
    }
}
