/*
 * Sends a password reset request and reports the outcome to the attached view. doReset builds the
 * parameters under the method name mtop.user.resetPassword and runs the ApiService call through
 * the scheduler transformer and HttpResultFunc. On success it refreshes account info and then
 * calls getSuccess; on error it passes the message to getFailed.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.merchants.app.account.http.ApiService;
import cn.sylarel.merchants.app.account.model.request.ResetPasswordRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

/**
 * 修改密码页面;
 */
@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class ResetPresenter extends BasePresenter<ResetContract.View> implements ResetContract.Presenter {

    /**
     * Created once in the constructor and reused by every doReset call.
     */
    ApiService mApiService;

    public ResetPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void doReset(ResetPasswordRequest resetPasswordRequest) {
         Map<String, Object> map = ParamsManager.composeParams("mtop.user.resetPassword", resetPasswordRequest);
        addSubscribe(mApiService.UserPasswordReset(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // User info is refreshed before the view is told, so the refresh is
                        // started ahead of anything the view does in getSuccess.
                        AccountManager.getInstance().refreshUserInfo();
                        mView.getSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base error handling runs first. The view then gets e.getMessage(),
                        // which is null for a throwable built without a message.
                        super.onError(e);
                        mView.getFailed(e.getMessage());
                    }
                })
        );
    }
}
