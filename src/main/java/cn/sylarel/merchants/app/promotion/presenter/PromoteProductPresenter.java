/*
 * Turns actions on the promotion publish screen into server calls and file uploads, and reports
 * each result back to the attached view. Each server request builds its parameter map with
 * ParamsManager.composeParams, goes through the shared ApiService, and runs on the schedulers from
 * SchedulersCompat. Replies wrapped in HttpResult are unwrapped by HttpResultFunc, so a failed
 * reply arrives in onError instead of onNext. Images and videos go to OSSHelper instead of the API
 * service. Every subscription is handed to addSubscribe, and the callbacks use mView directly, so
 * a view must be attached whenever a callback fires.
 */
package cn.sylarel.merchants.app.promotion.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.sylarel.merchants.app.promotion.http.ApiService;
import cn.sylarel.merchants.app.promotion.model.request.PromotionRequest;
import cn.sylarel.merchants.app.promotion.model.response.ProductInfoResponse;
import cn.sylarel.merchants.app.promotion.model.response.PromotionInfoResponse;
import cn.sylarel.merchants.lib.videocompress.VideoCompress;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.enums.PromotionType;
import cn.sylarel.lib.base.http.ApiException;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.OSSHelper;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.http.UploadFileType;
import cn.sylarel.lib.base.model.ImageInfo;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.lib.base.model.response.PromotionSetting;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.lib.base.model.response.ShareInfoResult;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Handles init, image upload and publishing for the product and stock promotion types. Each type
 * maps to its own API name and upload file type.
 */
