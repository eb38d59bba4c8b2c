/*
 * Runs the deposit payment steps by calling PayManager and passing each result to the view.
 * PayManager already returns typed observables, so no HttpResultFunc unwrapping happens here; each
 * chain only applies the IO schedulers. The values a view callback needs later, payWay and status,
 * are captured as final parameters. Each subscription is handed to addSubscribe.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.PayManager;
import cn.sylarel.lib.base.model.response.PaySignResponse;
import cn.sylarel.lib.base.model.response.PayWayResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import rx.Subscription;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class DepositPayPresenter extends BasePresenter<DepositPayContract.View>
    implements DepositPayContract.Presenter {
    @Override
    public void getPayWayList(String orderId) {
        Subscription subscription = PayManager.getInstance().getPayWayList(orderId)
        .compose(SchedulersCompat.<PayWayResponse>applyIoSchedulers())
        .subscribe(new BaseSubscriber<PayWayResponse>(){
            @Override
            public void onNext(PayWayResponse payWayResponse) {
                // A null response is dropped silently, and the view is not notified.
                if (payWayResponse != null){
                    mView.showPayWayList(payWayResponse);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only the base handling runs, so the view gets no callback when listing payment
                // methods fails.
                super.onError(e);
            }
        });
        addSubscribe(subscription);
    }

    @Override
    public void getPaySigns(final String orderId,final String payWay) {
        Subscription subscription = PayManager.getInstance().getPaySigns(orderId,payWay)
        .compose(SchedulersCompat.<PaySignResponse>applyIoSchedulers())
        .subscribe(new BaseSubscriber<PaySignResponse>(){
            @Override
            public void onNext(PaySignResponse paySignResponse) {
                if (paySignResponse != null){
                    // Passes back the payWay captured from this call so the view knows which
                    // channel the signing data is for.
                    mView.doPay(paySignResponse,payWay);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failure to get signing data ends in the same doPayFail callback as a failed
                // completion query.
                mView.doPayFail();
            }
        });
        addSubscribe(subscription);
    }

    @Override
    public void getPayCompletion(final boolean status,String orderId) {
        Subscription subscription = PayManager.getInstance().getPayCompletionSigns(orderId).
        compose(SchedulersCompat.<String>applyIoSchedulers())
        .subscribe(new BaseSubscriber<String>(){
            @Override
            public void onNext(String payResult) {
                // The status flag is passed through unchanged so the view can restore the button
                // state it had when the query started.
                mView.doPayCompletion(status,payResult);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed result query is reported to the view as a payment failure.
                mView.doPayFail();
            }
        });
        addSubscribe(subscription);
    }
}
