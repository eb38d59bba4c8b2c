/*
 * Backs a payment screen with four separate requests. One goes to ApiService for a combo's order
 * details, and three go to the shared PayManager for pay ways, signatures and a completion result.
 * The same merchantPrepayId is passed to the signing and completion calls. Order details, pay ways
 * and signatures reach the view only when non-null, while the completion string is passed on as it
 * is. A failure in signing or completion calls doPayFail; failures of the other two requests give
 * the view no callback.
 */
package cn.sylarel.ai.presenter;

import cn.sylarel.ai.http.ApiService;
import cn.sylarel.ai.model.DouPayOrder;
import cn.sylarel.ai.presenter.contract.DouPayContract;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.PayManager;
import cn.sylarel.lib.base.model.response.PaySignResponse;
import cn.sylarel.lib.base.model.response.PayWayResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class DouPayPresenter extends BasePresenter<DouPayContract.View> implements DouPayContract.Presenter {

    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getDouOrderInfo(String comboId) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("comboId", comboId);
        Map<String, Object> params = ParamsManager.composeParams("mtop.buy.querySsInfo", paramsMap);
        // Unlike the PayManager calls, this ApiService response goes through the HttpResultFunc
        // flatMap to become a DouPayOrder. There is no onError override, so failures go only to
        // BaseSubscriber.
        addSubscribe(mApiService.getDouPayOrderInfo(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<DouPayOrder>())
                .subscribe(new BaseSubscriber<DouPayOrder>() {

                    @Override
                    public void onNext(DouPayOrder douPayOrder) {
                        if (douPayOrder != null) {
                            mView.showDouOrderInfo(douPayOrder);
                        }
                    }
                }));
    }

    @Override
    public void getPayWayList(String payInfo) {
        addSubscribe(PayManager.getInstance().getPayWayList(payInfo).compose(SchedulersCompat.<PayWayResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<PayWayResponse>() {
                    @Override
                    public void onNext(PayWayResponse payWayResponse) {
                        if (payWayResponse != null) {
                            mView.showPayWayList(payWayResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getPaySigns(String merchantPrepayId, final String payType) {
        addSubscribe(PayManager.getInstance().getPaySigns(merchantPrepayId, payType)
                .compose(SchedulersCompat.<PaySignResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<PaySignResponse>() {
                    @Override
                    public void onNext(PaySignResponse paySignResponse) {
                        if (paySignResponse != null) {
                            mView.doPay(paySignResponse, payType);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base handling, the view learns of a signing failure through
                        // doPayFail.
                        mView.doPayFail();
                    }
                }));
    }

    @Override
    public void getPayCompletion(final boolean buttonMode, final String merchantPrepayId) {
        addSubscribe(PayManager.getInstance().getPayCompletionSigns(merchantPrepayId).compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        // Unlike the other handlers here, the string is passed on without a null
                        // check.
                        mView.doPayCompletion(buttonMode, s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.doPayFail();
                    }
                }));
    }

}
