/*
 * Implements the address-screen presenter, where each method fires one remote request. Parameters
 * are packed by ParamsManager.composeParams, run on IO schedulers, unwrapped by HttpResultFunc and
 * tracked through addSubscribe. The two reads send an empty map, and set-default and delete send a
 * single "id" entry. On success each request forwards to its matching view callback. On failure
 * each hands the error only to BaseSubscriber's onError, so the view receives no failure callback.
 * The methods share no state except mApiService.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.AddressResponse;
import cn.sylarel.merchants.app.purchaser.model.response.ShippingAddressResponseData;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ShippingAddressPresenter extends BasePresenter<ShippingAddressContract.View> implements ShippingAddressContract.Presenter {
    private ApiService mApiService;

    /**
     * ApiService is obtained once from the HttpClientManager singleton and reused by all six
     * requests.
     */
    public ShippingAddressPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getDeliveryAddress() {
        String methodName = "mtop.deal.buyer.getDeliveryAddress";
        // The delivery list needs no parameters beyond the method name, so an empty map is sent.
        Map<String, Object> params = ParamsManager.composeParams(methodName, new HashMap<>());
        addSubscribe(mApiService.getDeliveryAddress(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShippingAddressResponseData<AddressResponse>>())
                .subscribe(new BaseSubscriber<ShippingAddressResponseData<AddressResponse>>() {
                    @Override
                    public void onNext(ShippingAddressResponseData<AddressResponse> data) {
                        // There is no null check here, so the view receives whatever the stream
                        // emits.
                        mView.showDeliveryAddress(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getRefundAddress() {
        String methodName = "mtop.deal.seller.deliveryAddressList";
        Map<String, Object> params = ParamsManager.composeParams(methodName, new HashMap<>());
        // The reply is typed as a plain List<AddressResponse> rather than the wrapper used for
        // delivery addresses.
        addSubscribe(mApiService.getRefundAddress(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<List<AddressResponse>>())
                .subscribe(new BaseSubscriber<List<AddressResponse>>() {
                    @Override
                    public void onNext(List<AddressResponse> data) {
                        mView.showRefundAddress(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getSetDefaultDeliveryAddress(String id) {
        String methodName = "mtop.deal.buyer.setDefaultDeliveryAddress";
        Map<String, Object> requestParams = new HashMap<>();
        // The id is sent under the key "id". A HashMap accepts a null value, so a null id is still
        // put into the request.
        requestParams.put("id", id);
        Map<String, Object> params = ParamsManager.composeParams(methodName, requestParams);
        addSubscribe(mApiService.getSetDefaultDeliveryAddress(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        // The view gets back the id from the method parameter, not a value from
                        // the reply, so it knows which address the call concerned.
                        mView.showSetDefaultDeliveryAddress(id);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure no view method is called, so the screen keeps whatever it
                        // showed before the request.
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getSetDefaultRefundAddress(String id) {
        String methodName = "mtop.deal.seller.deliveryDefault";
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("id", id);
        Map<String, Object> params = ParamsManager.composeParams(methodName, requestParams);
        addSubscribe(mApiService.getSetDefaultRefundAddress(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        mView.showSetDefaultRefundAddress(id);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getDeleteDeliveryAddress(String id) {
        String methodName = "mtop.deal.buyer.deleteDeliveryAddress";
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("id", id);
        Map<String, Object> params = ParamsManager.composeParams(methodName, requestParams);
        addSubscribe(mApiService.getDeleteDeliveryAddress(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        // Unlike the set-default callbacks, the delete callbacks carry no id, so
                        // the view must remember which row it asked to remove.
                        mView.showDeleteDeliveryAddress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getDeleteRefundAddress(String id) {
        String methodName = "mtop.deal.seller.delDeliveryAddress";
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("id", id);
        Map<String, Object> params = ParamsManager.composeParams(methodName, requestParams);
        addSubscribe(mApiService.getDeleteRefundAddress(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        mView.showDeleteRefundAddress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
