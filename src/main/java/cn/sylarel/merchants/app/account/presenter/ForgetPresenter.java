/*
 * Sends and checks verification codes for a ForgetContract view through the account ApiService.
 * Each method builds a parameter map with ParamsManager.composeParams under a fixed API name, with
 * the request object as the body. It then runs the call through SchedulersCompat's IO schedulers
 * and HttpResultFunc. It hands the subscription to addSubscribe from BasePresenter. Outcomes reach
 * the screen only through mView, which BasePresenter supplies.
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
public class ForgetPresenter extends BasePresenter<ForgetContract.View> implements ForgetContract.Presenter{

    /**
     * Resolved once when the presenter is constructed and shared by both request methods.
     */
    ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getVerificationCode(GetVerificationCodeRequest objectRequest) {
        Map<String, Object> params = ParamsManager.composeParams("mtop.app.getVerificationCode", objectRequest);
        // The chain runs in this order: the raw call, the scheduler transformer, then
        // HttpResultFunc. Whatever HttpResultFunc emits is what onNext receives.
        addSubscribe(mApiService.getVerificationCode(params)
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Runs after the base subscriber's own error handling, and passes no
                        // message to the view.
                        mView.getVerifiFailed();
                    }

                    @Override
                    public void onNext(Object result) {

                    }
                })
        );
    }

    @Override
    public void checkVerificationCode(CheckVerificationCodeRequest objectRequest) {
        Map<String, Object> params = ParamsManager.composeParams("mtop.app.checkVerificationCode", objectRequest);
        // Same pipeline as getVerificationCode, but against the checkVerificationCode endpoint and
        // API name.
        addSubscribe(mApiService.checkVerificationCode(params)
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        // Any value that HttpResultFunc lets through counts as a passed check,
                        // because the result object itself is never inspected.
                        mView.getSuccess();
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Called without the exception or its message, after super.onError has
                        // run.
                        mView.getFailed();
                    }
                })
        );

    }
}
