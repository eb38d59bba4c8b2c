/*
 * Runs a two-step scribble selection with a single loading dialog. First, uploadImages sends
 * base64 data and passes the hosted URL to the view, leaving the dialog open. Then doodleArea
 * sends the image URL and the scribble image URL to the scribble-segmentation endpoint and closes
 * the dialog when it completes or fails. doodleArea does not open the dialog itself, so it relies
 * on uploadImages having opened it.
 */
package cn.sylarel.ai.presenter;

import cn.sylarel.ai.http.ApiService;
import cn.sylarel.ai.model.result.DoodleImageResult;
import cn.sylarel.ai.presenter.contract.AiModelDoodleContract;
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

public class AiModelDoodlePresenter extends BasePresenter<AiModelDoodleContract.View>
        implements AiModelDoodleContract.Presenter {
    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    public AiModelDoodlePresenter() {
    }

    @Override
    public void uploadImages(String base64) {
        // The dialog opens here but a successful upload does not close it. Only an upload error or
        // empty result, or doodleArea finishing or failing, closes it.
        mView.showAiLoadingDialog();
        Map<String, String> extParams = new HashMap<>();
        extParams.put("image", base64);
        // The file name is the current millisecond time plus ".jpg", used whatever the encoded
        // data's real format is.
        extParams.put("imageFormat", System.currentTimeMillis() + ".jpg");
        Map<String, Object> params = ParamsManager.composeParams("mtop.ai.aigc.uploadImageToAigc", extParams);
        addSubscribe(mApiService.uploadImageForAi(params)
                .flatMap(new HttpResultFunc<ImageInfo>())
                .compose(SchedulersCompat.<ImageInfo>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ImageInfo>() {
                    @Override
                    public void onNext(ImageInfo imageInfo) {
                        // An upload that ends without a usable URL closes the dialog here, because
                        // no doodleArea call will follow to close it.
                        if (imageInfo != null && StringUtils.isNotEmpty(imageInfo.getUrl())) {
                            mView.uploadImageSuccess(imageInfo.getUrl());
                        } else {
                            mView.dismissAiLoadingDialog();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissAiLoadingDialog();
                    }
                }));
    }

    @Override
    public void doodleArea(String imageUrl, String posScribbleImageUrl) {
        Map<String, Object> extParams = new HashMap<>();
        extParams.put("imageUrl", imageUrl);
        extParams.put("posScribbleImageUrl", posScribbleImageUrl);
        // "only_alpha" is the only return form this presenter ever asks for.
        extParams.put("returnForm", "only_alpha");
        Map<String, Object> params = ParamsManager.composeParams("mtop.ai.aigc.submit.scribbleSegmentation", extParams);
        addSubscribe(mApiService.createDoodleImage(params)
                .flatMap(new HttpResultFunc<DoodleImageResult>())
                .compose(SchedulersCompat.<DoodleImageResult>applyIoSchedulers())
                .subscribe(new BaseSubscriber<DoodleImageResult>() {
                    @Override
                    public void onNext(DoodleImageResult doodleImageInfo) {
                        // A null result object shows nothing, but onCompleted still closes the
                        // dialog. A non-null object passes its getResult() value on without
                        // checking it.
                        if (doodleImageInfo != null) {
                            mView.doodleAreaSuccess(doodleImageInfo.getResult());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissAiLoadingDialog();
                    }

                    // Failure only closes the dialog and calls the shared error handling; the view
                    // gets no separate failure callback.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissAiLoadingDialog();
                    }
                }));
    }
}
