/*
 * Loads and saves a store's picture record through the API service, uploads images and videos to
 * OSS storage, and reports each result back to the view. Every network call is an Rx chain run on
 * IO schedulers. Each chain opens a progress dialog where needed and closes it when the stream
 * completes or fails, and its Subscription is handed to addSubscribe. Videos go through
 * compressAndUploadVideo, which resolves a local path and uses the file size to decide whether to
 * compress with VideoCompress. It then calls the private uploadVideo, either directly or from the
 * compression success callback.
 */
package cn.sylarel.merchants.app.store.presenter;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.URLUtil;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.OSSHelper;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.http.UploadFileType;
import cn.sylarel.lib.base.model.ImageInfo;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.utils.FileUtils;
import cn.sylarel.lib.base.utils.UriUtil;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.request.StorePicturesRequest;
import cn.sylarel.merchants.app.store.model.response.StorePictures;
import cn.sylarel.merchants.lib.videocompress.VideoCompress;

import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StorePicturesPresenter extends BasePresenter<StorePicturesContract.View> implements StorePicturesContract.Presenter {
    /**
     * Created once in the constructor from HttpClientManager and used by the fetch and save calls;
     * image and video uploads go through OSSHelper instead.
     */
    private ApiService mApiService;
    /**
     * Bytes per megabyte (1,048,576), used only for the video size thresholds in
     * compressAndUploadVideo.
     */
    private long mMbUnit = 1024 * 1024;

    public StorePicturesPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getStorePictures(String shopId) {
        Map<String, Object> model = new HashMap<>();
        model.put("shopId", shopId);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.getLiveAction", model, "2.0");
        Subscription subscription = mApiService.getStorePictures(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<StorePictures>())
                .subscribe(new BaseSubscriber<StorePictures>() {
                    @Override
                    public void onNext(StorePictures storePictures) {
                        // A null body leaves the view untouched, so the screen keeps whatever it
                        // showed before.
                        if (storePictures != null) {
                            mView.showStorePictures(storePictures);
                        }
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void saveStorePictures(StorePicturesRequest request, final String type) {
        // The dialog opened here is closed in onCompleted on success or in onError on failure, not
        // in onNext, so it stays up until the stream ends.
        mView.showProgressDialog();
        // Unlike the fetch, which wraps shopId in a map, the save passes the request object itself
        // as the model; both use version "2.0".
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.addOrUpdateLiveAction", request, "2.0");
        Subscription subscription = mApiService.updateStorePictures(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // type is handed back unchanged so the view can tell which save finished.
                        mView.updatePicturesSuccess(type);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null) {
                            mView.dismissProgressDialog();
                        }
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void uploadImages(final int requestCode , List<String> paths) {
        // uploadMultiFiles takes an array, so the list is copied into one of the same length.
        String[] filePaths = paths.toArray(new String[paths.size()]);
        mView.showProgressDialog("图片上传中");
        Subscription subscription = OSSHelper.getInstance()
                .uploadMultiFiles(filePaths, UploadFileType.SHOP_IMAGE)
                .compose(SchedulersCompat.<List<ImageInfo>>applyIoSchedulers())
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
                        // One Picture per uploaded image, in the order OSSHelper emitted them,
                        // carrying URL, width and height; requestCode is echoed so the view can
                        // route the result.
                        for (ImageInfo imageInfo : imageInfos) {
                            Picture picture = new Picture(imageInfo.getUrl(), imageInfo.getWidth(), imageInfo.getHeight());
                            pictures.add(picture);
                        }
                        mView.uploadImageSuccess(requestCode, pictures);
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
                });
        addSubscribe(subscription);
    }

    @Override
    public void compressAndUploadVideo(Context context, final int requestCode, final String videoPathString, String targetFile) {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/Android/data/" + context.getPackageName();
        File fileTarget = new File(path);
        if (!fileTarget.exists()) {
            fileTarget.mkdirs();
        }
        String videoPath;
        // From Android 10 (Q), a string that passes URLUtil.isValidUrl, such as a content URI, is
        // resolved to an absolute file path through UriUtil; otherwise the string is used as a
        // plain path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && URLUtil.isValidUrl(videoPathString)) {
            videoPath = UriUtil.getFileAbsolutePath(context, Uri.parse(videoPathString));
        } else {
            videoPath = videoPathString;
        }
        File file = new File(videoPath);
        // File.length() returns 0 for a missing file, so an unresolvable path falls into the
        // no-compression branch below.
        long size = file.length();
        // compression level passed to VideoCompress: 3 by default, 2 for videos under 10 MB
        int compressQuality = 3;
        // Worked sizes: 800 KB (819,200 bytes) is not above 1,048,576, so it is uploaded without
        // compression; 5 MB (5,242,880) gets quality 2; exactly 10 MB (10,485,760) is not below
        // the limit and keeps 3.
        if (size > mMbUnit) {
            if (size < 10 * mMbUnit) {
                compressQuality = 2;
            }
        } else {
            // Passing videoPath twice makes the original file both the uploaded file and the local
            // path stored in the Picture.
            uploadVideo(requestCode, videoPath, videoPath);
            return;
        }
        // Captured before compression starts, so onSuccess can log how long compression took.
        final long startTime = System.currentTimeMillis();
        VideoCompress.compressVideo(videoPath, targetFile, compressQuality, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                mView.showProgressDialog("视频压缩中");
            }

            @Override
            public void onSuccess() {
                // The compression dialog is replaced by an upload dialog, which uploadVideo's
                // callbacks close when the upload completes or fails.
                mView.dismissProgressDialog();
                mView.showProgressDialog("视频上传中");
                long endTime = System.currentTimeMillis();
                // Integer division truncates to whole seconds, e.g. 2,900 ms is logged as 2 s.
                long time = (endTime - startTime) / 1000L;
                Logger.d("压缩前视频大小：" + FileUtils.getFileSize(videoPath) + "，压缩后视频大小：" + FileUtils.getFileSize(targetFile) + ", 压缩用时：" + time + "s");
                uploadVideo(requestCode, videoPath, targetFile);
            }

            @Override
            public void onFail() {
                // On failure the dialog closes, a toast shows the message and no upload is started.
                mView.dismissProgressDialog();
                ToastUtils.showShortToast(context, "视频压缩失败");
            }

            @Override
            public void onProgress(float percent) {
                // Each progress callback re-shows the dialog with the percent formatted to two
                // decimals, e.g. 37.5 becomes 37.50.
                mView.showProgressDialog("视频压缩中：" + String.format("%.2f", percent) + "%");
            }
        });
    }

    /**
     * Uploads targetFile as a shop video and passes the view a Picture flagged as video together
     * with the returned URL, closing the progress dialog when the stream completes or fails.
     */
    private void uploadVideo(final int requestCode, final String videoPathString, String targetFile) {
        final long startTime = System.currentTimeMillis();
        Subscription subscription = OSSHelper.getInstance()
                .uploadFile(targetFile, UploadFileType.SHOP_VIDEO)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String videoUrl) {
                        Picture picture = new Picture();
                        picture.setVideo(true);
                        // The Picture keeps the pre-compression local path, while the remote URL
                        // reaches the view separately as videoUrl.
                        picture.setP(videoPathString);
                        mView.uploadVideoSuccess(requestCode, picture, videoUrl);
                        // Elapsed time is measured up to the emitted URL, not to stream
                        // completion.
                        long endTime = System.currentTimeMillis();
                        long time = (endTime - startTime) / 1000L;
                        Logger.d("上传用时：" + time + "s");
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
                });
        addSubscribe(subscription);
    }
}
