/*
 * Fetches the logistics details for one refund id and passes them to a
 * LogisticsDetailContract.View. The constructor resolves the ApiService once. getLogisticsInfo
 * opens a progress dialog, builds the request params and registers the subscription with
 * addSubscribe, so the base presenter holds it. A non-null result is shown, and the dialog closes
 * in both onCompleted and onError, so a request that ends either way closes the dialog it opened.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.order.http.ApiService;
import cn.sylarel.merchants.app.order.model.response.RefundLogisticsInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class LogisticsDetailPresenter extends BasePresenter<LogisticsDetailContract.View> implements LogisticsDetailContract.Presenter {
    private ApiService mApiService;

    public LogisticsDetailPresenter(){
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getLogisticsInfo(String refundId) {
        mView.showProgressDialog();
        // The single refundId key is wrapped by ParamsManager.composeParams with the method name
        // and the version string "1.0". The wrapped map, not params, is what reaches the
        // ApiService.
        Map<String, Object> params = new HashMap<>();
        params.put("refundId", refundId);
        Map<String, Object> map = ParamsManager.composeParams("mtop.deal.common.getRefundLogisticsInfo",
                params, "1.0");
        addSubscribe(mApiService.getRefundLogisticsInfo(map).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<RefundLogisticsInfo>())
                .subscribe(new BaseSubscriber<RefundLogisticsInfo>() {
                    @Override
                    public void onNext(RefundLogisticsInfo info) {
                        // A null payload is dropped without a call to the view: onCompleted still
                        // closes the dialog, but no content is shown.
                        if(info != null)
                            mView.showLogisticsInfo(info);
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
