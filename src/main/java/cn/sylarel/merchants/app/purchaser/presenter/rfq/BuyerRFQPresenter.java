/*
 * Implements the buyer RFQ presenter. Each public method builds request parameters, subscribes to
 * an Rx stream from ApiService, OSSHelper or VideoCompress, and forwards the result to the view
 * through mView, so a view must be attached first. Every subscription is registered with
 * addSubscribe. Video handling is a chain: compressAndUploadVideo decides by file size whether to
 * compress, then hands a path to the private uploadVideo. Uploads show a progress dialog that
 * their subscriber dismisses on completion or error.
 */
package cn.sylarel.merchants.app.purchaser.presenter.rfq;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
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
import cn.sylarel.lib.base.model.response.BuyerBehavior;
import cn.sylarel.lib.base.model.response.EmptyPageData;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.UriUtil;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.request.QuotationRequest;
import cn.sylarel.merchants.app.purchaser.model.response.rfq.QuotationConfig;
import cn.sylarel.merchants.app.purchaser.model.response.rfq.QuotationDetail;
import cn.sylarel.merchants.app.purchaser.model.response.rfq.SubmitQuotationResponse;
import cn.sylarel.merchants.lib.videocompress.VideoCompress;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class BuyerRFQPresenter extends BasePresenter<BuyerRFQContract.View> implements BuyerRFQContract.Presenter {

    /**
     * Obtained once in the constructor, but submitQuotation and getRFQDetail fetch their own
     * instance from HttpClientManager instead.
     */
    private ApiService mApiService;
    /**
     * One megabyte in bytes, 1024 * 1024 = 1,048,576, used as the unit for the video size
     * thresholds.
     */
    private long mMbUnit = 1024 * 1024;  //1MB

    public BuyerRFQPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getRfqConfigInfo() {
        // The config request sends no business parameters, only the method name wrapped by
        // ParamsManager around an empty map.
        Map<String, Object> requestParams = ParamsManager.composeParams("mtop.order.business.bnew", new HashMap<>());
        addSubscribe(mApiService.getRfqConfigInfo(requestParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<QuotationConfig>())
                .subscribe(new BaseSubscriber<QuotationConfig>() {
                    @Override
                    public void onNext(QuotationConfig rfqConfigInfo) {
                        // A null config is dropped, so the view keeps whatever it showed before.
                        if (rfqConfigInfo != null) {
                            mView.showRfqConfigInfo(rfqConfigInfo);
                        }
                    }
                }));
    }

    @Override
    public void compressAndUploadVideo(Context context, String inputPath, final String outputPath) {
        //sd卡文件夹
        String destDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        // Makes sure the public Downloads directory exists. mkdirs also creates any missing
        // parents, and its result is not checked.
        File destDir = new File(destDirectory);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        // From Android Q on, the input may be a URI string rather than a file path. Anything
        // URLUtil accepts as a URL is resolved to an absolute path so that File can measure it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (URLUtil.isValidUrl(inputPath)) {
                inputPath = UriUtil.getFileAbsolutePath(context, Uri.parse(inputPath));
            }
        }
        File file = new File(inputPath);
        // length() returns 0 for a missing file, which sends it into the direct-upload branch
        // below.
        long fileSize = file.length();
        // Level by size: at most 1 MB uploads the original untouched, under 10 MB uses level 2,
        // and 10 MB or more uses level 3. For example, 5 MB gives level 2, while exactly
        // 10,485,760 bytes gives level 3 because the check is strict.
        int compressLevel = 3;
        if (fileSize <= mMbUnit) {
            // This shortcut opens no progress dialog, yet uploadVideo still dismisses one when it
            // ends.
            uploadVideo(inputPath);
            return;
        } else if (fileSize < 10 * mMbUnit) {
            compressLevel = 2;
        }
        // Compression writes to outputPath, and only that compressed file is uploaded on success.
        VideoCompress.compressVideo(inputPath, outputPath, compressLevel, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                mView.showProgressDialog("视频压缩中");
            }

            @Override
            public void onSuccess() {
                mView.dismissProgressDialog();
                // The compression dialog is swapped for an upload dialog, which uploadVideo's
                // subscriber closes.
                mView.showProgressDialog("视频上传中");
                uploadVideo(outputPath);
            }

            @Override
            public void onFail() {
                mView.dismissProgressDialog();
                // On failure nothing is uploaded and the view gets no callback, only a toast.
                ToastUtils.showShortToast(context, "视频压缩失败");
            }

            @Override
            public void onProgress(float percent) {
                // percent is formatted with two decimals, so 37.5 is shown as 37.50 followed by
                // the percent sign.
                mView.showProgressDialog("视频压缩中：" + String.format("%.2f", percent) + "%");
            }
        });

    }

    private void uploadVideo(String outputPath) {
        Long start = System.currentTimeMillis();
        // Uploads the file to OSS under the QUOTE upload type, and the stream emits the resulting
        // URL.
        addSubscribe(OSSHelper.getInstance().uploadFile(outputPath, UploadFileType.QUOTE)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String videoUrl) {
                        // The URL is wrapped in a Picture flagged as video, so the view can handle
                        // it alongside uploaded images.
                        Picture picture = new Picture();
                        picture.setVideo(true);
                        picture.setP(videoUrl);
                        mView.uploadVideoSuccess(picture, videoUrl);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super runs first so that BaseSubscriber's own error handling happens
                        // before the dialog is closed.
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                }));
    }

    @Override
    public void uploadImages(List<String> photos) {
        // OSSHelper takes an array, so the list is copied into an array of the same length.
        String[] photoArr = photos.toArray(new String[photos.size()]);
        // The dialog opens before subscribing and is closed by onCompleted or onError below.
        mView.showProgressDialog("图片上传中");
        addSubscribe(OSSHelper.getInstance().uploadMultiFiles(photoArr, UploadFileType.QUOTE)
                .compose(SchedulersCompat.<List<ImageInfo>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<List<ImageInfo>>() {

                    @Override
                    public void onNext(List<ImageInfo> picList) {
                        List<Picture> list = new ArrayList<>();
                        // Each ImageInfo becomes a Picture with its URL, width and height, kept in
                        // the order returned.
                        for (ImageInfo imageInfo : picList) {
                            list.add(new Picture(imageInfo.getUrl(), imageInfo.getWidth(), imageInfo.getHeight()));
                        }
                        mView.uploadImageSuccess(list);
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

    @Override
    public void getBuyerBehavior() {
        Map<String, Object> map = new HashMap<>();
        // scenes is always sent as 1.
        map.put("scenes", 1);
        Map<String, Object> realParams = ParamsManager.composeParams("mtop.user.buyer.behavior.get", map);
        addSubscribe(mApiService.getBuyerBehavior(realParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<EmptyPageData<BuyerBehavior>>())
                .subscribe(new BaseSubscriber<EmptyPageData<BuyerBehavior>>() {
                    @Override
                    public void onNext(EmptyPageData<BuyerBehavior> buyerBehavior) {
                        // Unlike the other loaders, there is no null check here, so the view must
                        // accept whatever the stream emits.
                        mView.showBuyerBehavior(buyerBehavior);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void submitQuotation(QuotationRequest request) {
        if (request == null) {
            return;
        }
        // from and sc are fixed here and overwrite any values the caller set on the request.
        request.setFrom("2");
        request.setSc("2034");
        Map<String, Object> realParams = ParamsManager.composeParams("mtop.order.business.newSubject", request);
        // HttpResultFunc is applied here before the scheduler transform, the reverse of the order
        // used in getRfqConfigInfo and getBuyerBehavior.
        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class).submitQuotation(realParams)
                .flatMap(new HttpResultFunc<SubmitQuotationResponse>())
                .compose(SchedulersCompat.<SubmitQuotationResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<SubmitQuotationResponse>() {

                    @Override
                    public void onNext(SubmitQuotationResponse response) {
                        if (response != null) {
                            mView.showSubmitSuccessfully(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only an ApiException carrying a non-null Result reaches the view. Any
                        // other error stops at BaseSubscriber's handling.
                        if (e instanceof ApiException) {
                            ApiException exception = (ApiException) e;
                            Result result = exception.getResult();
                            if (result != null) {
                                mView.showSubmitFailure(result);
                            }
                        }
                    }
                }));
    }

    @Override
    public void getRFQDetail(String id) {
        Map<String, Object> map = new HashMap<>();
        // The detail is requested by this id alone, with no other business parameters.
        map.put("id", id);
        Map<String, Object> realParams = ParamsManager.composeParams("mtop.order.business.sdb", map);
        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class).getQuotationDetail(realParams)
                .flatMap(new HttpResultFunc<QuotationDetail>())
                .compose(SchedulersCompat.<QuotationDetail>applyIoSchedulers())
                .subscribe(new BaseSubscriber<QuotationDetail>() {

                    @Override
                    public void onNext(QuotationDetail rfqDetailInfo) {
                        // A null detail is dropped, so the view keeps its current content.
                        if (rfqDetailInfo != null) {
                            mView.showQuotationDetail(rfqDetailInfo);
                        }
                    }
                }));
    }
}
