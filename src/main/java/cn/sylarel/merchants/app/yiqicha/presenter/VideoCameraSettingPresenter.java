/*
 * Fetches and unbinds a camera device identified by its serial number, using the ApiService at API
 * version 1.0 for both calls. Each call builds a one-entry parameter map, composes the request
 * with ParamsManager and registers the subscription through addSubscribe. Results reach the view
 * only on success, and neither call keeps state on the presenter.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

import android.util.Log;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.yiqicha.http.ApiService;
import cn.sylarel.merchants.app.yiqicha.model.response.AiGuardDeviceInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class VideoCameraSettingPresenter extends BasePresenter<VideoCameraSettingContract.View> implements VideoCameraSettingContract.Presenter {
    /**
     * Obtained from HttpClientManager.getInstance() when the presenter is constructed.
     */
    private ApiService apiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getAiGuardDeviceInfo(String deviceSerial) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", deviceSerial);
        Map<String, Object> reqParams = ParamsManager.composeParams("mtop.ai.guard.device.info", params, "1.0");
        addSubscribe(apiService
                .getAiGuardDeviceInfo(reqParams).compose(
                        SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<AiGuardDeviceInfoResponse>())
                .subscribe(new BaseSubscriber<AiGuardDeviceInfoResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        // Failures get only BaseSubscriber's handling, and the view receives no
                        // call.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(AiGuardDeviceInfoResponse response) {
                        // A null device info is dropped, so showAiGuardDeviceInfo only receives
                        // data.
                        if (response != null) {
                            mView.showAiGuardDeviceInfo(response);
                        }
                    }
                }));
    }

    @Override
    public void getAiGuardDeviceUnbind(String deviceSerial) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", deviceSerial);
        Map<String, Object> reqParams = ParamsManager.composeParams("mtop.ai.guard.device.unbind", params, "1.0");
        addSubscribe(apiService
                .getAiGuardDeviceUnbind(reqParams).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {

                    @Override
                    public void onError(Throwable e) {
                        // The view is not notified here, so showDeleteDeviceInfo runs only after a
                        // successful unbind.
                        super.onError(e);
                        Log.e("", "");

                    }

                    @Override
                    public void onNext(Object response) {
                        // The response body is ignored, and any successful emission counts as the
                        // device being removed.
                        mView.showDeleteDeviceInfo();
                    }
                }));
    }
}
