/*
 * Works like the single-name unit-picker presenter but also sends unitNameEn. Search and add pass
 * "2.0" as a third composeParams argument, while delete uses the two-argument form. All three
 * share one ApiService created in the constructor and register their Subscription with
 * addSubscribe. Only the search reports failure to the view.
 */
package cn.sylarel.merchants.app.opportunity.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.opportunity.http.ApiService;
import cn.sylarel.merchants.app.opportunity.model.response.UserUnitList;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class EnChoiceUnitPresenter extends BasePresenter<EnChoiceUnitContract.View>
        implements EnChoiceUnitContract.Presenter {

    /**
     * Created once in the constructor and shared by all three calls.
     */
    private ApiService mApiService;

    public EnChoiceUnitPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    public void getUnitList(String searchUnit) {
        Map<String, Object> params = new HashMap<>();
        params.put("searchUnit", searchUnit);
        // Passes "2.0" as the extra composeParams argument for the same API name the single-name
        // presenter uses.
        Map<String, Object> map = ParamsManager.composeParams("mtop.user.getUserUnitList", params, "2.0");
        Subscription subscription = mApiService.getUserUnitList(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<UserUnitList>() {
                    @Override
                    public void onNext(UserUnitList list) {
                        // Both a null list and a detached view skip the update.
                        if (list != null && mView != null) {
                            mView.showUnitList(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error state is shown only while a view is attached.
                        if (mView != null) {
                            mView.showError();
                        }
                    }
                });
        addSubscribe(subscription);
    }

    public void addUserUnit(String unitName, String unitNameEn) {
        Map<String, Object> params = new HashMap<>();
        // Both names go into one request, under "name" and "nameEn".
        params.put("name", unitName);
        params.put("nameEn", unitNameEn);
        Map<String, Object> map = ParamsManager.composeParams("mtop.user.addUserUnit", params, "2.0");
        Subscription subscription = mApiService.addUserUnit(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The response body is ignored; the view only gets the success signal.
                        mView.showAddUserUnit();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Adds nothing to the base handling, so a failed add produces no view
                        // callback.
                        super.onError(e);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void deleteUserUnit(String unitId, String unitName, String unitNameEn) {
        Map<String, Object> params = new HashMap<>();
        // Delete sends both names along with the id, and composes its parameters without the "2.0"
        // argument used by search and add here.
        params.put("id", unitId);
        params.put("name", unitName);
        params.put("nameEn", unitNameEn);
        Map<String, Object> map = ParamsManager.composeParams("mtop.user.deleteUserUnit", params);
        Subscription subscription = mApiService.deleteUserUnit(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Reports the captured unitId back, whatever names were sent with it.
                        mView.showDeleteUserUnit(unitId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(subscription);
    }
}
