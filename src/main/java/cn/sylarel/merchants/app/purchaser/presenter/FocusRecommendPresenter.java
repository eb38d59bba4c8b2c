/*
 * Sends a follow-state change for one shop and reports the shop id the server returns to the view.
 * focusRecommend puts shopId and status in a map, wraps it under the changeFollow method name, and
 * calls the API on IO schedulers. It then turns the HttpResult into its payload and hands the
 * subscription to addSubscribe.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.FocusClickResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FocusRecommendPresenter extends BasePresenter<FocusRecommendContract.View>
        implements FocusRecommendContract.Presenter {

    /**
     * Fetched once in the constructor and reused by every focusRecommend call.
     */
    ApiService mApiService;

    public FocusRecommendPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }


    @Override
    public void focusRecommend(String shopId, String status) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        // Both values are passed on unchecked, and HashMap accepts nulls, so a null shopId or
        // status is sent as a null entry.
        params.put("status", status);
        Map<String, Object> reqParams = ParamsManager.composeParams("mtop.shop.store.changeFollow", params);
        Observable<HttpResult<FocusClickResponse>> changeFollow = mApiService.changeFollow(reqParams);
        addSubscribe(changeFollow
                .compose(SchedulersCompat.<HttpResult<FocusClickResponse>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<FocusClickResponse>())
                .subscribe(new BaseSubscriber<FocusClickResponse>() {

                    @Override
                    public void onNext(FocusClickResponse response) {
                        // The shopId reported here comes from the server response.
                        mView.focusRecommendSuccess(response.getShopId());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the base error handling runs. The view has no failure callback, so
                        // it learns nothing of the error.
                        super.onError(e);
                    }
                }));
    }
}
