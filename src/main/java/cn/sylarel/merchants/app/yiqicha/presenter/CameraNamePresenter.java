/*
 * Sends a rename request for one device and tells the view when it succeeds. The ApiService comes
 * from HttpClientManager once at construction; each call composes its parameters with
 * ParamsManager, applies the IO schedulers, passes the reply through HttpResultFunc and registers
 * the subscription with addSubscribe.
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
public class CameraNamePresenter extends BasePresenter<CameraNameContract.View> implements CameraNameContract.Presenter {
    private ApiService apiService;

    public CameraNamePresenter() {
        apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getAiGuardDeviceSetName(String deviceSerial, String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", deviceSerial);
        // An empty or null name is sent as is; no check happens here.
        params.put("name", name);
        Map<String, Object> queryTempParams = ParamsManager.composeParams("mtop.ai.guard.device.setName", params, "1.0");
        addSubscribe(apiService.getAiGuardDeviceSetName(queryTempParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object data) {
                        // The reply body is dropped; the view only learns that the call succeeded.
                        mView.showAiGuardDeviceSetName();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to the base handling only, so the view is never told the
                        // rename failed.
                        super.onError(e);
                    }
                }));
    }
}
