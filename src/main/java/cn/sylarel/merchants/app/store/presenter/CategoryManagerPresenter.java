/*
 * Builds a level-1 GetSysLabelRequest, composes it into the "mtop.cat.sysCates" parameters and
 * passes the unwrapped list to the view. There is no onError override, so on failure only the base
 * subscriber's handling runs and the view is not told.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.request.GetSysLabelRequest;
import cn.sylarel.merchants.app.store.model.response.GetSysLabelResponse;

import java.util.List;
import java.util.Map;

/**
 * Loads the first level of the system categories for CategoryManagerActivity.
 */
public class CategoryManagerPresenter extends BasePresenter<CategoryManagerContract.View>
        implements CategoryManagerContract.Presenter {

    /**
     * Package-private and not final, unlike the API field in the customer group presenter.
     */
    ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getCategoryList() {
        GetSysLabelRequest request = new GetSysLabelRequest();
        // Only level 1 is requested, so no deeper level is loaded here.
        request.setLevel(1);
        Map<String, Object> params = ParamsManager.composeParams("mtop.cat.sysCates", request);
        addSubscribe(mApiService.getSysLabels(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<List<GetSysLabelResponse>>())
                .subscribe(new BaseSubscriber<List<GetSysLabelResponse>>() {
                    @Override
                    public void onNext(List<GetSysLabelResponse> list) {
                        // The list is passed to the view without a null check.
                        mView.showCategory(list);
                    }
                }));
    }
}
