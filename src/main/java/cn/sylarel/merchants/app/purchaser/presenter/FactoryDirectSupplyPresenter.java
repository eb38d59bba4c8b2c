/*
 * Loads the factory direct supply screen data: two ad lists through AdvManager, queried with 8018
 * and 8019, and the category list requested with level 1 through the module's ApiService. Each
 * load is an independent subscription registered with addSubscribe, so call order does not matter,
 * and every failure reaches the same showFail call on the view.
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
import cn.sylarel.merchants.app.purchaser.model.response.SysCatesResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FactoryDirectSupplyPresenter extends BasePresenter<FactoryDirectSupplyContract.View>
        implements FactoryDirectSupplyContract.Presenter {
    /**
     * Created once in the constructor from HttpClientManager and used by getSysCatesList.
     */
    private ApiService mApiService;

    public FactoryDirectSupplyPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getBannerAdvList() {
        // The stream already emits AdvResponse, so unlike the ApiService call below no
        // HttpResultFunc step is applied.
        addSubscribe(AdvManager.getInstance().queryAdvList(8018)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<AdvResponse>() {
                    @Override
                    public void onNext(AdvResponse advResponse) {
                        // A null response is turned into a null list for the view rather than an
                        // error, so the view must accept null.
                        if (advResponse != null) {
                            mView.showBannerAdvList(advResponse.getItems());
                        } else {
                            mView.showBannerAdvList(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showFail();
                    }
                }));
    }

    @Override
    public void getDrillingBoothAdvList() {
        // Same flow as getBannerAdvList, differing only in the value passed to queryAdvList and
        // the view method called.
        addSubscribe(AdvManager.getInstance().queryAdvList(8019)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<AdvResponse>() {
                    @Override
                    public void onNext(AdvResponse advResponse) {
                        if (advResponse != null) {
                            mView.showDrillingBoothAdvList(advResponse.getItems());
                        } else {
                            mView.showDrillingBoothAdvList(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showFail();
                    }
                }));
    }

    @Override
    public void getSysCatesList() {
        Map<String, Object> params = new HashMap<>();
        // Same request as BrandPavilionPresenter.getBrandProductList; only the view method that
        // receives the list differs.
        params.put("level", 1);
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.cat.sysCates", params);
        addSubscribe(mApiService.getSysSubLabels(paramsMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<List<SysCatesResponse>>())
                .subscribe(new BaseSubscriber<List<SysCatesResponse>>() {
                    @Override
                    public void onNext(List<SysCatesResponse> sysCatesResponses) {
                        mView.showSysCatesList(sysCatesResponses);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shared with both ad loads, so one failed request triggers the same view
                        // reaction as any other.
                        mView.showFail();
                    }
                }));
    }
}
