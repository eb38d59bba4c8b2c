/*
 * Loads and saves watermark settings through the API service. Each method shows a progress dialog,
 * sends its parameters wrapped with a remote method name, and reports to the view from the
 * subscriber. The dialog is dismissed in both onNext and onError, so the view must have shown it
 * first. A null reply only dismisses the dialog and reports nothing.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.request.WatermarkSettingsRequest;
import cn.sylarel.merchants.app.store.model.response.WatermarkSettingsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class WatermarkSettingsPresenter extends BasePresenter<WatermarkSettingsContract.View> implements WatermarkSettingsContract.Presenter{
    private ApiService mApiService;

    public WatermarkSettingsPresenter(){
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void viewWaterMarkSetting(String action) {
        // The dialog opens before the request. The matching dismiss is in onNext or onError below.
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("action", action);
        Map<String, Object> integratedParams = ParamsManager.composeParams("mtop.shop.prod.viewWaterMarkSetting", params);
        addSubscribe(mApiService.viewWaterMarkSetting(integratedParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<WatermarkSettingsResponse>())
                .subscribe(new BaseSubscriber<WatermarkSettingsResponse>() {
                    @Override
                    public void onNext(WatermarkSettingsResponse watermarkSettingsResponse) {
                        // The dismiss comes before the null check, so an empty reply still closes
                        // the dialog but shows no settings.
                        mView.dismissProgressDialog();
                        if(watermarkSettingsResponse != null)
                            mView.showViewWaterMarkSetting(watermarkSettingsResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only the dialog is closed here; the view gets no separate error
                        // callback.
                        mView.dismissProgressDialog();
                    }
                }));
    }

    @Override
    public void saveWaterMarkSetting(WatermarkSettingsRequest request) {
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        // The request must be non-null. Its five fields are copied into the parameters under the
        // same key names.
        params.put("action", request.getAction());
        params.put("useWm", request.getUseWm());
        params.put("style", request.getStyle());
        params.put("geo", request.getGeo());
        params.put("transparent", request.getTransparent());
        Map<String, Object> integratedParams = ParamsManager.composeParams("mtop.shop.prod.saveWaterMarkSetting", params);
        addSubscribe(mApiService.saveWaterMarkSetting(integratedParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<WatermarkSettingsResponse>())
                .subscribe(new BaseSubscriber<WatermarkSettingsResponse>() {
                    @Override
                    public void onNext(WatermarkSettingsResponse watermarkSettingsResponse) {
                        mView.dismissProgressDialog();
                        // The reply's content is ignored. Any non-null reply counts as a
                        // successful save.
                        if(watermarkSettingsResponse != null)
                            mView.showSaveWaterMarkSetting();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                }));
    }
}
