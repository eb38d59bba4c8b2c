/*
 * Loads and saves a terms text through two remote APIs, each composed with the version argument
 * "1.0". Both methods build parameters, call ApiService, unwrap the reply with HttpResultFunc,
 * apply the IO scheduler transform and report to the view. Errors become callback values, false or
 * null, after BaseSubscriber's own onError runs. No progress dialog is shown by either method.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.order.http.ApiService;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class EditTermsPresenter extends BasePresenter<EditTermsContract.View> implements EditTermsContract.Presenter {
    private ApiService mApiService;

    public EditTermsPresenter() {
        this.mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * Sends the text under the key terms. The view receives true for an emitted result and false
     * on error.
     */
    @Override
    public void addOrUpdateTerms(String terms) {
        Map<String, Object> params = new HashMap<>();
        params.put("terms", terms);
        // The third argument passes a version string to composeParams; the delivery requests use
        // the two-argument form.
        Map<String, Object> paramMap = ParamsManager.composeParams("mtop.bill.foreign.terms.upInsert", params, "1.0");
        Subscription subscription = mApiService.addOrUpdateTerms(paramMap)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object response) {
                        mView.addOrUpdateTermsCallback(true);
                    }

                    // Only calls super, because there is no dialog to close here.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.addOrUpdateTermsCallback(false);
                    }
                });

        addSubscribe(subscription);
    }

    /**
     * Requests the template with an empty parameter map. The view receives the template string, or
     * null when the request fails, so its callback must accept null.
     */
    @Override
    public void loadTermsTemplate() {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> paramMap = ParamsManager.composeParams("mtop.bill.foreign.terms.get", params, "1.0");
        Subscription subscription = mApiService.getTermsTemplate(paramMap)
                .flatMap(new HttpResultFunc<String>())
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String response) {
                        mView.loadTermsTemplateCallback(response);
                    }
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.loadTermsTemplateCallback(null);
                    }
                });

        addSubscribe(subscription);
    }
}
