/*
 * Performs the final phone change by sending the code request and the change request through
 * ApiService, each composed with the IO scheduler helper and unwrapped by HttpResultFunc. Only a
 * failed code request and a successful change reach the view; the other outcomes get only
 * BaseSubscriber's handling.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.account.http.ApiService;
import cn.sylarel.merchants.app.account.model.request.ChangePhoneRequest;
import cn.sylarel.merchants.app.account.model.request.GetVerificationCodeRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class ChangePhoneFinalPresenter extends BasePresenter<ChangePhoneFinalContract.View> implements ChangePhoneFinalContract.Presenter {
    ApiService mApiService;

    public ChangePhoneFinalPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getVerificationCode(GetVerificationCodeRequest request) {
        // Uses the general verification-code operation, while ChangePhoneReadyPresenter sends a
        // phone-update operation name through the same ApiService method.
        Map<String, Object> param = ParamsManager.composeParams("mtop.app.getVerificationCode", request);

        addSubscribe(mApiService.getVerificationCode(param)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {

                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // Runs after the base error handling; a successfully sent code causes no
                        // view call.
                        mView.getVerificationFailed();
                    }
                }));
    }

    @Override
    public void ChangePhone(ChangePhoneRequest request) {
        Map<String, Object> param = ParamsManager.composeParams("mtop.user.updateUserPhone", request);
        addSubscribe(mApiService.changePhone(param)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Any successful emission counts as a completed change; the reply body is
                        // not read.
                        mView.changeSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
