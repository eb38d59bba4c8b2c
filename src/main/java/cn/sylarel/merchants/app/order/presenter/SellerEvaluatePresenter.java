/*
 * Loads the data for a seller's evaluation of an order and submits the rating. Both requests run
 * on the IO schedulers and unwrap the response with HttpResultFunc. An ApiException whose result
 * code is ORDER_EVAL_ERROR is shown to the view as an order-changed case; every other error goes
 * to BaseSubscriber's default handling. A successful submit posts RefreshOrderInfoEvent before
 * telling the view it succeeded.
 */
package cn.sylarel.merchants.app.order.presenter;

import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ApiException;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.order.http.ApiService;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoEvent;
import cn.sylarel.merchants.app.order.model.response.SellerEvaluateInit;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class SellerEvaluatePresenter extends BasePresenter<SellerEvaluateContract.View> implements SellerEvaluateContract.Presenter {

    private ApiService mApiService;

    public SellerEvaluatePresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * Sends the id as orderId and passes the result straight to showInit; no progress dialog is
     * shown for this load.
     */
    @Override
    public void initEvaluate(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", id);
        Map<String, Object> packetParams = ParamsManager.composeParams("mtop.deal.seller.sellerInitOrderComment", params);
        addSubscribe(mApiService.sellerInitOrderComment(packetParams).flatMap(new HttpResultFunc<SellerEvaluateInit>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<SellerEvaluateInit>() {
                    @Override
                    public void onNext(SellerEvaluateInit sellerEvaluateInit) {
                        mView.showInit(sellerEvaluateInit);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ORDER_EVAL_ERROR replaces the default handling rather than adding to it,
                        // so super.onError is not called for that code.
                        if (e instanceof ApiException) {
                            if (TextUtils.equals(((ApiException) e).getResult().getCode(), "ORDER_EVAL_ERROR")) {
                                mView.showOrderChanged();
                            } else {
                                super.onError(e);
                            }
                        } else {
                            super.onError(e);
                        }
                    }
                }));
    }


    @Override
    public void submitEvaluate(String bizOrderId, int star, String comment) {
        // Dismissed again in onCompleted, or at the end of onError.
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", bizOrderId);
        // The star count is sent as a string under buyerStar, so 4 becomes "4". The comment goes
        // under description.
        params.put("buyerStar", String.valueOf(star));
        params.put("description", comment);
        Map<String, Object> packetParams = ParamsManager.composeParams("mtop.deal.seller.sellerAddOrderComment", params);
        addSubscribe(mApiService.sellerAddOrderComment(packetParams).flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The event is posted before evaluateSuccess is called.
                        EventBus.getDefault().post(new RefreshOrderInfoEvent());
                        mView.evaluateSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            if (TextUtils.equals(((ApiException) e).getResult().getCode(), "ORDER_EVAL_ERROR")) {
                                mView.showOrderChanged();
                            } else {
                                super.onError(e);
                            }
                        } else {
                            super.onError(e);
                        }
                        // Runs after either branch, so the dialog closes for the order-changed
                        // case as well as for other errors.
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                }));
    }
}
