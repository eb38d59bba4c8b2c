/*
 * Requests a trade overview for a date value or a day range and hands a non-null result to the
 * view. Parameters are built into a map, composed by ParamsManager, run on IO schedulers,
 * unwrapped by HttpResultFunc and registered with addSubscribe. Errors reach only the base
 * subscriber.
 */
package cn.sylarel.merchants.app.main.presenter;

import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.app.main.model.response.TradeOverviewInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class TransactionOverviewPresenter extends BasePresenter<TransactionOverviewContract.View>
        implements TransactionOverviewContract.Presenter {
    private ApiService mApiService;

    public TransactionOverviewPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getStartTipSet(String liveId, int startTipStatus) {

    }

    @Override
    public void getTradeOverviewInfo(int dateStr, String startDay, String endDay) {
        Map<String, Object> params = new HashMap<>();
        // -1 is sent as an empty string rather than omitted, so dateStr is always present; for
        // example 7 goes out as the number 7 and -1 as "".
        if (dateStr != -1){
            params.put("dateStr", dateStr);
        }else {
            params.put("dateStr", "");
        }
        // Both bounds must be non-empty for either to be sent; a start day alone is dropped, and
        // so is an end day alone.
        if (!TextUtils.isEmpty(startDay) && !TextUtils.isEmpty(endDay)){
            params.put("startDay", startDay);
            params.put("endDay", endDay);
        }
        params = ParamsManager.composeParams("mtop.search.tradeOverviewInfo.get", params);
        Subscription subscription = mApiService.getTradeOverviewInfo(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<TradeOverviewInfoResponse>())
                .subscribe(new BaseSubscriber<TradeOverviewInfoResponse>() {
                    @Override
                    public void onNext(TradeOverviewInfoResponse tradeOverviewInfoResponse) {
                        // A null body leaves the view untouched.
                        if (tradeOverviewInfoResponse != null){
                            mView.showInSuccess(tradeOverviewInfoResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(subscription);
    }
}
