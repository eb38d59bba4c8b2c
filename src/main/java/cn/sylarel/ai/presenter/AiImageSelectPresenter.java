/*
 * Runs the two requests of the image picker screen: segmentation of an already hosted image, and
 * upload of base64 image data to get a hosted URL. Both requests show the same loading indicator
 * and hide it when they complete or fail. If both are running at once, the first to finish hides
 * the indicator while the other is still running.
 */
package cn.sylarel.ai.presenter;

import cn.sylarel.ai.http.ApiService;
import cn.sylarel.ai.model.result.AiCutoutResult;
import cn.sylarel.ai.presenter.contract.AiImageSelectContract;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.ImageInfo;
import cn.sylarel.lib.base.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class AiImageSelectPresenter extends BasePresenter<AiImageSelectContract.View>
        implements AiImageSelectContract.Presenter {

    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    public AiImageSelectPresenter() {
    }

    @Override
    public void aiCutout(String imageUrl, int type) {
        mView.showLoading();
        Map<String, Object> extParams = new HashMap<>();
        extParams.put("image", imageUrl);
        // Example: type 2 from the caller is sent as 1.
        extParams.put("type", type - 1);
        Map<String, Object> params = ParamsManager.composeParams("mtop.ai.aigc.submit.imageSegmentation", extParams);
        addSubscribe(mApiService.aiCutout(params)
                .flatMap(new HttpResultFunc<AiCutoutResult>())
                .compose(SchedulersCompat.<AiCutoutResult>applyIoSchedulers())
                .subscribe(new BaseSubscriber<AiCutoutResult>() {
                    @Override
                    public void onNext(AiCutoutResult aiCutoutResult) {
                        mView.showCutoutResult(aiCutoutResult);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoading();
                    }
                }));
    }

    @Override
    public void uploadImages(String base64) {
        mView.showLoading();
        Map<String, String> extParams = new HashMap<>();
        extParams.put("image", base64);
        // The file name is the current millisecond time plus ".jpg", whatever format the encoded
        // data actually has.
        extParams.put("imageFormat", System.currentTimeMillis() + ".jpg");
        Map<String, Object> params = ParamsManager.composeParams("mtop.ai.aigc.uploadImageToAigc", extParams);
        addSubscribe(mApiService.uploadImageForAi(params)
                .flatMap(new HttpResultFunc<ImageInfo>())
                .compose(SchedulersCompat.<ImageInfo>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ImageInfo>() {
                    @Override
                    public void onNext(ImageInfo imageInfo) {
                        // A null response or an empty URL reports nothing, but onCompleted still
                        // hides the loading indicator.
                        if (imageInfo != null && StringUtils.isNotEmpty(imageInfo.getUrl())) {
                            mView.uploadImageSuccess(imageInfo.getUrl());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoading();
                    }
                }));
    }
}
