/*
 * Saves addresses and parses free-text addresses through the module's ApiService; each call turns
 * its input into request parameters with ParamsManager.composeParams and an API name. The add,
 * refund-address and update calls pass the whole AddressRequest to composeParams and report
 * success through the same view callback, leaving errors to BaseSubscriber's own onError. Address
 * parsing and getAddress have empty onError bodies, so their failures produce no view call.
 * getAddress is not part of the contract: it uses the base library's ApiService and stores the
 * returned area data in shared preferences instead of calling the view.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.Provinces;
import cn.sylarel.lib.base.utils.SharedPreferencesManager;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.request.AddressRequest;
import cn.sylarel.merchants.app.purchaser.model.response.AutoParseAddressResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class EditAddressPresenter extends BasePresenter<EditAddressContract.View>
        implements EditAddressContract.Presenter {

    private ApiService mApiService;

    public EditAddressPresenter(){
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void addAddress(AddressRequest addressRequest) {
        // The AddressRequest object itself is handed to composeParams rather than a map built
        // field by field.
        Map<String, Object> params = ParamsManager.composeParams("mtop.deal.buyer.addDeliveryAddress", addressRequest);
        addSubscribe(mApiService.addDeliveryAddress(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mView.addOrUpdateSuccess();
                    }

                    // Delegating to super keeps BaseSubscriber's default error handling, and the
                    // view gets no failure callback.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void addRefundAddress(AddressRequest addressRequest) {
        // Same flow as addAddress, but with the API name mtop.deal.seller.deliveryAddress and the
        // addRefundAddress endpoint.
        Map<String, Object> params = ParamsManager.composeParams("mtop.deal.seller.deliveryAddress", addressRequest);
        addSubscribe(mApiService.addRefundAddress(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mView.addOrUpdateSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void updateAddress(AddressRequest addressRequest) {
        Map<String, Object> params = ParamsManager.composeParams("mtop.deal.buyer.updateDeliveryAddress",addressRequest);
        addSubscribe(mApiService.updateDeliveryAddress(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mView.addOrUpdateSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getAutoParseAddress(final String address) {
        Map<String,Object> params = new HashMap<>();
        params.put("address",address);

        Map<String, Object> autoMap = ParamsManager.composeParams("mtop.system.address.auto.parse", params);
        addSubscribe(mApiService.getAutoParseAddress(autoMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<AutoParseAddressResponse>())
                .subscribe(new BaseSubscriber<AutoParseAddressResponse>() {
                    @Override
                    public void onNext(AutoParseAddressResponse autoParseAddressResponse) {
                        // A null result is ignored, so the view is called only when parsing
                        // returned data.
                        if(autoParseAddressResponse != null) {
                            mView.showAutoParseAddress(autoParseAddressResponse);
                        }
                    }

                    // Failures here produce no view callback.
                    @Override
                    public void onError(Throwable e) {

                    }
                }));
    }

    public void getAddress() {
        Map<String, Object> params = new HashMap<>();
        params.put("force","1");
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.shop.txAddress.get", params);
        // Uses the base library's ApiService, not the module one held in mApiService, and this
        // subscription is not registered with addSubscribe.
        HttpClientManager.getInstance().getApiService(cn.sylarel.lib.base.http.ApiService.class)
                .getAddress(paramsMap)
                .flatMap(new HttpResultFunc<Provinces>())
                .compose(SchedulersCompat.<Provinces>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Provinces>() {
                    @Override
                    public void onNext(Provinces response) {
                        if (response != null) {
                            // Stores the raw result string under the key AREA_JSON; a null
                            // response leaves any earlier stored value in place.
                            SharedPreferencesManager.putString("AREA_JSON", response.result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
}
