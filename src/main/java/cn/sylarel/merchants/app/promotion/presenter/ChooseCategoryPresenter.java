/*
 * Loads categories for a CategoryRequest, shows a progress dialog while the request runs, and
 * hands the list to the view. The request is composed for the category API and sent through
 * ApiService. HttpResultFunc unwraps the HttpResult into its List payload, and addSubscribe
 * registers the subscription with the base presenter.
 */
package cn.sylarel.merchants.app.promotion.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.Category;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.merchants.app.promotion.http.ApiService;
import cn.sylarel.merchants.app.promotion.model.request.CategoryRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.Map;

@ModuleAnnotation("209ca45505d502413fd5d55077686256-classes")
public class ChooseCategoryPresenter extends BasePresenter<ChooseCategoryContract.View> implements
        ChooseCategoryContract.Presenter {

    /**
     * Obtained once from the shared HttpClientManager when the presenter is created.
     */
    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getSysSubLabels(CategoryRequest request) {
        // The dialog is shown before subscribing and is dismissed in both onNext and onError.
        mView.showProgressDialog();
        Map<String, Object> options = ParamsManager.composeParams("mtop.cat.sysCates", request);
        addSubscribe(mApiService.getSysSubLabels(options).compose(SchedulersCompat
                .<HttpResult<List<Category>>>applyIoSchedulers()).flatMap(new
                HttpResultFunc<List<Category>>())
                .subscribe(new BaseSubscriber<List<Category>>() {
                    @Override
                    public void onNext(List<Category> categories) {
                        mView.dismissProgressDialog();
                        mView.getSuccess(categories);
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.dismissProgressDialog();
                        // The dialog is closed first, then BaseSubscriber's default error handling
                        // runs.
                        super.onError(t);
                    }
                }));
    }
}
