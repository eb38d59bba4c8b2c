/*
 * Fetches a balance through mtop.ai.aigc.userDouBalance, keyed by the code of the account type
 * that is current in AccountManager, and shows it on the view. It is a single request, and nothing
 * is kept between calls.
 */
package cn.sylarel.ai.presenter;

import cn.sylarel.ai.http.ApiService;
import cn.sylarel.ai.model.UserDouInfo;
import cn.sylarel.ai.presenter.contract.DouPaySuccessContract;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class DouPaySuccessPresenter extends BasePresenter<DouPaySuccessContract.View> implements DouPaySuccessContract.Presenter {

    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getUserDouInfo() {
        Map<String, Object> paramsMap = new HashMap<>();
        // roleType is read at call time, so changing the current account type changes which
        // balance the next call asks for.
        paramsMap.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        Map<String, Object> params = ParamsManager.composeParams("mtop.ai.aigc.userDouBalance", paramsMap);
        addSubscribe(mApiService.getUserDouInfo(params).flatMap(new HttpResultFunc<UserDouInfo>())
                .compose(SchedulersCompat.<UserDouInfo>applyIoSchedulers())
                .subscribe(new BaseSubscriber<UserDouInfo>() {
                    @Override
                    public void onNext(UserDouInfo userDouInfo) {
                        // The value is passed on without a null check, unlike most handlers in
                        // this package.
                        mView.showUserDouInfo(userDouInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are handled only by the base subscriber, so the view gets no
                        // failure callback and keeps what it last showed.
                        super.onError(e);
                    }
                }));
    }

}
