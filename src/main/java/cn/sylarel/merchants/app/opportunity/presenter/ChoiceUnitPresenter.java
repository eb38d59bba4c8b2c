/*
 * Backs the unit picker with three server calls on one shared ApiService: search the user's units,
 * add a unit by name, and delete a unit by id. Each call composes its parameters under an mtop API
 * name, passes the response through HttpResultFunc and reports to mView. Only the search reports a
 * failure to the view.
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
public class ChoiceUnitPresenter extends BasePresenter<ChoiceUnitContract.View>
        implements ChoiceUnitContract.Presenter {

    /**
     * Created once in the constructor and shared by all three calls.
     */
    private ApiService mApiService;

    public ChoiceUnitPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    public void getUnitList(String searchUnit) {
        Map<String, Object> params = new HashMap<>();
        // The search text is sent unchanged under "searchUnit"; a null value is put into the map
        // as well.
        params.put("searchUnit", searchUnit);
        Map<String, Object> map = ParamsManager.composeParams("mtop.user.getUserUnitList", params);
        Subscription subscription = mApiService.getUserUnitList(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<UserUnitList>() {
                    @Override
                    public void onNext(UserUnitList list) {
                        // A null list is skipped without calling showError, so the view keeps
                        // whatever it showed before.
                        if (list != null) {
                            mView.showUnitList(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Runs after the base handling, so a failed search also puts the view into
                        // its error state.
                        mView.showError();
                    }
                });
        addSubscribe(subscription);
    }

    public void addUserUnit(String unitName) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", unitName);
        Map<String, Object> map = ParamsManager.composeParams("mtop.user.addUserUnit", params);
        Subscription subscription = mApiService.addUserUnit(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The response body is not used; the view only learns that the add
                        // succeeded.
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
    public void deleteUserUnit(String unitId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", unitId);
        Map<String, Object> map = ParamsManager.composeParams("mtop.user.deleteUserUnit", params);
        Subscription subscription = mApiService.deleteUserUnit(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Echoes the id captured from the method argument, not a value from the
                        // response: deleting "12" reports "12" back.
                        mView.showDeleteUserUnit(unitId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As with add, a failed delete produces no view callback.
                        super.onError(e);
                    }
                });
        addSubscribe(subscription);
    }
}
