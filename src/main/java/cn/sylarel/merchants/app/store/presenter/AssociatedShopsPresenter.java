/*
 * Loads the shops associated with the current merchant and hands them to the view. It follows the
 * same flow as the other presenters: compose the parameters with the method name, call ApiService
 * on IO schedulers, unwrap the HttpResult with HttpResultFunc, and deliver the result to mView.
 * The call is registered through addSubscribe, and a progress dialog covers the request.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.AssociatedShopsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class AssociatedShopsPresenter extends BasePresenter<AssociatedShopsContract.View> implements
        AssociatedShopsContract.presenter {
    private ApiService mApiService;
    public AssociatedShopsPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }
    /**
     * Sends no extra fields, only the composed method name.
     */
    @Override
    public void getMerchantRelation() {
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params = ParamsManager.composeParams("mtop.shop.merchant.relation", params);
        addSubscribe(mApiService.getMerchantRelation(params)
                .compose(SchedulersCompat.<HttpResult<AssociatedShopsResponse>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<AssociatedShopsResponse>())
                .subscribe(new BaseSubscriber<AssociatedShopsResponse>() {
                    @Override
                    public void onNext(AssociatedShopsResponse response) {
                        // The response object is passed on unchanged; the view decides how to
                        // display it.
                        mView.showMerchantRelation(response);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handler runs first; the dialog is then dismissed only if the
                        // view is still attached.
                        super.onError(e);
                        if (mView != null) {
                            mView.dismissProgressDialog();
                        }
                    }
                }));
    }
}
