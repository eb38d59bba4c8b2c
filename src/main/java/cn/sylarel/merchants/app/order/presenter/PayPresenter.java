/*
 * Runs the payment flow through the PayManager singleton rather than an ApiService, so it needs no
 * constructor or field. Each method subscribes through addSubscribe and forwards its result to the
 * view. The signing and completion calls also report failure through doPayFail, while a failed
 * pay-method lookup reaches only BaseSubscriber's own error handling. The arguments the view needs
 * back, payType and isMobile, are captured by the subscribers and passed on unchanged.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.PayManager;
import cn.sylarel.lib.base.model.response.PaySignResponse;
import cn.sylarel.lib.base.model.response.PayWayResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class PayPresenter extends BasePresenter<PayContract.View> implements PayContract.Presenter {

    @Override
    public void getPayWayList(String orderId) {
        addSubscribe(PayManager.getInstance().getPayWayList(orderId).compose(SchedulersCompat.<PayWayResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<PayWayResponse>() {
                    @Override
                    public void onNext(PayWayResponse response) {
                        mView.showPayWayList(response);
                    }

                    // Only the base handler runs on this error; the view gets no callback.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getPaySigns(String orderId, final String payType) {
        addSubscribe(PayManager.getInstance().getPaySigns(orderId, payType).compose(SchedulersCompat.<PaySignResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<PaySignResponse>() {
                    @Override
                    public void onNext(PaySignResponse response) {
                        // A null sign response triggers neither doPay nor doPayFail, so the view
                        // gets no callback for it.
                        if(response != null)
                            mView.doPay(response, payType);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.doPayFail();
                    }
                }));
    }

    @Override
    public void getPayCompletion(final boolean isMobile, String orderId) {
        addSubscribe(PayManager.getInstance().getPayCompletionSigns(orderId).compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String signs) {
                        // The signs string is forwarded as received, together with the captured
                        // isMobile flag.
                        mView.doPayCompletion(isMobile, signs);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.doPayFail();
                    }
                }));
    }
}
