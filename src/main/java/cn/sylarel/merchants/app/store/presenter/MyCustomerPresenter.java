/*
 * Loads the online customer list and checks whether the user may enter the opportunity center.
 * Each method builds params with ParamsManager.composeParams, gets an ApiService from
 * HttpClientManager per call, unwraps the response with HttpResultFunc, and registers the
 * subscription with addSubscribe. The customer list drives three view states: list, empty and
 * error.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.EmptyPageData;
import cn.sylarel.lib.base.model.response.MyCustomerBean;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.OpporAuthCheckResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class MyCustomerPresenter extends BasePresenter<MyCustomerContract.View> implements MyCustomerContract.Presenter {

    @Override
    public void getAllCustomer() {
        // Requests version "2.0" of this method through the three-argument composeParams, with no
        // filter or paging values.
        Map<String, Object> params = ParamsManager.composeParams("mtop.user.getOnlineCustomerList", new HashMap<String, Object>(),"2.0");
        Subscription subscription = HttpClientManager.getInstance().getApiService(ApiService.class)
                .getMyCustomerList(params)
                .flatMap(new HttpResultFunc<EmptyPageData<MyCustomerBean>>())
                .compose(SchedulersCompat.<EmptyPageData<MyCustomerBean>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<EmptyPageData<MyCustomerBean>>() {
                    @Override
                    public void onNext(EmptyPageData<MyCustomerBean> list) {
                        // A null page object is shown as the empty state. A non-null page is
                        // passed on as its list even when that list is empty or null, which leaves
                        // that case to showCustomer.
                        if (list == null){
                            mView.showEmpty();
                        }else {
                            mView.showCustomer(list.getList());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    // Errors go to the base handling first and then switch the view to its error
                    // state.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showError();
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void checkOpportunity() {
        // Only the scenes value is sent, and the result object is handed to the view as is, so any
        // allow or deny decision is made there. Failures fall to BaseSubscriber alone, and no view
        // callback runs.
        HashMap<String, Object> params = new HashMap<>();
        // 3：商机中心
        params.put("scenes", 3);
        Map<String, Object> paramsValue = ParamsManager.composeParams("mtop.func.service.security.check", params);
        Subscription subscription = HttpClientManager.getInstance().getApiService(ApiService.class)
                .checkOpportunityAuth(paramsValue)
                .compose(SchedulersCompat.<OpporAuthCheckResponse>applyIoSchedulers())
                .flatMap(new HttpResultFunc<OpporAuthCheckResponse>())
                .subscribe(new BaseSubscriber<OpporAuthCheckResponse>() {
                    @Override
                    public void onNext(OpporAuthCheckResponse opporAuthCheckResponse) {
                        mView.showOpporAuthResult(opporAuthCheckResponse);
                    }
                });
        addSubscribe(subscription);
    }
}
