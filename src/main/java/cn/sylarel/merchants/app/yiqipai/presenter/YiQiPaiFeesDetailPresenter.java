/*
 * Loads the fee (poundage) detail for one item and changes an order's pay type, both through the
 * shared ApiService. Each method puts its fields into a data map, wraps it with
 * ParamsManager.composeParams under an mtop method name and version "1.0", and turns the raw call
 * into a result stream with flatMap(HttpResultFunc). The stream is scheduled with
 * applyIoSchedulers and passed to addSubscribe, and its outcome goes back to the view.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import android.support.annotation.NonNull;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.yiqipai.http.ApiService;
import cn.sylarel.merchants.app.yiqipai.model.result.PoundageDetailResult;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiFeesDetailPresenter extends BasePresenter<YiQiPaiFeesDetailContract.View>
        implements YiQiPaiFeesDetailContract.Presenter {

    /**
     * One ApiService per presenter, fetched from the HttpClientManager singleton when the
     * presenter is built and used by both requests.
     */
    private ApiService apiService = HttpClientManager.getInstance().
            getApiService(ApiService.class);

    @Override
    public void getPoundageDetail(@NonNull String itemId) {
        Map<String, Object> dataParams = new HashMap<>();
        dataParams.put("itemId", itemId);
        // The version "1.0" is passed explicitly here and in changePayType.
        Map<String, Object> params = ParamsManager.composeParams("mtop.auction.poundage.order.detail", dataParams, "1.0");
        Observable<PoundageDetailResult> observable = apiService.getPoundageDetail(params)
                .flatMap(new HttpResultFunc<PoundageDetailResult>());
        addSubscribe(observable.compose(SchedulersCompat.<PoundageDetailResult>applyIoSchedulers())
                .subscribe(new BaseSubscriber<PoundageDetailResult>() {
                    @Override
                    public void onNext(PoundageDetailResult result) {
                        // A null result counts as an error, so the view shows the same state it
                        // shows for a failed request.
                        if (result == null) {
                            mView.showError();
                        } else {
                            mView.showPoundageDetail(result);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Runs only when the stream ends normally. A failed stream ends in onError
                        // instead, which calls showError and not refreshComplete.
                        super.onCompleted();
                        mView.refreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showError();
                    }
                }));
    }

    @Override
    public void changePayType(String auctionOrderId, String type) {
        Map<String, Object> dataParams = new HashMap<>();
        // The order id passed in is sent under the key "itemId", together with the chosen pay
        // type.
        dataParams.put("itemId", auctionOrderId);
        dataParams.put("payType", type);
        dataParams.put("source", 1);
        Map<String, Object> params = ParamsManager.composeParams("mtop.auction.order.payType.update", dataParams, "1.0");
        Observable<Object> observable = apiService.changePayType(params)
                .flatMap(new HttpResultFunc<Object>());
        addSubscribe(observable.compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {

                    @Override
                    public void onNext(Object o) {
                        // Any emitted value counts as success, whatever its content. If the stream
                        // completes without emitting, no callback reaches the view.
                        mView.changePayTypeCallback(true);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The view receives false after the base error handling has run.
                        mView.changePayTypeCallback(false);
                    }
                }));
    }
}
