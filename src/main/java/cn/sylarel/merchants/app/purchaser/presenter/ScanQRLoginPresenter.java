/*
 * Sends the confirm-login request for a scanned QR code and reports the outcome to the view. The
 * identify and operator values go into a map under those keys, and composeParams adds the fixed
 * API name. HttpResultFunc unwraps the result, and addSubscribe ties the subscription to the
 * presenter.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.ScanQrLoginResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ScanQRLoginPresenter extends BasePresenter<ScanQRLoginContract.View> implements ScanQRLoginContract.Presenter {
    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getPConfirmLogin(String identify, String operator) {
        Map<String, Object> map = new HashMap<>();
        map.put("identify", identify);
        map.put("operator", operator);
        map = ParamsManager.composeParams("mtop.user.pc.confirmLogin", map);

        addSubscribe(mApiService.getPConfirmLogin(map).compose(SchedulersCompat.<ScanQrLoginResponse>applyIoSchedulers())
                .flatMap(new HttpResultFunc<ScanQrLoginResponse>())
                .subscribe(new BaseSubscriber<ScanQrLoginResponse>() {
                    @Override
                    public void onNext(ScanQrLoginResponse response) {

                        // A null result calls neither the success nor the failure method, so the
                        // view gets no outcome in that case.
                        if (response != null) {
                            mView.showPConfirmLoginSuccess(response);
                        }
                    }

                    // super.onError is not called, so BaseSubscriber's own onError is bypassed and
                    // every failure goes straight to showPConfirmLoginFail.
                    @Override
                    public void onError(Throwable e) {
                        mView.showPConfirmLoginFail();
                    }
                }));
    }
}
