/*
 * Runs the two requests behind the logistics-entry screen: an auto-discern lookup for a logistics
 * number, and the submission of return logistics details for a refund. Both follow one pattern:
 * open the progress dialog, build fields with ParamsManager, unwrap the response with
 * HttpResultFunc, and close the dialog in onCompleted or onError, so the dialog stays up while
 * onNext reports the result.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.order.http.ApiService;
import cn.sylarel.merchants.app.order.model.response.AutoDiscern;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class FillInLogisticsPresenter extends BasePresenter<FillInLogisticsContract.View> implements FillInLogisticsContract.Presenter {

    /**
     * Order module API client, taken from the shared HttpClientManager when the presenter is
     * created.
     */
    private ApiService mApiService;

    public FillInLogisticsPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getAutoDiscern(String logisticsNo) {
        mView.showProgressDialog();
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("logisticsNo", logisticsNo);
        Map<String, Object> fields = ParamsManager.composeParams("mtop.deal.seller.autoDiscern", param);
        addSubscribe(mApiService.getAutoDiscern(fields)
                .flatMap(new HttpResultFunc<AutoDiscern>())
                .compose(SchedulersCompat.<AutoDiscern>applyIoSchedulers())
                .subscribe(new BaseSubscriber<AutoDiscern>() {
                    @Override
                    public void onNext(AutoDiscern data) {
                        // This only hands the data on; the dialog closes in onCompleted, which
                        // follows onNext on success.
                        mView.showAutoDiscern(data);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the default handling runs first, then the dialog closes and
                        // the view is told the lookup failed.
                        super.onError(e);
                        mView.dismissProgressDialog();
                        mView.showAutoDiscernFail();
                    }
                }));
    }

    @Override
    public void submitRefundLogistics(String orderId, String logisticsNo, String logisticsCompanyId) {
        mView.showProgressDialog();
        Map<String, Object> param = new HashMap<String, Object>();
        // The orderId argument is sent under the key refundId.
        param.put("refundId", orderId);
        param.put("logisticsNo", logisticsNo);
        param.put("logisticsCompanyId", logisticsCompanyId);
        // Unlike getAutoDiscern, an explicit version "1.0" is passed to composeParams.
        Map<String, Object> fields = ParamsManager.composeParams("mtop.deal.buyer.fillLogisticsInfo", param,"1.0");
        addSubscribe(mApiService.submitRefundLogistics(fields)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object data) {
                        // The response body is ignored, so any successful result counts as
                        // submitted.
                        mView.submitLogisticsSuccess();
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
                        mView.submitLogisticsFailure();
                    }
                }));
    }
}
