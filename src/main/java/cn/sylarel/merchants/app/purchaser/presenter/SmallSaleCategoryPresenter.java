/*
 * Loads category contents and an advertisement list for the same view through two independent
 * subscriptions that may finish in any order. The category request goes through
 * ParamsManager.composeParams and the ApiService with HttpResultFunc unwrapping; the ads come from
 * AdvManager as an AdvResponse with no unwrapping step. Both run on IO schedulers and are
 * registered with addSubscribe.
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
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleCategoryResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SmallSaleCategoryPresenter extends BasePresenter<SmallSaleCategoryContact.View> implements SmallSaleCategoryContact.Presenter {
    private ApiService mApiService;

    public SmallSaleCategoryPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * Only onNext is overridden, so failures are left to BaseSubscriber and no error view is shown
     * for ads; the category content is unaffected.
     */
    @Override
    public void getAds() {
        addSubscribe(AdvManager.getInstance().queryAdvList(2222)
                .compose(SchedulersCompat.<AdvResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<AdvResponse>() {
                    @Override
                    public void onNext(AdvResponse advResponse) {
                        mView.showAds(advResponse);
                    }
                }));
    }

    @Override
    public void getCategory(String secondCateId) {
        Map<String, Object> request = new HashMap<>();
        request.put("secondCateId", secondCateId);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.cp.getAllFrontCpCates", request);
        addSubscribe(mApiService.requestSmallSaleCategory(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<SmallSaleCategoryResponse>())
                .subscribe(new BaseSubscriber<SmallSaleCategoryResponse>() {
                    @Override
                    public void onNext(SmallSaleCategoryResponse smallSaleCategoryResponse) {
                        // A null response and a request error both end in getContentError, so the
                        // view cannot tell them apart.
                        if (smallSaleCategoryResponse == null) {
                            mView.getContentError();
                        } else {
                            mView.showContents(smallSaleCategoryResponse);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.getContentError();
                    }
                }));
    }
}
