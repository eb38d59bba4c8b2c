/*
 * Handles factory information for an industrial-belt shop: it uploads images and videos to OSS,
 * submits the info, translates text to English and loads saved data. Videos go through
 * compressAndUploadVideo, which resolves the path and decides from frame height and file size
 * whether and how to compress. It then hands either the original or the compressed file to
 * uploadVideo. Network calls share one pattern: parameters composed with ParamsManager, an
 * ApiService fetched from HttpClientManager on each call, HttpResultFunc to unwrap the reply, and
 * addSubscribe to hold the subscription.
 */
package cn.sylarel.merchants.app.store.presenter;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.OSSHelper;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.http.UploadFileType;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.ImageInfo;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.utils.FileUtils;
import cn.sylarel.lib.base.utils.UriUtil;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.request.FactoryInfoRequest;
import cn.sylarel.merchants.app.store.model.response.FatoryInfoPageBenResponse;
import cn.sylarel.merchants.lib.videocompress.VideoCompress;

import com.netease.nim.uikit.http.model.Translation;
import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class IndustrialBeltBaseInfoPresenter extends BasePresenter<IndustrialBeltBaseInfoContract.View>
        implements IndustrialBeltBaseInfoContract.Presenter {

    /**
     * 1M 的字节数
     */
    private long mMbUnit = 1 << 20;

    @Override
    public void uploadImages(List<String> images) {
        // The list is copied into an array of the same size because uploadMultiFiles takes a
        // String array; the path order is kept.
        String[] strArray = images.toArray(new String[images.size()]);
        mView.showProgressDialog("图片上传中");
        addSubscribe(OSSHelper.getInstance().uploadMultiFiles(strArray, UploadFileType.INDUSTRIAL_BELT)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new Func1<List<ImageInfo>, Observable<List<ImageInfo>>>() {
                    @Override
                    public Observable<List<ImageInfo>> call(List<ImageInfo> imageInfos) {
                        return Observable.just(imageInfos);
                    }
                })
                .subscribe(new BaseSubscriber<List<ImageInfo>>() {
                    @Override
                    public void onNext(List<ImageInfo> imageInfos) {
                        List<Picture> pictures = new ArrayList<>();
                        for (ImageInfo imageInfo : imageInfos) {
                            // Each ImageInfo becomes a Picture with its URL, width and height, in
                            // the order received.
                            pictures.add(new Picture(imageInfo.getUrl(), imageInfo.getWidth(), imageInfo.getHeight()));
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
                })
        );
    }

    @Override
    public void compressAndUploadVideo(Context context, String resultPath, String destFilePath, int clickLPosition) {
        // Creates the public Downloads directory if it does not exist yet.
        String absolutePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        File file = new File(absolutePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        String videoPath = resultPath;
        // From Android Q on, a path that URLUtil accepts as a URL is turned into an absolute file
        // path by UriUtil before its length and metadata are read; on older versions the given
        // path is used as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (URLUtil.isValidUrl(videoPath)) {
                videoPath = UriUtil.getFileAbsolutePath(context, Uri.parse(videoPath));
            }
        }
        // File.length returns 0 for a path that does not exist, and 0 falls into the small-file
        // branch below, so such a path is uploaded without compression.
        long size = new File(videoPath).length();
        // 3 is the level kept for files of 10 MiB or more; it becomes 2 for files between 1 MiB
        // and 10 MiB.
        int videoType = 3;
        //判断是否横拍,横拍则不需要压缩
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            // setDataSource throws IllegalArgumentException for a path it cannot open; that is
            // caught below and the size checks still run.
            mediaMetadataRetriever.setDataSource(videoPath);
            mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            try {
                // A missing height makes Integer.valueOf throw NumberFormatException, which is
                // caught, so the decision then rests on file size alone. For example, a height of
                // 240 uploads the file as it is, while a height of 720 goes on to the size checks.
                int o = Integer.valueOf(height);
                if (o <= 270) {
                    uploadVideo(videoPath, videoPath, clickLPosition);
                    return;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit from the try, including the early return after uploadVideo.
            releaseRetriever(mediaMetadataRetriever);
        }

        // With mMbUnit at 1048576, a 900000-byte file is uploaded uncompressed, a 5000000-byte
        // file gets videoType 2 and a 20000000-byte file keeps videoType 3.
        if (size <= mMbUnit) {
            uploadVideo(videoPath, videoPath, clickLPosition);
            return;
        } else if (size < mMbUnit * 10) {
            // The height read above already sent a video of 270 px or less.
            videoType = 2;
        }
        long time1 = System.currentTimeMillis();
        // Copied into an effectively final local so the anonymous listener can read it.
        String finalVideoPath = videoPath;
        VideoCompress.compressVideo(videoPath, destFilePath, videoType, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                mView.showProgressDialog("视频压缩中");
            }

            @Override
            public void onSuccess() {
                mView.dismissProgressDialog();
                long time2 = System.currentTimeMillis();
                String size = FileUtils.getFileSize(finalVideoPath);
                String newSize = FileUtils.getFileSize(destFilePath);
                Logger.d("压缩前视频大小：" + size + "，压缩后视频大小：" + newSize
                        + ", 压缩用时：" + (time2 - time1) / 1000 + "s");
                long newFileSize = new File(destFilePath).length();
                // The compressed file at destFilePath is uploaded, but finalVideoPath is passed as
                // the original path, so the view's Picture points at the uncompressed local file.
                uploadVideo(finalVideoPath, destFilePath, clickLPosition);
            }

            @Override
            public void onFail() {
                // On failure the dialog closes, a toast shows the message, and nothing is uploaded.
                mView.dismissProgressDialog();
                ToastUtils.showShortToast(context, "视频压缩失败");
            }

            @Override
            public void onProgress(float percent) {
                // The percent is printed with two decimals, so 37.5 shows as 37.50%; each call
                // replaces the dialog text.
                mView.showProgressDialog("视频压缩中：" + String.format("%.2f", percent) + "%");
            }
        });

    }

    /**
     * Any exception from release is printed and swallowed, so it cannot escape the finally block
     * in compressAndUploadVideo.
     */
    private void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads filePath to OSS. It reports back a Picture flagged as video, whose p holds
     * originalPath, together with the uploaded URL and the unchanged clickLPosition.
     */
    public void uploadVideo(String originalPath, String filePath, int clickLPosition) {
        mView.showProgressDialog("视频上传中");
        long time1 = System.currentTimeMillis();
        addSubscribe(OSSHelper.getInstance().uploadFile(filePath, UploadFileType.INDUSTRIAL_BELT)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String url) {
                        Picture picture = new Picture();
                        picture.setVideo(true);
                        picture.setP(originalPath);
                        // The dialog is closed before the view callback, and onCompleted closes it
                        // again.
                        mView.dismissProgressDialog();
                        mView.uploadVideoSuccess(picture, url, clickLPosition);
                        long time2 = System.currentTimeMillis();
                        Logger.d("上传用时：" + (time2 - time1) / 1000 + "s");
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
    public void subBeasInfo(FactoryInfoRequest request) {
        // Writes the current shop id into the caller's request object before it becomes
        // parameters, replacing any shopId already set there.
        request.setShopId(ShopManager.getInstance().getShopId());
        // The request object itself, not a map, is given to composeParams.
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.industrialBelt.factory.modify", request);
        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class).subBeasInfo(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object stringBaseResponse) {
                        mView.submitSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This call shows no progress dialog, and failures reach only the base
                        // handler; submitSuccess fires on any onNext.
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void translationUntil(String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("srcLang", "");
        // The destination is fixed to English, and the text goes in the source field.
        params.put("destLang", "en");
        params.put("source", source);
        params = ParamsManager.composeParams("mtop.i18n.app.base.translate", params);
        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class).translate(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc())
                .subscribe(new BaseSubscriber<Translation>() {
                    @Override
                    public void onNext(Translation translation) {
                        // TextUtils.isEmpty is true for null or empty text, so in that case the
                        // view is not called.
                        if (!TextUtils.isEmpty(translation.getTranslation())) {
                            mView.showTranslate(translation.getTranslation());
                        }
                    }
                })
        );
    }

    @Override
    public void getFactoryInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", ShopManager.getInstance().getShopId());
        // The type is always the fixed value 1, sent together with the current shop id.
        params.put("type", 1);
        params = ParamsManager.composeParams("mtop.shop.industrialBelt.factory.infoByType", params);
        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class).getFactoryInfo(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc())
                .subscribe(new BaseSubscriber<FatoryInfoPageBenResponse>() {
                    @Override
                    public void onNext(FatoryInfoPageBenResponse response) {
                        // The response goes to the view as is, without a null check.
                        mView.showFactoryInfo(response);
                    }
                })
        );
    }
}
