/*
 * Loads the subject authentication result and cancels it, both through one ApiService instance
 * created with the presenter. Both calls follow the same pattern: show a progress dialog, build
 * parameters with ParamsManager.composeParams, turn the HttpResult into its payload, pass the
 * payload to the view in onNext, and dismiss the dialog when the stream completes or fails. RxJava
 * delivers only one of onCompleted and onError, so the dialog is dismissed once per call.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.SubjectAuthenticationResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SubjectAuthenticationResultPresenter extends BasePresenter<SubjectAuthenticationResultContract.View> implements SubjectAuthenticationResultContract.Presenter {

    /**
     * Created once per presenter instance and shared by both requests.
     */
    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getSubjectAuthenticationResult() {
        mView.showProgressDialog();
        // Unlike the cancel request, this one passes a third argument, "3.0", to composeParams.
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.merchant.get", new HashMap<String, Object>(), "3.0");
        addSubscribe(mApiService.getSubjectAuthenticationResult(params)
                .flatMap(new HttpResultFunc<SubjectAuthenticationResponse>())
                .compose(SchedulersCompat.<SubjectAuthenticationResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<SubjectAuthenticationResponse>() {
                    @Override
                    public void onNext(SubjectAuthenticationResponse subjectAuthenticationResponse) {
                        mView.showSubjectAuthenticationResult(subjectAuthenticationResponse);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError is called first so the base subscriber's own error
                        // handling still runs before the dialog closes.
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                }));
    }

    @Override
    public void cancelSubjectAuthentication() {
        mView.showProgressDialog();
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.merchant.cancel", new HashMap<String, Object>());
        addSubscribe(mApiService.cancelSubjectAuthentication(params)
                .flatMap(new HttpResultFunc<>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The cancel reply carries no data the view needs; reaching onNext is
                        // itself the success signal.
                        mView.cancelSubjectAuthenticationSuccess();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                }));
    }

}
