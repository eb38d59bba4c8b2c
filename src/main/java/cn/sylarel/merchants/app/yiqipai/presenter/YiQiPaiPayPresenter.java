/*
 * Runs the payment flow for one order. Every request goes through the PayManager singleton instead
 * of an ApiService, and no HttpResultFunc step is applied. Each method schedules its stream with
 * applyIoSchedulers, registers it with addSubscribe and sends the result to one view callback. The
 * pay-way and pay-info requests report failures only through the base handler, while the signature
 * and completion requests also call doPayFail.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.PayManager;
import cn.sylarel.lib.base.model.response.PayInfo;
import cn.sylarel.lib.base.model.response.PaySignResponse;
import cn.sylarel.lib.base.model.response.PayWayResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiPayPresenter extends BasePresenter<YiQiPaiPayContract.View> implements YiQiPaiPayContract.Presenter {

    @Override
    public void getPayWayList(final String orderId) {
        addSubscribe(PayManager.getInstance().getPayWayList(orderId).compose(SchedulersCompat.<PayWayResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<PayWayResponse>() {
                    @Override
                    public void onNext(PayWayResponse payWayResponse) {
                        // A null response is ignored, so the view keeps its current pay-way list.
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
    public void getPayInit(final String orderId) {
        addSubscribe(PayManager.getInstance().getPayInit(orderId).compose(SchedulersCompat.<PayInfo>applyIoSchedulers())
                .subscribe(new BaseSubscriber<PayInfo>() {
                    @Override
                    public void onNext(PayInfo payInfo) {
                        // Passed on without a null check.
                        mView.responsePayInfo(payInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getYiQiPaiPaySigns(String orderId, final String payType) {
        addSubscribe(PayManager.getInstance().getYiQiPaiPaySigns(orderId, payType).
                compose(SchedulersCompat.<PaySignResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<PaySignResponse>() {
                    @Override
                    public void onNext(PaySignResponse paySignResponse) {
                        // A null signature ends silently, without doPay or doPayFail.
                        if (paySignResponse != null) {
                            mView.doPay(paySignResponse, payType);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Runs after the base handling, so the view can leave its paying state.
                        mView.doPayFail();
                    }
                }));
    }

    @Override
    public void getPayCompletion(final boolean buttonMode, String orderId) {
        addSubscribe(PayManager.getInstance().getYiQiPaiPayCompletionSigns(orderId).
                compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String result) {
                        // buttonMode is captured from the call and echoed back, and the result
                        // string is passed on unchanged.
                        mView.doPayCompletion(buttonMode, result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Uses the same failure callback as the signature request.
                        mView.doPayFail();
                    }
                }));
    }
}
