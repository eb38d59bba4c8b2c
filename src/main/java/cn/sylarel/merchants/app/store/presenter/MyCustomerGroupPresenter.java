/*
 * Loads the customer group list and deletes single groups for a list view. Both requests are built
 * with ParamsManager.composeParams, sent through the ApiService fetched in the constructor,
 * unwrapped by HttpResultFunc, and registered with addSubscribe. Loading replaces the view's data
 * with the returned groups and ends the refresh state on completion or error. Deletion echoes the
 * caller's position and groupId back to the view on success.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.MyCustomerGroupInfo;
import cn.sylarel.merchants.app.store.http.ApiService;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class MyCustomerGroupPresenter extends BasePresenter<MyCustomerGroupContract.View> implements MyCustomerGroupContract.Presenter {
    private ApiService mApiService;

    public MyCustomerGroupPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getCustomerGroup() {
        Map<String, Object> params = ParamsManager.composeParams("mtop.saas.customer.group.list", new HashMap<>());
        // The full group list is fetched each time with no paging parameters, and replaceData
        // swaps in the whole result.
        addSubscribe(mApiService.getMyCustomerGroupList(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<MyCustomerGroupInfo>())
                .subscribe(new BaseSubscriber<MyCustomerGroupInfo>() {
                    @Override
                    public void onNext(MyCustomerGroupInfo groupInfo) {
                        mView.replaceData(groupInfo.getGroups());
                    }

                    // onRefreshComplete runs on both completion and error, so the view leaves its
                    // refreshing state however the request ends.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onRefreshComplete();
                    }
                }));
    }

    /**
     * position is not sent; it is only carried through so the view can find the row for groupId.
     * The view is updated only after the server confirms, and a failure leaves the list untouched
     * apart from the base error handling.
     */
    @Override
    public void deleteCustomerGroup(final int position, final Long groupId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("groupId", groupId);
        Map<String, Object> params = ParamsManager.composeParams("mtop.saas.customer.group.delete", param);
        addSubscribe(mApiService.deleteMyCustomerGroupList(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mView.deleteGroupSuccess(position, groupId);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
