/*
 * Verifies the user before a phone change by requesting a code and then checking it. Both requests
 * use phone-update operation names but the same ApiService methods as the general code flow. Each
 * chain runs through the IO scheduler helper and HttpResultFunc, and a failed code request and a
 * successful check are the only outcomes sent to the view.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.account.http.ApiService;
import cn.sylarel.merchants.app.account.model.request.CheckVerificationCodeRequest;
import cn.sylarel.merchants.app.account.model.request.GetVerificationCodeRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class ChangePhoneReadyPresenter extends BasePresenter<ChangePhoneReadyContract.View> implements ChangePhoneReadyContract.Presenter {

    ApiService mApiService;

    public ChangePhoneReadyPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getVerificationCode(GetVerificationCodeRequest request) {
        Map<String, Object> param = ParamsManager.composeParams("mtop.user.getVeriCodeByUpdatePhone", request);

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

                        // Reports only failure; a successful send leaves the view unchanged.
                        mView.getVerificationFailed();
                    }
                }));
    }

    @Override
    public void checkVerificationCode(CheckVerificationCodeRequest request) {
        Map<String, Object> param = ParamsManager.composeParams("mtop.user.checkVeriCodeByUpdatePhone", request);
        addSubscribe(mApiService.checkVerificationCode(param)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // A failed check gets only the base error handling, so the view has no
                        // failure callback for it.
                        mView.checkSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

}
