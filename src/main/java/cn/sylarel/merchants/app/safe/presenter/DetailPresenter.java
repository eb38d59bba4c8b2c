/*
 * Loads a circular detail. The caller's request is composed under the getCircularDetail method
 * name and passed through the shared scheduler transform and HttpResultFunc, and the response goes
 * to the view's getSuccess. Only onNext is overridden, so error and completion handling are left
 * to BaseSubscriber.
 */
package cn.sylarel.merchants.app.safe.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.safe.http.ApiService;
import cn.sylarel.merchants.app.safe.model.request.CircularDetailRequest;
import cn.sylarel.merchants.app.safe.model.response.CircularDetailResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class DetailPresenter extends BasePresenter<DetailContract.View> implements DetailContract.Presenter {

    ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    @Override
    public void getCircularDetail(CircularDetailRequest request) {
        // The request object is composed into a parameter map as given, so the caller owns its
        // contents.
        Map<String, Object> param = ParamsManager.composeParams("mtop.external.detection.getCircularDetail",request);
        addSubscribe(mApiService.getCircularDetail(param)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<CircularDetailResponse>())
                .subscribe(new BaseSubscriber<CircularDetailResponse>() {
                    @Override
                    public void onNext(CircularDetailResponse circularDetailResponse) {
                        // Forwarded without a null check, as in CompanyPresenter.
                        mView.getSuccess(circularDetailResponse);
                    }
                }));

    }
}
