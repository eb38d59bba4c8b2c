/*
 * Loads and submits an evaluation through one shared ApiService. initEvaluate calls
 * mtop.order.business.fbinit and passes the resulting Evaluate to the view. submitEvaluate posts
 * the request to mtop.order.business.sfb while a progress dialog is shown.
 */
package cn.sylarel.merchants.app.opportunity.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.opportunity.http.ApiService;
import cn.sylarel.merchants.app.opportunity.model.request.EvaluateRequest;
import cn.sylarel.merchants.app.opportunity.model.response.Evaluate;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class EvaluatePresenter extends BasePresenter<EvaluateContract.View>
        implements EvaluateContract.Presenter {

    private ApiService mApiService;

    public EvaluatePresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    public void initEvaluate(String sid) {
        Map<String, Object> map = new HashMap<>();
        // "rt" is fixed at 4 for every load; only "sid" varies.
        map.put("rt", 4);
        map.put("sid", sid);
        Map<String, Object> params = ParamsManager.composeParams("mtop.order.business.fbinit", map);
        Subscription subscription = mApiService.initEvaluate(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Evaluate>() {
                    @Override
                    public void onNext(Evaluate evaluate) {
                        // Only success reaches the view; load failures are left to BaseSubscriber.
                        mView.initContent(evaluate);
                    }
                });
        addSubscribe(subscription);
    }

    public void submitEvaluate(EvaluateRequest request) {
        // The observable is raw-typed, so HttpResultFunc is used raw as well and the payload
        // arrives as Object.
        Observable observable = mApiService.evaluateOpportunity(ParamsManager.composeParams("mtop.order.business.sfb", request));
        // The dialog opens before subscribing; onNext and onError each close it.
        mView.showProgressDialog();
        Subscription subscription = observable.compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        // Dismisses first, so the dialog is already gone when the view reacts to
                        // evaluateSuccess.
                        mView.dismissProgressDialog();
                        mView.evaluateSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Closes the dialog after the base handling; evaluateFailed is not called
                        // on this path.
                        mView.dismissProgressDialog();
                    }
                });
        addSubscribe(subscription);
    }
}
