/*
 * Runs the order evaluation screen: it loads the evaluation form for an order, submits a filled-in
 * evaluation, and uploads the videos and images attached to it. Each network call is an Rx chain
 * registered through addSubscribe, and each result or error goes back to the view, which also owns
 * the progress dialog shown around every step. Videos over one megabyte are first compressed into
 * the caller's target file and then uploaded. Images are uploaded as a batch, followed by one
 * watermark request per image when the view reports the watermark option as on.
 */
package cn.sylarel.merchants.app.order.presenter;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import cn.sylarel.lib.base.BasePresenter;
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
import cn.sylarel.lib.base.utils.FileUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.UriUtil;
import cn.sylarel.merchants.app.order.http.ApiService;
import cn.sylarel.merchants.app.order.model.request.BuyerEvaluteDetailResqest;
import cn.sylarel.merchants.app.order.model.response.OrderEvaluateInit;
import cn.sylarel.merchants.app.order.model.response.OrderEvaluateResponse;
import cn.sylarel.merchants.lib.videocompress.VideoCompress;

import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.FuncN;

/**
 * Presenter bound to EvaluateContract.View through BasePresenter; every callback here calls mView
 * directly, so a view must be attached before any of these methods runs.
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class EvaluatePresenter extends BasePresenter<EvaluateContract.View> implements EvaluateContract.Presenter {
    /**
     * Order module API client, fetched once from the shared HttpClientManager in the constructor
     * and used for the evaluation and watermark requests.
     */
    private ApiService mApiService;
    /**
     * Bytes in one megabyte (1024 * 1024 = 1,048,576), the unit for the video size thresholds in
     * compressAndUploadVideo.
     */
    private long mMbUnit = 1024 * 1024;

    public EvaluatePresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void evaluateInit(String orderId) {
        mView.showProgressDialog();
        // Request fields are built by ParamsManager from the API method name and a single orderId
        // parameter.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("orderId", orderId);
        Map<String, Object> fields = ParamsManager.composeParams("mtop.deal.buyer.buyerInitOrderComment", param);
        // HttpResultFunc turns the wrapped response into the OrderEvaluateInit payload before the
        // scheduler transform is applied; the subscription is registered with addSubscribe.
        addSubscribe(mApiService.evaluteInit(fields)
                .flatMap(new HttpResultFunc<OrderEvaluateInit>())
                .compose(SchedulersCompat.<OrderEvaluateInit>applyIoSchedulers())
                .subscribe(new BaseSubscriber<OrderEvaluateInit>() {
                    @Override
                    public void onNext(OrderEvaluateInit orderEvaluateInit) {
                        // There is no onCompleted override, so this is the only place the success
                        // path closes the dialog opened at the start.
                        mView.showEvaluate(orderEvaluateInit);
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed first so it closes whatever kind of error
                        // arrives.
                        mView.dismissProgressDialog();
                        // A server-side failure arrives as an ApiException carrying the result
                        // code; an empty code, any code other than ORDER_EVAL_ERROR, and any other
                        // exception all fall through to BaseSubscriber's default handling.
                        if (e instanceof ApiException) {
                            String code = ((ApiException) e).getResult().getCode();
                            if (TextUtils.isEmpty(code)) {
                                super.onError(e);
                                return;
                            }
                            switch (code) {
                                case "ORDER_EVAL_ERROR"://订单状态有变化，刷新提示
                                    // super.onError is not called for this code, so the view's
                                    // status-changed notice replaces the default error handling.
                                    mView.showStatusChanged();
                                    break;
                                default:
                                    super.onError(e);
                                    break;
                            }
                        } else {
                            super.onError(e);
                        }
                    }
                }));
    }

    @Override
    public void submitEvaluate(BuyerEvaluteDetailResqest buyerEvaluteDetailResqest) {
        mView.showProgressDialog();
        // Fields are built as in evaluateInit, but the whole request object is the parameter
        // source and "2.0" is passed as the third argument.
        Map<String, Object> fields = ParamsManager.composeParams("mtop.deal.buyer.buyerAddOrderComment", buyerEvaluteDetailResqest, "2.0");
        // Here the scheduler transform is applied to the raw HttpResult before HttpResultFunc
        // unwraps it, which is why its type argument is HttpResult<OrderEvaluateResponse>.
        addSubscribe(mApiService.submitEvalute(fields)
                .compose(SchedulersCompat.<HttpResult<OrderEvaluateResponse>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<OrderEvaluateResponse>())
                .subscribe(new BaseSubscriber<OrderEvaluateResponse>() {
                    @Override
                    public void onNext(OrderEvaluateResponse response) {
                        // The dialog closes before success is reported, so the view's success
                        // handling runs with no dialog open.
                        mView.dismissProgressDialog();
                        mView.evaluateSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same error routing as evaluateInit: only a non-empty ORDER_EVAL_ERROR
                        // code leads to showStatusChanged, and everything else goes to the default
                        // handler.
                        mView.dismissProgressDialog();
                        if (e instanceof ApiException) {
                            String code = ((ApiException) e).getResult().getCode();
                            if (TextUtils.isEmpty(code)) {
                                super.onError(e);
                                return;
                            }
                            switch (code) {
                                case "ORDER_EVAL_ERROR"://订单状态有变化，刷新提示
                                    mView.showStatusChanged();
                                    break;
                                default:
                                    super.onError(e);
                                    break;
                            }
                        } else {
                            super.onError(e);
                        }
                    }

                }));
    }

    /**
     * 视频压缩
     */
    @Override
    public void compressAndUploadVideo(Context context, String videoPath, final String compressFileName, final int clickLPosition) {
        // Ensures the public Downloads directory exists before any compression runs.
        final String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        File file = new File(downloadDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // On Android 10 and later a picked video may arrive as a URI string instead of a file
        // path; when the string is a valid URL it is resolved to an absolute file path, because
        // File.length below needs a real path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && URLUtil.isValidUrl(videoPath)) {
            videoPath = UriUtil.getFileAbsolutePath(context, Uri.parse(videoPath));
        }
        File file1 = new File(videoPath);
        // File.length returns 0 for a missing file, so a path that cannot be resolved takes the
        // direct-upload branch.
        long size = file1.length();
        // Size thresholds in bytes. A file of up to 1 MB is uploaded as is, with the original path
        // serving both as the recorded input and as the upload source. For example, 5 MB
        // (5,242,880 bytes) is above 1,048,576 and below 10,485,760, so it gets quality 2, and
        // exactly 10 MB or more gets quality 3.
        if (size <= mMbUnit) {
            uploadVideo(videoPath, videoPath, clickLPosition);
        } else {
            int quality;
            if (size < 10 * mMbUnit) {
                quality = 2;
            } else {
                quality = 3;
            }
            // Effectively final copy of the possibly rewritten path, for use inside the listener
            // callbacks.
            final String input = videoPath;
            final long startTime = System.currentTimeMillis();
            // Compression writes to compressFileName; the listener drives the dialog text through
            // start, progress, success and failure.
            VideoCompress.compressVideo(videoPath, compressFileName, quality, new VideoCompress.CompressListener() {
                @Override
                public void onStart() {
                    mView.showProgressDialog("视频压缩中");
                }

                @Override
                public void onSuccess() {
                    // The compression dialog is swapped for an upload dialog, which uploadVideo
                    // closes on completion or error.
                    mView.dismissProgressDialog();
                    mView.showProgressDialog("视频上传中");
                    long endTime = System.currentTimeMillis();
                    // Durations are whole seconds from integer division, e.g. 2,900 ms is logged
                    // as 2s.
                    Logger.d("压缩前视频大小：" + FileUtils.getFileSize(input) + "，压缩后视频大小：" + FileUtils
                            .getFileSize(compressFileName) + ", 压缩用时：" + (endTime - startTime) / 1000 + "s");
                    File file = new File(compressFileName);
                    long length = file.length();
                    // The original path is passed as input, so the resulting Picture refers to the
                    // local source file while the compressed file is what gets uploaded.
                    uploadVideo(input, compressFileName, clickLPosition);
                }

                @Override
                public void onFail() {
                    mView.dismissProgressDialog();
                    // On failure nothing is uploaded and the user only sees a short toast.
                    ToastUtils.showShortToast(context, "视频压缩失败");
                }

                @Override
                public void onProgress(float percent) {
                    // percent is formatted with two decimals, e.g. 37.5 shows as 37.50%; each
                    // update re-shows the dialog with the new text.
                    mView.showProgressDialog("视频压缩中：" + String.format("%.2f", percent) + "%");
                }
            });
        }
    }

    /**
     * Uploads the file at compressFileName as a product video through the OSSHelper singleton,
     * then reports the remote URL to the view with a Picture built from input and clickLPosition
     * passed through unchanged.
     */
    public void uploadVideo(final String input, String compressFileName, final int clickLPosition) {
        final long startTime = System.currentTimeMillis();
        addSubscribe(OSSHelper.getInstance()
                .uploadFile(compressFileName, UploadFileType.PRODUCT_VIDEO)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String videoUrl) {
                        // The Picture is marked as a video and holds the local input path via
                        // setP; the uploaded URL is passed to the view separately.
                        Picture picture = new Picture();
                        picture.setVideo(true);
                        picture.setP(input);
                        mView.uploadVideoSuccess(picture, videoUrl, clickLPosition);
                        long endTime = System.currentTimeMillis();
                        Logger.d("上传用时：" + (endTime - startTime) / 1000 + "s");
                    }

                    @Override
                    public void onCompleted() {
                        // The dialog closes on completion or error, not in onNext.
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                }));
    }

    @Override
    public void uploadImages(List<String> pathList) {
        // The paths are copied into an array because uploadMultiFiles takes one.
        String[] paths = new String[pathList.size()];
        paths = pathList.toArray(paths);
        mView.showProgressDialog("图片上传中");
        addSubscribe(OSSHelper.getInstance()
                .uploadMultiFiles(paths, UploadFileType.PRODUCT)
                .compose(SchedulersCompat.<List<ImageInfo>>applyIoSchedulers())
                .flatMap(new Func1<List<ImageInfo>, Observable<List<ImageInfo>>>() {
                    @Override
                    public Observable<List<ImageInfo>> call(List<ImageInfo> list) {
                        // When the view's watermark option is on, each uploaded image triggers its
                        // own watermark request; otherwise the uploaded list passes through
                        // unchanged.
                        if (mView.getWaterMarkState()) {
                            List<Observable<ImageInfo>> imageList = new ArrayList<>(list.size());
                            for (ImageInfo bean : list) {
                                Observable<ImageInfo> images = uploadGetWaterMarkPic(bean);
                                imageList.add(images);
                            }
                            // zip waits until every watermark request has emitted, then combines
                            // the results in source order, so the output keeps the upload order;
                            // if any request errors, the whole batch goes to onError.
                            return Observable.zip(imageList, new FuncN<List<ImageInfo>>() {
                                @Override
                                public List<ImageInfo> call(Object... args) {
                                    List<ImageInfo> imageList = new ArrayList<>();
                                    for (Object arg : args) {
                                        // args are typed as Object, so each one is checked before
                                        // being cast back to ImageInfo.
                                        if (arg instanceof ImageInfo) {
                                            imageList.add((ImageInfo) arg);
                                        }
                                    }
                                    return imageList;
                                }
                            });
                        } else {
                            return Observable.just(list);
                        }
                    }
                })
                .subscribe(new BaseSubscriber<List<ImageInfo>>() {
                    @Override
                    public void onNext(List<ImageInfo> imageInfoList) {
                        List<Picture> pictures = new ArrayList<>();
                        for (ImageInfo bean : imageInfoList) {
                            // Only the URL, width and height are carried into each Picture for the
                            // view.
                            pictures.add(new Picture(bean.getUrl(), bean.getWidth(), bean.getHeight()));
                        }
                        mView.uploadImageSuccess(pictures);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                }));
    }

    /**
     * 请求水印图片接口，完成后返回原图片信息
     */
    public Observable<ImageInfo> uploadGetWaterMarkPic(final ImageInfo info) {
        // Shows the progress dialog, sends the image URL to the watermark API and ignores the
        // response content. The response does not pass through HttpResultFunc, and each HttpResult
        // emitted is replaced by the same ImageInfo that came in, so the caller keeps the original
        // URL and size.
        mView.showProgressDialog();
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("picUrl", info.getUrl());
        Map<String, Object> fields = ParamsManager.composeParams("mtop.shop.prod.uploadGetWaterMarkPic", param);
        return mApiService.uploadGetWaterMarkPic(fields)
                .compose(SchedulersCompat.<cn.sylarel.lib.base.model.response.HttpResult<Object>>applyIoSchedulers())
                .flatMap(new Func1<cn.sylarel.lib.base.model.response.HttpResult<Object>, Observable<ImageInfo>>() {
                    @Override
                    public Observable<ImageInfo> call(cn.sylarel.lib.base.model.response.HttpResult<Object> result) {
                        return Observable.just(info);
                    }
                });
    }
}
