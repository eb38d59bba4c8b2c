/*
 * Turns view calls into parameter maps built by ParamsManager, runs them through the API service
 * on the IO schedulers and reports results through mView. Loading the members reports an empty
 * state, the list or an error. Adding and updating a group share one success callback and leave
 * errors to BaseSubscriber's own handling. Each subscription is passed to addSubscribe.
 */
package cn.sylarel.merchants.app.store.presenter;

import android.content.Context;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.EmptyPageData;
import cn.sylarel.lib.base.model.response.MyCustomerBean;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.merchants.app.store.http.ApiService;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a group's members, and adds or renames a customer group with its member list. The guide
 * shows once per install.
 */
public class AddOrEditCustomerGroupPresenter extends BasePresenter<AddOrEditCustomerGroupContract.View>
        implements AddOrEditCustomerGroupContract.Presenter {
    /**
     * Preferences key that records whether the guide was already shown, so renaming it would make
     * the guide show again on devices that have already seen it.
     */
    private static final String KEY_HAS_SHOW_GROUP_GUIDE = "has_show_add_customer_group_guide";
    /**
     * Obtained once per presenter instance from the shared HttpClientManager.
     */
    private final ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getAllCustomer(String groupId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("groupId", groupId);
        // Unlike the group calls below, this one passes an explicit version "2.0" to
        // composeParams.
        Map<String, Object> params = ParamsManager.composeParams("mtop.user.getOnlineCustomerList", param, "2.0");
        // Here HttpResultFunc is applied before the scheduler compose, while the add and update
        // calls apply the schedulers first.
        addSubscribe(mApiService.getMyCustomerList(params)
                .flatMap(new HttpResultFunc<EmptyPageData<MyCustomerBean>>())
                .compose(SchedulersCompat.<EmptyPageData<MyCustomerBean>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<EmptyPageData<MyCustomerBean>>() {
                    @Override
                    public void onNext(EmptyPageData<MyCustomerBean> page) {
                        // A null page shows the empty state, while a page with an empty list still
                        // goes to showCustomer.
                        if (page == null) {
                            mView.showEmpty();
                        } else {
                            mView.showCustomer(page.getList());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's handling runs first, and then the view switches to
                        // its error state.
                        super.onError(e);
                        mView.showError();
                    }
                }));
    }

    @Override
    public void addMyCustomerGroup(String groupName, String groupIds) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("groupName", groupName);
        // The member ids travel as one string under "customerIds", so the caller must join them
        // beforehand.
        param.put("customerIds", groupIds);
        Map<String, Object> params = ParamsManager.composeParams("mtop.saas.customer.group.add", param);
        addSubscribe(mApiService.addMyCustomerGroupList(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mView.addOrUpdateGroupSuccess();
                    }
                }));
    }

    @Override
    public void updateMyCustomerGroup(Long groupId, String groupName, String groupIds) {
        HashMap<String, Object> param = new HashMap<>();
        // groupId is a boxed Long and is put into the map as given, including null.
        param.put("groupId", groupId);
        param.put("groupName", groupName);
        param.put("customerIds", groupIds);
        Map<String, Object> params = ParamsManager.composeParams("mtop.saas.customer.group.update", param);
        addSubscribe(mApiService.editMyCustomerGroupList(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Add and update end in the same view callback, so this callback alone
                        // does not tell the view which one succeeded.
                        mView.addOrUpdateGroupSuccess();
                    }
                }));
    }

    @Override
    public void checkNeedShowGuide(Context context) {
        // The flag is written before the guide is shown, so it is shown at most once for a given
        // preferences store, even if showing it fails.
        if (!PreferencesUtils.getBoolean(context, KEY_HAS_SHOW_GROUP_GUIDE, false)) {
            PreferencesUtils.putBoolean(context, KEY_HAS_SHOW_GROUP_GUIDE, true);
            mView.showGuideView();
        }
    }
}
