/*
 * Loads a reported detail for CompanyContract's view. The caller's request is composed under the
 * getReportedDetail method name and sent through the shared scheduler transform and
 * HttpResultFunc, and the response is handed to the view unchanged. Completion and errors only
 * delegate to BaseSubscriber, so the view hears only of success.
 */
package cn.sylarel.merchants.app.safe.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.safe.http.ApiService;
import cn.sylarel.merchants.app.safe.model.request.ReportedDetailRequest;
import cn.sylarel.merchants.app.safe.model.response.ReportedDetailResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class CompanyPresenter extends BasePresenter<CompanyContract.View> implements CompanyContract.Presenter {

    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    /**
     * The request is used as given, and nothing here fills in or checks its fields.
     */
    @Override
    public void getCircularDetail(ReportedDetailRequest request) {
        Map<String, Object> params = ParamsManager.composeParams("mtop.external.detection.getReportedDetail", request);
        addSubscribe(mApiService.getReportedDetail(params).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ReportedDetailResponse>())
                .subscribe(new BaseSubscriber<ReportedDetailResponse>() {
                    @Override
                    public void onNext(ReportedDetailResponse circularDetailResponse) {
                        // The response goes to the view without a null check.
                        mView.getSuccess(circularDetailResponse);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));

    }
}
