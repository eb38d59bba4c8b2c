/*
 * Serves the AI tools screen with the user's balance and the list of AI service configs. Each call
 * wraps a parameter map with ParamsManager.composeParams, calls ApiService, maps through
 * HttpResultFunc and registers through addSubscribe. Results go straight to mView. Neither call
 * shows a loading state, and both leave failures to BaseSubscriber.onError.
 */
package cn.sylarel.ai.presenter;

import cn.sylarel.ai.http.ApiService;
import cn.sylarel.ai.model.AiServiceConfig;
import cn.sylarel.ai.model.UserDouInfo;
import cn.sylarel.ai.presenter.contract.AiToolContract;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class AiToolPresenter extends BasePresenter<AiToolContract.View> implements AiToolContract.Presenter {

    /**
     * Set once in the constructor and shared by both requests.
     */
    private ApiService mApiService;

    public AiToolPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getUserDouInfo() {
        Map<String, Object> params = new HashMap<>();
        // Only roleType is sent. Unlike the screen-specific balance calls, no aiType is added.
        params.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        Map<String, Object> stringObjectMap = ParamsManager.composeParams("mtop.ai.aigc.userDouBalance", params);
        addSubscribe(mApiService.getUserDouInfo(stringObjectMap)
                .flatMap(new HttpResultFunc<UserDouInfo>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<UserDouInfo>() {
                    @Override
                    public void onNext(UserDouInfo result) {
                        // Forwarded as received, without a null check.
                        mView.showUserDouInfo(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getAiServiceConfig() {
        Map<String, Object> params = new HashMap<>();
        // Built from an empty parameter map, so only the API name identifies the request.
        Map<String, Object> stringObjectMap = ParamsManager.composeParams("mtop.ai.getConfigInfoList", params);
        addSubscribe(mApiService.getAiServiceConfig(stringObjectMap)
                .flatMap(new HttpResultFunc<List<AiServiceConfig>>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<List<AiServiceConfig>>() {
                    @Override
                    public void onNext(List<AiServiceConfig> configs) {
                        // The list reaches the view exactly as delivered, with no null or empty
                        // check.
                        mView.showAiServiceConfig(configs);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the base handling runs, and the view gets no failure callback.
                        super.onError(e);
                    }
                }));
    }
}
