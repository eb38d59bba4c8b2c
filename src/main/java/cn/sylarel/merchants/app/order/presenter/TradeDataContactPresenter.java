/*
 * Loads and saves a shop's contact details for a view that implements
 * TradeDataContactContract.View. Each of the two calls shows a progress dialog and builds request
 * parameters with ParamsManager.composeParams under an operation name. It then sends them through
 * the shared ApiService, unwraps the reply with HttpResultFunc and tells the view on success. Each
 * subscription is passed to addSubscribe, and the dialog is taken down in whichever terminal
 * callback the stream reaches.
 */
package cn.sylarel.merchants.app.order.presenter;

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

import rx.Subscription;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class TradeDataContactPresenter extends BasePresenter<TradeDataContactContract.View> implements TradeDataContactContract.Presenter {

    /**
     * One service instance serves both requests. It is obtained from the HttpClientManager
     * singleton when the presenter is built.
     */
    ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getShopContact() {
        mView.showProgressDialog();
        // Reading the contact sends no fields of its own, so the parameter map stays empty and
        // only the operation name selects the data.
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.getShopContact", map);
        Subscription subscription = mApiService.getShopContactInfo(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShopContact>())
                .subscribe(new BaseSubscriber<ShopContact>() {
                    @Override
                    public void onNext(ShopContact shopContact) {
                        mView.showShopContact(shopContact);
                    }

                    @Override
                    public void onCompleted() {
                        // An Rx stream ends with either onCompleted or onError, never both, so
                        // dismissing in each of them closes the dialog exactly once.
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
                });
        addSubscribe(subscription);
    }

    @Override
    public void updateShopContact(ShopContact shopContact) {
        mView.showProgressDialog();
        // The ShopContact object itself is handed to composeParams in place of a map, so the
        // request is built from the object as given.
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.modifyShopContact", shopContact);
        Subscription subscription = mApiService.updateShopContactInfo(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The reply body is ignored, and any onNext counts as a successful save.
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
                });
        addSubscribe(subscription);
    }
}
