/*
 * Fetches the detail of one income or expense record and hands it to the view. getIncomeDetail
 * puts the id and a fixed status of 0 into a parameter map and wraps it with the API name and
 * version "1.0" through ParamsManager. It then sends the request through the ApiService looked up
 * in the constructor, registers the Rx chain with addSubscribe, and passes the response to
 * showIncomeDetail.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.app.main.model.response.IncomeDetailResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class IncomeDetailPresenter extends BasePresenter<IncomeDetailContract.View>
        implements IncomeDetailContract.Presenter {

    private ApiService mApiService;

    public IncomeDetailPresenter() {
        // The service is looked up once here and reused by every getIncomeDetail call.
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * 获取某条收支记录详情
     *
     * @param id orderId
     */
    @Override
    public void getIncomeDetail(String id) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("bizOrderId", id);
        paramsMap.put("status", 0);
        Map<String, Object> map = ParamsManager.composeParams("mtop.account.chinaums.income.detail", paramsMap, "1.0");
        addSubscribe(mApiService.getIncomeDetail(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<IncomeDetailResponse>())
                .subscribe(new BaseSubscriber<IncomeDetailResponse>() {
                    @Override
                    public void onNext(IncomeDetailResponse incomeDetailResponse) {
                        // A null response is dropped, so the view keeps what it showed before.
                        // Errors fall to BaseSubscriber's own handling, since onError is not
                        // overridden.
                        if (incomeDetailResponse != null) {
                            mView.showIncomeDetail(incomeDetailResponse);
                        }
                    }
                }));
    }
}
