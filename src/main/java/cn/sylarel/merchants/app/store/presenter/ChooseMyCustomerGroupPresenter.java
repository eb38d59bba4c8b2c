/*
 * Loads the merchant's customer groups for a chooser screen. getCustomerGroup sends a request with
 * no parameters under one operation name, unwraps the result and hands the group list to the view.
 * It then ends the view's refresh on both the completion and error paths. The subscription is
 * registered through addSubscribe on the base presenter.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.MyCustomerGroupInfo;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.merchants.app.store.http.ApiService;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ChooseMyCustomerGroupPresenter extends BasePresenter<ChooseMyCustomerGroupContract.View> implements ChooseMyCustomerGroupContract.Presenter {

    /**
     * Created once when the presenter is constructed; every call to getCustomerGroup reuses this
     * service.
     */
    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);;

    @Override
    public void getCustomerGroup() {
        // Passes an empty parameter map, so the group list request carries only the operation name
        // and no filters.
        Map<String, Object> requestBody = ParamsManager.composeParams("mtop.saas.customer.group.list", new HashMap<String, Object>());
        addSubscribe(mApiService.getMyCustomerGroupList(requestBody)
                .compose(SchedulersCompat.<Result<MyCustomerGroupInfo>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<MyCustomerGroupInfo>())
                .subscribe(new BaseSubscriber<MyCustomerGroupInfo>() {
                    @Override
                    public void onNext(MyCustomerGroupInfo myCustomerGroupInfo) {
                        mView.showCustomerGroup(myCustomerGroupInfo.getGroups());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Runs after the base completion handling; ending the refresh here and in
                        // onError means the view's refresh state ends whichever way the request
                        // finishes.
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs first, then the refresh is ended; no group list
                        // reaches the view on this path.
                        super.onError(e);
                        mView.onRefreshComplete();
                    }
                }));
    }
}
