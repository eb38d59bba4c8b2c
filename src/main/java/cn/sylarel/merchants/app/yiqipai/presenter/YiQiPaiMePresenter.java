/*
 * Loads the "me" screen's auction home data with one request that sends an empty data map, and
 * passes the result to the view unchanged. A failure gets only the base subscriber's handling and
 * sends nothing to the view.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.yiqipai.http.ApiService;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiMeDataResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiMePresenter extends BasePresenter<YiQiPaiMeContract.View>
        implements YiQiPaiMeContract.Presenter {
    private ApiService mApiService = HttpClientManager.getInstance().
            getApiService(ApiService.class);
    @Override
    public void myAuction() {
        Map<String, Object> dataParams = new HashMap<>();
        // This request has no fields of its own, so the data map stays empty.
        Map<String, Object> params = ParamsManager.composeParams("mtop.auction.app.myAuction.home",dataParams);
        addSubscribe(mApiService.myAuction(params)
                .compose(SchedulersCompat.<YiQiPaiMeDataResponse>applyIoSchedulers())
                .flatMap(new HttpResultFunc<YiQiPaiMeDataResponse>())
                .subscribe(new BaseSubscriber<YiQiPaiMeDataResponse>() {
                    @Override
                    public void onNext(YiQiPaiMeDataResponse response) {
                        // The result is not checked for null.
                        mView.responseSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view gets no failure callback, so it keeps whatever it last showed.
                        super.onError(e);
                    }
                }));
    }

}
