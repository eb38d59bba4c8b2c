/*
 * Loads logistics for an order, keyed by role type and business order id, and reports to a
 * LogisticsInformationContract.View. The isUpdate flag governs the progress dialog and nothing
 * else. When it is true, the dialog opens before the call and closes on completion or error; when
 * it is false, the request runs without one. Failures reach the view through showLogisticsInfoFail
 * whatever the flag holds.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.order.http.ApiService;
import cn.sylarel.merchants.app.order.model.response.LogisticsInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class LogisticsInformationPresenter extends BasePresenter<LogisticsInformationContract.View> implements LogisticsInformationContract.Presenter {
    private ApiService mApiService;

    public LogisticsInformationPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getLogisticsInfo(int roleType, String bizOrderId, final boolean isUpdate) {
        if (isUpdate)
            mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("roleType", roleType);
        params.put("bizOrderId", bizOrderId);
        // Unlike the refund-detail request, no version argument is passed to composeParams here.
        Map<String, Object> map = ParamsManager.composeParams("mtop.deal.common.getLogisticsInfo",
                params);
        addSubscribe(mApiService.getLogisticsInfo(map).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<LogisticsInfoResponse>())
                .subscribe(new BaseSubscriber<LogisticsInfoResponse>() {
                    @Override
                    public void onNext(LogisticsInfoResponse response) {
                        if (response != null)
                            mView.showLogisticsInfo(response);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (isUpdate)
                            mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This handler does not call super.onError, so whatever
                        // BaseSubscriber.onError does is skipped. The view's failure callback is
                        // the only reaction.
                        if (isUpdate)
                            mView.dismissProgressDialog();
                        mView.showLogisticsInfoFail();
                    }
                }));
    }
}
