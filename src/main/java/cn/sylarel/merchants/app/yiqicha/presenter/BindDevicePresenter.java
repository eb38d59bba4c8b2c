/*
 * Sends one bind request for a device and tells the view when the server accepts it. The
 * ApiService is fetched once in the constructor; each call wraps its parameter map with
 * ParamsManager under a method name and version, then hands the stream to addSubscribe so
 * BasePresenter tracks the subscription.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.yiqicha.http.ApiService;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class BindDevicePresenter extends BasePresenter<BindDeviceContract.View> implements BindDeviceContract.Presenter {
    private ApiService apiService;

    public BindDevicePresenter() {
        apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getDeviceBindState(String deviceSerial, String validateCode) {
        Map<String, Object> params = new HashMap<>();
        // Both keys are sent even when a value is null, since HashMap accepts null values.
        params.put("deviceSerial", deviceSerial);
        params.put("validateCode", validateCode);
        Map<String, Object> queryTempParams = ParamsManager.composeParams("mtop.ai.guard.device.bind", params, "1.0");
        addSubscribe(apiService.getDeviceBindState(queryTempParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object data) {
                        // The reply body is ignored; any successful result counts as bound.
                        mView.showDeviceState();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures go only to the base subscriber; the view gets no call, so it
                        // must not wait on showDeviceState.
                        super.onError(e);
                    }
                }));
    }
}
