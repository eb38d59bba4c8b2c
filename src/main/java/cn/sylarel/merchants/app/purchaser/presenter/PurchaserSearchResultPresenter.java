/*
 * Fetches extra product data for the search result screen and passes it to the attached view.
 * ParamsManager turns the request object into a parameter map under a fixed API name, and the
 * module ApiService sends it. HttpResultFunc unwraps the result. The subscription goes to
 * addSubscribe, so BasePresenter tracks it along with its other requests. A null result, or a
 * failure, leaves the view untouched.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.request.ProductAdditionalRequest;
import cn.sylarel.merchants.app.purchaser.model.response.SearchProductAdditional;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class PurchaserSearchResultPresenter extends BasePresenter<PurchaserSearchResultContract.View> implements PurchaserSearchResultContract.Presenter {

    /**
     * Resolved once for each presenter instance, when the instance is constructed, and reused for
     * every request.
     */
    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getSearchProductAdditional(ProductAdditionalRequest request) {
        // The request object itself is given to composeParams, not a map built by hand.
        Map<String, Object> map = ParamsManager.composeParams("mtop.search.app.shop.banner.search", request);

        addSubscribe(mApiService.getResultProductAdditional(map).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<SearchProductAdditional>())
                .subscribe(new BaseSubscriber<SearchProductAdditional>() {
                    @Override
                    public void onNext(SearchProductAdditional response) {
                        // A null unwrapped result is dropped, so showProductAdditional only ever
                        // receives an object.
                        if (response != null) {
                            mView.showProductAdditional(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }));
    }
}
