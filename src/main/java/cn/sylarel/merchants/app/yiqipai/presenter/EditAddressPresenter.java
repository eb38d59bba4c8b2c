/*
 * Sends address add, update and auto-parse requests through an ApiService created in the
 * constructor; each request is wrapped by ParamsManager.composeParams, unwrapped by HttpResultFunc
 * and registered with addSubscribe. Add and update share one API name and one success callback and
 * differ only in the ApiService method they call.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.yiqipai.http.ApiService;
import cn.sylarel.merchants.app.yiqipai.model.request.AddressRequest;
import cn.sylarel.merchants.app.yiqipai.model.response.AutoParseAddressResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class EditAddressPresenter extends BasePresenter<EditAddressContract.View> implements EditAddressContract.Presenter {

    private ApiService mApiService;

    public EditAddressPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void addAddress(AddressRequest request) {
        // The request object itself is passed to composeParams instead of a hand-built map, and
        // updateAddress below uses the same API name.
        Map<String, Object> params = ParamsManager.composeParams("mtop.auction.final.order.address", request);
        addSubscribe(mApiService.addDeliveryAddress(params).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object model) {
                        // The response body is ignored; any emitted item counts as success, and
                        // failures take BaseSubscriber's default handling.
                        mView.addOrUpdateSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void updateAddress(AddressRequest request) {
        Map<String, Object> params = ParamsManager.composeParams("mtop.auction.final.order.address", request);
        // Only the ApiService method differs from addAddress; the parameters and the success
        // callback are the same.
        addSubscribe(mApiService.updateDeliveryAddress(params).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object model) {
                        mView.addOrUpdateSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getAutoParseAddress(String address) {
        Map<String, Object> params = new HashMap<>();
        params.put("address", address);
        // This call uses the composeParams overload that takes no version argument.
        Map<String, Object> para = ParamsManager.composeParams("mtop.system.address.auto.parse", params);
        addSubscribe(mApiService.getAutoParseAddress(para).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<AutoParseAddressResponse>())
                .subscribe(new BaseSubscriber<AutoParseAddressResponse>() {
                    @Override
                    public void onNext(AutoParseAddressResponse response) {
                        // A null parse result is dropped, leaving the view unchanged.
                        if (response != null) {
                            mView.showAutoParseAddress(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }));
    }
}
