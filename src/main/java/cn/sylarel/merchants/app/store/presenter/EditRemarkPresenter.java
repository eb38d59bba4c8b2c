/*
 * Loads and updates a customer's online profile for the remark-editing screen. Each call shows a
 * progress dialog and builds its parameters with composeParams using version "2.0". The reply
 * passes through HttpResultFunc and the IO schedulers, and the subscription is registered with
 * addSubscribe. Results go to editCustomerSuccess or showOnlineCustomerInfo. onCompleted and
 * onError both dismiss the dialog, and an Rx stream ends in only one of them.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.request.AddOnlineCustomerRequest;
import cn.sylarel.merchants.app.store.model.response.CustomerInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class EditRemarkPresenter extends BasePresenter<EditRemarkContract.View> implements EditRemarkContract
        .Presenter {

    public static final String ADD_CUSTOMER = "1";
    public static final String GET_CUSTOMER = "2";
    public static final String EDIT_CUSTOMER = "3";

    /**
     * Final service reference from the HttpClientManager singleton, created with the presenter.
     */
    private final ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService
            .class);

    @Override
    public void editOnlineCustomer(AddOnlineCustomerRequest info) {
        // The dialog opens before the request so it covers the whole round trip, and each terminal
        // callback below has to close it.
        mView.showProgressDialog();
        // The request object itself is the parameter payload, unlike getCustomerOnlineInfo, which
        // wraps its id in a map.
        Map<String, Object> params = ParamsManager.composeParams("mtop.user.updateCustomerOnlineInfo",
                info, "2.0");
        addSubscribe(mApiService.addEditOnlineCustomer(params)
                .flatMap(new HttpResultFunc<>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object data) {
                        // The emitted payload is ignored, so any value counts as a successful
                        // edit.
                        mView.editCustomerSuccess();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error only the dialog is closed, and editCustomerSuccess is not
                        // called.
                        mView.dismissProgressDialog();
                    }
                })
        );
    }

    @Override
    public void getCustomerOnlineInfo(String buyerBizId) {
        mView.showProgressDialog();
        Map<String, Object> requestParams = new HashMap<>();
        // The id is put in as-is, so a null buyerBizId still becomes a map entry.
        requestParams.put("buyerBizId", buyerBizId);
        Map<String, Object> post = ParamsManager.composeParams("mtop.user.getCustomerOnlineInfo",
                requestParams, "2.0");
        addSubscribe(mApiService.getCustomerOnlineInfo(post)
                .flatMap(new HttpResultFunc<CustomerInfo>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<CustomerInfo>() {
                    @Override
                    public void onNext(CustomerInfo data) {
                        mView.showOnlineCustomerInfo(data);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                }));
    }

}