public class PromoteProductPresenter extends BasePresenter<PromoteProductContract.View>
        implements PromoteProductContract.Presenter {

    /**
     * Built once per presenter from the HttpClientManager singleton. Every server request in this
     * class goes through it, while file uploads go through OSSHelper.
     */
    private ApiService mApiService = HttpClientManager.getInstance()
            .getApiService(ApiService.class);

    @Override
    public void initPromotionByType(PromotionType promotionType) {
        // Only the product and stock types choose an API name.
        String api = "";
        // Example: PROMOTION_TYPE_STOCK selects mtop.inventory.init here, and the same type
        // selects mtop.inventory.add in publishProduct. Any other type keeps the initial api
        // value, and the request is still sent.
        if (promotionType == PromotionType.PROMOTION_TYPE_PRODUCT) {
            api = "mtop.spread.prod.init";
        } else if (promotionType == PromotionType.PROMOTION_TYPE_STOCK) {
            api = "mtop.inventory.init";
        }

        // The result of composeParams replaces params. The empty map passed in adds no fields of
        // its own.
        Map<String, Object> params = new HashMap<>();
        // This call asks for API version 2.0. The other calls use the default version from
        // composeParams.
        params = ParamsManager.composeParams(api, params, "2.0");

        Observable<HttpResult<PromotionSetting>> observable = mApiService
                .initPromotionByType(params);
        // Unlike the other calls, flatMap comes before compose here, so the unwrapping runs on the
        // IO scheduler. No progress dialog is shown for this load.
        addSubscribe(observable
                .flatMap(new HttpResultFunc<PromotionSetting>())
                .compose(SchedulersCompat.<PromotionSetting>applyIoSchedulers())
                .subscribe(new BaseSubscriber<PromotionSetting>() {

                    @Override
                    public void onNext(PromotionSetting promotionSetting) {
                        // The unwrapped setting goes straight to the view. No dialog was opened
                        // for this load, so there is nothing to dismiss.
                        mView.initPromotionSetting(promotionSetting);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only defers to BaseSubscriber. The view gets no callback when the
                        // settings fail to load.
                        super.onError(e);
                    }
                }));
    }

    /**
     * Sends all local paths as one OSS batch and reports the resulting pictures to the view in a
     * single call.
     */
    @Override
    public void uploadImages(List<String> list, PromotionType type) {
        // The list is copied into an array because uploadMultiFiles takes an array.
        String[] images = new String[list.size()];
        // toArray fills the presized array and returns it. An empty list gives an empty array, and
        // the upload call is still made.
        images = list.toArray(images);
        // The dialog opened here is closed by onCompleted or onError below, not by onNext.
        mView.showProgressDialog("图片上传中");
        // Types other than stock fall back to the product upload type.
        UploadFileType fileType = UploadFileType.PROMOTION_PRODUCT;
        if (type == PromotionType.PROMOTION_TYPE_PRODUCT) {
            fileType = UploadFileType.PROMOTION_PRODUCT;
        } else if (type == PromotionType.PROMOTION_TYPE_STOCK) {
            fileType = UploadFileType.PROMOTION_STOCK;
        }
        addSubscribe(OSSHelper.getInstance()
                .uploadMultiFiles(images, fileType)
                .compose(SchedulersCompat.<List<ImageInfo>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<List<ImageInfo>>() {
                    @Override
                    public void onNext(List<ImageInfo> imageInfos) {
                        // Each upload result keeps its URL and size, so the view gets them without
                        // decoding the image again.
                        List<Picture> sImages = new ArrayList<>();
                        for (ImageInfo imageInfo : imageInfos) {
                            sImages.add(new Picture(imageInfo.getUrl(),
                                    imageInfo.getWidth(),
                                    imageInfo.getHeight()));
                        }
                        // sImages is built fresh on each onNext, so the view gets a new list every
                        // time.
                        mView.uploadImagesSuccess(sImages);
                    }

                    @Override
                    public void onCompleted() {
                        // The dialog closes only when the upload stream ends, so it stays up while
                        // uploadImagesSuccess runs.
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handler runs first, then the dialog is dismissed.
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                }));

    }

    @Override
    public void publishProduct(PromotionRequest promotionRequest, PromotionType promotionType) {
        // Uses the same type-to-API mapping as initPromotionByType, but with the add endpoints.
        // Any other type keeps the initial api value.
        String api = "";
        if (promotionType == PromotionType.PROMOTION_TYPE_PRODUCT) {
            api = "mtop.spread.prod.add";
        } else if (promotionType == PromotionType.PROMOTION_TYPE_STOCK) {
            api = "mtop.inventory.add";
        }
        // The dialog is dismissed in onCompleted or onError, never in onNext.
        mView.showProgressDialog("发布中");
        // Here the request object is passed to composeParams directly instead of a map, and no
        // version argument is given.
        Map<String, Object> params = ParamsManager.composeParams(api, promotionRequest);
        Observable<HttpResult<ShareInfoResult>> publishProduct = mApiService
                .publishProduct(params);
        addSubscribe(publishProduct.compose(SchedulersCompat.<HttpResult<ShareInfoResult>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShareInfoResult>())
                .subscribe(new BaseSubscriber<ShareInfoResult>() {
                    @Override
                    public void onNext(ShareInfoResult shareInfoResult) {
                        Logger.e("发布产品成功");
                        // A redirect that carries a message means the publish was refused, so
                        // authCheck runs instead of publishSuccess. Exactly one of the two runs
                        // for each result. A redirect with a null message counts as a success.
                        if (shareInfoResult.getRedirect() != null && shareInfoResult.getRedirect().getMsg() != null) {
                            mView.authCheck(shareInfoResult.getRedirect());
                        } else {
                            mView.publishSuccess(shareInfoResult);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only ApiException carries a server Result code. Every other error always
                        // goes to the base handler.
                        if (e instanceof ApiException) {
                            // Example: code api_config_error skips super.onError, so the base
                            // handler's report is suppressed. The dialog still closes and
                            // publishFail still runs below.
                            Result re = ((ApiException) e).getResult();
                            String code = re.getCode();
                            // these API error codes are not reported to the user
                            if (!TextUtils.equals(code, "api_not_exist")
                                    && !TextUtils.equals(code,
                                    "api_config_error")) {
                                super.onError(e);
                            }
                        } else {
                            super.onError(e);
                        }
                        // Whatever the error kind, the dialog closes and the view is told the
                        // publish failed.
                        Logger.e("发布产品失败");
                        mView.dismissProgressDialog();
                        mView.publishFail();
                    }
                }));
    }

    @Override
    public void getProductInfo(String productId) {
        // Loads one product by its id. There is no dialog and no onError override, so failures are
        // left to BaseSubscriber and the view gets no callback.
        Map<String, Object> params = new HashMap<>();
        params.put("id", productId);
        addSubscribe(mApiService.getProductInfo(ParamsManager.composeParams("mtop.shop.prod.prodInfo", params))
                .compose(SchedulersCompat.<HttpResult<ProductInfoResponse>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<ProductInfoResponse>())
                .subscribe(new BaseSubscriber<ProductInfoResponse>() {
                    @Override
                    public void onNext(ProductInfoResponse response) {
                        mView.showProductInfo(response);
                    }
                }));
    }

    @Override
    public void getPromoteInfo(String promoteId) {
        // Same shape as getProductInfo, but against mtop.shop.getSpread. The promotion id is sent
        // under the same id key.
        Map<String, Object> params = new HashMap<>();
        params.put("id", promoteId);
        addSubscribe(mApiService.getSpread(ParamsManager.composeParams("mtop.shop.getSpread", params))
                .compose(SchedulersCompat.<HttpResult<PromotionInfoResponse>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<PromotionInfoResponse>())
                .subscribe(new BaseSubscriber<PromotionInfoResponse>() {
                    @Override
                    public void onNext(PromotionInfoResponse response) {
                        mView.showPromoteInfo(response);
                    }
                }));
    }

    /**
     * Videos up to 1 MiB are uploaded as they are; larger ones are compressed to compressPath
     * first (level 2 under 10 MiB, else 3).
     */
    @Override
    public void compressAndUploadVideo(Context context, final String videoPath, final String compressPath, final int[] wh) {
        // File.length returns 0 for a path that does not exist, so such a path takes the
        // direct-upload branch below.
        long size = new File(videoPath).length();
        // Worked example: a 5 MiB file is 5,242,880 bytes, which is over 1,048,576, so it is
        // compressed. It is also under 10,485,760, so it uses level 2. A 12 MiB file would use
        // level 3.
        if (size <= 1024 * 1024) {
            // No dialog is shown on this direct path before uploading, yet the callbacks in
            // uploadVideo still dismiss one when the upload ends.
            uploadVideo(videoPath, wh);
            return;
        }
        // compressPath and wh are final so the anonymous listener can read them once compression
        // finishes.
        VideoCompress.compressVideo(videoPath, compressPath, size < 10 * 1024 * 1024 ? 2 : 3, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                mView.showProgressDialog("视频压缩中");
            }

            @Override
            public void onSuccess() {
                // Swaps the compression message for the upload one. The same dialog then stays up
                // until uploadVideo completes or fails.
                mView.showProgressDialog("视频上传中");
                uploadVideo(compressPath, wh);
            }

            @Override
            public void onFail() {
                // Nothing is uploaded after a failed compression, and the view learns of it only
                // through the dialog closing.
                mView.dismissProgressDialog();
            }

            // Progress values are ignored, so the dialog shows only a fixed message.
            @Override
            public void onProgress(float percent) {
            }
        });
    }

    /**
     * Uploads one file as PRODUCT_VIDEO and wraps the returned URL in a video Picture. wh must
     * hold at least two entries, width first and then height.
     */
    private void uploadVideo(String path, final int[] wh) {
        addSubscribe(OSSHelper.getInstance().uploadFile(path, UploadFileType.PRODUCT_VIDEO)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String url) {
                        Picture picture = new Picture();
                        picture.setVideo(true);
                        picture.setV("1");
                        picture.setW(wh[0]);
                        picture.setH(wh[1]);
                        // The URL is stored in the picture and also passed to the view as a
                        // separate argument.
                        picture.setP(url);
                        mView.uploadVideoSuccess(picture, url);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in uploadImages, the base handler runs first and then the dialog is
                        // dismissed, whether compression came first or not.
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                }));
    }
}
