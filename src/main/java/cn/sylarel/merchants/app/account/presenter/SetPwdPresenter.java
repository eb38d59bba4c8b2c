/*
 * Sets a password for the account and reports the outcome to the view under the method name
 * mtop.user.setPassword. On success it refreshes account info, notifies the view, and then clears
 * the needPassword flag on the cached user info. On error it runs the base handling and passes the
 * message to getFailed.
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
import cn.sylarel.merchants.app.account.model.request.SetPasswordRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

/**
 * 设置密码;
 */
@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class SetPwdPresenter extends BasePresenter<SetPwdContract.View> implements SetPwdContract.Presenter {

    ApiService mApiService;

    public SetPwdPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void doSet(SetPasswordRequest setPasswordRequest) {
        // Only the method name and the request object go into composeParams, with no version
        // string, unlike the WeChat info and one-time message calls.
        Map<String, Object> map = ParamsManager.composeParams("mtop.user.setPassword", setPasswordRequest);
        addSubscribe(mApiService.UserPasswordSet(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        AccountManager.getInstance().refreshUserInfo();
                        mView.getSuccess();
                        // This runs after getSuccess, so anything the view reads from getUserInfo
                        // during that callback still shows needPassword as it was.
                        AccountManager.getInstance().getUserInfo().setNeedPassword(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.getFailed(e.getMessage());
                    }
                })
        );
    }
}
