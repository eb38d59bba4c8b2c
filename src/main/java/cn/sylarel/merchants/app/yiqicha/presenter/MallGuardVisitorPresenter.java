/*
 * Requests the visitor statistics for one day and hands a non-null result to the view. The day
 * string is sent as given under the key day with API version 1.0. The response passes through
 * HttpResultFunc before it reaches the subscriber.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.yiqicha.http.ApiService;
import cn.sylarel.merchants.app.yiqicha.model.response.AiGuardVisitorStatInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class MallGuardVisitorPresenter extends BasePresenter<MallGuardVisitorContract.View> implements MallGuardVisitorContract.Presenter {
    private int mPageNo = 1;
    private int mPageSize = 10;
    private ApiService apiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getAiGuardVisitStatInfo(String day) {
        Map<String, Object> params = new HashMap<>();
        params.put("day", day);
        Map<String, Object> reqParams = ParamsManager.composeParams("mtop.ai.guard.visit.statInfo", params, "1.0");
        // addSubscribe from BasePresenter takes the subscription returned by subscribe.
        addSubscribe(apiService
                .getAiGuardVisitStatInfo(reqParams).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<AiGuardVisitorStatInfoResponse>())
                .subscribe(new BaseSubscriber<AiGuardVisitorStatInfoResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        // Failures get only BaseSubscriber's handling, and the view receives no
                        // call.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(AiGuardVisitorStatInfoResponse response) {
                        // A null response is ignored, so showAiGuardVisitStatInfo is only called
                        // with data.
                        if (response != null) {
                            mView.showAiGuardVisitStatInfo(response);
                        }

                    }
                }));
    }
}
