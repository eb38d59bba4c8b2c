/*
 * Sends an image URL to the segmentation endpoint and hands the cutout result to its view. A
 * loading indicator is shown before the request and hidden when it completes or fails. The
 * caller's type number is shifted down by one before it is sent.
 */
package cn.sylarel.ai.presenter;

import cn.sylarel.ai.http.ApiService;
import cn.sylarel.ai.model.result.AiCutoutResult;
import cn.sylarel.ai.presenter.contract.AiCutoutContract;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;

import java.util.HashMap;
import java.util.Map;

public class AiCutoutPresenter extends BasePresenter<AiCutoutContract.View>
        implements AiCutoutContract.Presenter {

    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    public AiCutoutPresenter() {
    }

    @Override
    public void aiCutout(String imageUrl, int type) {
        mView.showLoading();
        Map<String, Object> extParams = new HashMap<>();
        extParams.put("image", imageUrl);
        // The caller's type is 1-based and the request value is one lower: a type of 1 is sent as
        // 0, and 3 as 2.
        extParams.put("type", type - 1);
        Map<String, Object> params = ParamsManager.composeParams("mtop.ai.aigc.submit.imageSegmentation", extParams);
        addSubscribe(mApiService.aiCutout(params)
                .flatMap(new HttpResultFunc<AiCutoutResult>())
                .compose(SchedulersCompat.<AiCutoutResult>applyIoSchedulers())
                .subscribe(new BaseSubscriber<AiCutoutResult>() {
                    @Override
                    public void onNext(AiCutoutResult aiCutoutResult) {
                        // The result goes to the view without a null check, so the view must
                        // accept whatever the response mapping produces.
                        mView.showCutoutResult(aiCutoutResult);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissLoading();
                    }

                    // Calls super first, then hides the loading indicator, so the shared error
                    // handling runs before the view is updated.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoading();
                    }
                }));
    }
}
