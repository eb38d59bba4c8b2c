/*
 * Sends a password change to the server and reports the outcome to the view. modifyPwd passes the
 * request through ParamsManager, ApiService and the shared IO scheduling and result unwrapping. On
 * success it refreshes the locally held user info before calling getSuccess, and on failure it
 * forwards the error text to getFailed.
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
import cn.sylarel.merchants.app.account.model.request.ModifyPasswordRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class ModifyPwdPresenter extends BasePresenter<ModifyPwdContract.View> implements ModifyPwdContract.Presenter {

    ApiService mApiService;

    public ModifyPwdPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void modifyPwd(ModifyPasswordRequest modifyPasswordRequest) {
        // The request object is passed as the parameters together with the version string "2.0",
        // where the nickname call passes no version.
        Map<String, Object> map = ParamsManager.composeParams("mtop.user.updatePwd", modifyPasswordRequest, "2.0");
        addSubscribe(mApiService.ModifyPwd(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        //refresh local user info
                       AccountManager.getInstance().refreshUserInfo();
                        mView.getSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The text is the throwable's message, which Throwable allows to be null,
                        // so the view may receive null.
                        mView.getFailed(e.getMessage());
                    }
                }));

    }
}
