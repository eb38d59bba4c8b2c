/*
 * Fetches the pay-success link for an order through PayManager and hands the result to the
 * attached view, using the view and presenter types declared in PaySuccessContract.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.PayManager;
import cn.sylarel.lib.base.model.response.PayResLink;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class PaySuccessPresenter extends BasePresenter<PaySuccessContract.View> implements PaySuccessContract.Presenter {
    @Override
    public void getPaySuccessLink(String orderId) {
        // The subscription is registered through addSubscribe of BasePresenter. Each PayResLink
        // emitted goes to mView.responsePayInfo. An error goes only to the BaseSubscriber handling
        // in super.onError, with no view callback.
        addSubscribe(PayManager.getInstance().getPaySuccessLink(orderId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<PayResLink>() {
                    @Override
                    public void onNext(PayResLink payResLink) {
                        mView.responsePayInfo(payResLink);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
