/*
 * Loads the three data sets of the brand pavilion screen through separate reactive requests and
 * pushes each result to the attached view. Two requests go through the module's ApiService, built
 * once in the constructor, after ParamsManager.composeParams wraps their parameters with an API
 * name; the banner goes through AdvManager. Every subscription is registered with addSubscribe,
 * and every error ends in the same showFail call. The three loads share no state, so they can be
 * called in any order or together.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleBestSelectProductResponse;
import cn.sylarel.merchants.app.purchaser.model.response.SysCatesResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class BrandPavilionPresenter extends BasePresenter<BrandPavilionContract.View>
        implements BrandPavilionContract.Presenter {
    /**
     * Obtained once from HttpClientManager in the constructor and reused by both ApiService
     * requests.
     */
    private ApiService mApiService;

    public BrandPavilionPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getBrandPavilionAdvList() {
        Map<String, Object> params = new HashMap<>();
        // Both values are put in as strings, unlike the integer level used by getBrandProductList.
        params.put("scenes", "3");
        params.put("rnd", "0");
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.cc.adv.list", params);
        // flatMap through HttpResultFunc yields the typed response for onNext; a failure anywhere
        // along the chain reaches onError instead.
        addSubscribe(mApiService.requestSmallSaleBestSelectProduct(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<SmallSaleBestSelectProductResponse>())
                .subscribe(new BaseSubscriber<SmallSaleBestSelectProductResponse>() {
                    @Override
                    public void onNext(SmallSaleBestSelectProductResponse smallSaleBestSelectProductResponse) {
                        mView.showBrandPavilionAdvList(smallSaleBestSelectProductResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showFail();
                    }
                }));
    }

    @Override
    public void getBrandBannerAdvList() {
        addSubscribe(AdvManager.getInstance().queryAdvList(8023)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<AdvResponse>() {
                    @Override
                    public void onNext(AdvResponse advResponse) {
                        // A null response still reaches the view, as a null list, so the view must
                        // handle null rather than expect an empty list.
                        if (advResponse != null) {
                            mView.showBrandBannerAdvList(advResponse.getItems());
                        } else {
                            mView.showBrandBannerAdvList(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showFail();
                    }
                }));
    }

    @Override
    public void getBrandProductList() {
        Map<String, Object> params = new HashMap<>();
        // level is an Integer here, and FactoryDirectSupplyPresenter.getSysCatesList sends the
        // same API name and parameter.
        params.put("level", 1);
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.cat.sysCates", params);
        addSubscribe(mApiService.getSysSubLabels(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<List<SysCatesResponse>>())
                .subscribe(new BaseSubscriber<List<SysCatesResponse>>() {
                    @Override
                    public void onNext(List<SysCatesResponse> sysCatesResponses) {
                        mView.showBrandProductList(sysCatesResponses);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showFail();
                    }
                }));
    }
}
