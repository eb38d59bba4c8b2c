/*
 * Runs the add and edit product screen against the store API and the file upload service. Almost
 * every request method builds a parameter map with ParamsManager.composeParams, calls ApiService
 * on IO schedulers, unwraps the HttpResult with HttpResultFunc and reports to mView. Each
 * subscription is registered through addSubscribe. These methods show a progress dialog first and
 * dismiss it in onCompleted or onError. Images are uploaded in one batch and, when the view's
 * watermark switch is on, each URL is swapped for a watermarked one before the view sees it.
 * Videos larger than one MiB are compressed to a second path before uploadVideo sends them.
 */
package cn.sylarel.merchants.app.store.presenter;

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
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.lib.base.utils.FileUtils;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.UriUtil;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.request.AddProductRequest;
import cn.sylarel.merchants.app.store.model.response.AddProductInit;
import cn.sylarel.merchants.app.store.model.response.AddProductResponse;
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

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class AddProductPresenter extends BasePresenter<AddProductContract.View> implements
        AddProductContract.Presenter {
    /**
     * Preference key for the one-time guide; once stored as true, checkNeedShowGuide no longer
     * shows the guide.
     */
    private static final String KEY_HAS_SHOW_ADD_PRODUCT_GUIDE = "key_has_show_add_product_guide_flag";
    /**
     * Bytes in one MiB (1024 * 1024 = 1,048,576), the unit for the video size thresholds in
     * compressAndUploadVideo.
     */
    private long mMbUnit = 1024 * 1024;
    /**
     * Set once in the constructor and shared by every request this presenter makes.
     */
    private ApiService mApiService;

    public AddProductPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * Loads the data for an empty new-product form by sending only the composed method name with
     * no extra fields, and passes the result to mView.initAddProduct.
     */
    @Override
    public void initAddProduct() {
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params = ParamsManager.composeParams("mtop.shop.prod.init4new", params);
        addSubscribe(mApiService.getAddProductInit(params)
                .compose(SchedulersCompat.<HttpResult<AddProductInit>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<AddProductInit>())
                .subscribe(new BaseSubscriber<AddProductInit>() {
                    @Override
                    public void onNext(AddProductInit response) {
                        mView.initAddProduct(response);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handler runs first; the view is then touched only if it is
                        // still attached.
                        super.onError(e);
                        if (mView != null) {
                            mView.dismissProgressDialog();
                        }
                    }
                }));
    }

    /**
     * Submits the whole request object under method version "5.0". A server-side failure is passed
     * on as its result code; any other error only closes the dialog.
     */
    @Override
    public void addProduct(AddProductRequest request) {
        mView.showProgressDialog();
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.prod.newprod",
                request, "5.0");
        addSubscribe(mApiService.addOrUpdateProduct(params)
                .compose(SchedulersCompat.<HttpResult<Object>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object response) {
                        mView.addProductSuccess();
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
                            // Only an ApiException carrying a non-null Result yields a code, so
                            // other Throwables never reach addProductFailed.
                            if (e instanceof ApiException) {
                                Result result = ((ApiException) e).getResult();
                                if (result != null) {
                                    String code = result.getCode();
                                    mView.addProductFailed(code);
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * Fetches one product by id and status under version "3.0". The response is read as
     * AddProductRequest, the same model addProduct and updateProduct send, so the form can be
     * refilled and resubmitted.
     */
    @Override
    public void getProduct(String productId, int status) {
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("id", productId);
        params.put("status", status);
        params = ParamsManager.composeParams("mtop.shop.prod.get", params, "3.0");
        mView.showProgressDialog();
        addSubscribe(mApiService.getProduct(params)
                .compose(SchedulersCompat.<HttpResult<AddProductRequest>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<AddProductRequest>())
                .subscribe(new BaseSubscriber<AddProductRequest>() {
                    @Override
                    public void onNext(AddProductRequest response) {
                        mView.showProduct(response);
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
                }));
    }

    /**
     * Mirrors addProduct but calls the modify method, and reports failure codes through
     * updateProductFailed.
     */
    @Override
    public void updateProduct(AddProductRequest request) {
        mView.showProgressDialog();
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.prod.mdprod",
                request, "5.0");
        addSubscribe(mApiService.addOrUpdateProduct(params)
                .compose(SchedulersCompat.<HttpResult<Object>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object response) {
                        mView.updateProductSuccess();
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
                            if (e instanceof ApiException) {
                                Result result = ((ApiException) e).getResult();
                                if (result != null) {
                                    String code = result.getCode();
                                    mView.updateProductFailed(code);
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * Uploads all chosen files in one OSSHelper call. The returned ImageInfo list may then pass
     * through the watermark step before it is mapped to Picture objects for the view.
     */
    @Override
    public void uploadImages(List<String> filePath) {
        String[] path = filePath.toArray(new String[filePath.size()]);
        mView.showProgressDialog("图片上传中");
        addSubscribe(OSSHelper.getInstance().uploadMultiFiles(path, UploadFileType.PRODUCT)
                .compose(SchedulersCompat.<List<ImageInfo>>applyIoSchedulers())
                .flatMap(new Func1<List<ImageInfo>, Observable<List<ImageInfo>>>() {
                    @Override
                    public Observable<List<ImageInfo>> call(List<ImageInfo> imageInfos) {
                        // The watermark switch is read only after the upload finishes, so its
                        // value at that moment decides the branch.
                        if (mView.getWaterMarkState()) {
                            // One watermark request is built per uploaded image, in the same order
                            // as imageInfos.
                            List<Observable<ImageInfo>> observables = new ArrayList<>(imageInfos.size());
                            for (ImageInfo imageInfo : imageInfos) {
                                observables.add(uploadGetWaterMarkPic(imageInfo));
                            }
                            // zip waits until every watermark request has emitted once, and
                            // receives their results in the order of the observables list, so the
                            // output order matches the upload order. An error in any single
                            // request fails the whole chain, and no pictures reach the view.
                            return Observable.zip(observables, new FuncN<List<ImageInfo>>() {
                                @Override
                                public List<ImageInfo> call(Object... args) {
                                    List<ImageInfo> imageInfo = new ArrayList<>();
                                    for (Object ob : args) {
                                        // zip hands the results over as Object, so each one is
                                        // checked and cast back to ImageInfo.
                                        if (ob instanceof ImageInfo) {
                                            imageInfo.add((ImageInfo) ob);
                                        }
                                    }
                                    return imageInfo;
                                }
                            });
                        } else {
                            // With watermarking off, the uploaded list is passed on unchanged.
                            return Observable.just(imageInfos);
                        }
                    }
                })
                .subscribe(new BaseSubscriber<List<ImageInfo>>() {
                    @Override
                    public void onNext(List<ImageInfo> imageInfoList) {
                        // Keeps only the URL, width and height of each uploaded image.
                        List<Picture> pictureList = new ArrayList<>();
                        for (ImageInfo imageInfo : imageInfoList) {
                            pictureList.add(new Picture(imageInfo.getUrl(), imageInfo.getWidth(),
                                    imageInfo.getHeight()));
                        }
                        mView.uploadImageSuccess(pictureList);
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
     * Asks the server whether the shop uses watermarks. Only useWm == 1 counts as true, so a
     * response with useWm of 0 or any other value reports false.
     */
    @Override
    public void queryIsExistWaterMark() {
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params = ParamsManager.composeParams("mtop.shop.prod.queryIsExistWaterMark", params);
        addSubscribe(mApiService.queryIsExistWaterMark(params)
                .compose(SchedulersCompat.<HttpResult<AddProductResponse>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<AddProductResponse>())
                .subscribe(new BaseSubscriber<AddProductResponse>() {
                    @Override
                    public void onNext(AddProductResponse response) {
                        mView.queryIsExistWaterMarkSuccess(response.getUseWm() == 1);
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
     * Builds a request that asks the server for a watermarked copy of an already uploaded image.
     * The passed ImageInfo is changed in place: its URL becomes wmPicUrl, while its width and
     * height stay the same.
     */
    public Observable<ImageInfo> uploadGetWaterMarkPic(final ImageInfo imageInfo) {
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        // The URL sent is the one the file upload just returned.
        params.put("picUrl", imageInfo.getUrl());
        params = ParamsManager.composeParams("mtop.shop.prod.uploadGetWaterMarkPic", params);
        return mApiService.uploadGetWaterMarkPic(params)
                .compose(SchedulersCompat.<HttpResult<AddProductResponse>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<AddProductResponse>())
                .flatMap(new Func1<AddProductResponse, Observable<ImageInfo>>() {
                    @Override
                    public Observable<ImageInfo> call(AddProductResponse response) {
                        // The HttpResult is unwrapped through HttpResultFunc before this step.
                        imageInfo.setUrl(response.getWmPicUrl());
                        // The same instance is emitted, so uploadImages receives the original
                        // dimensions alongside the new URL.
                        return Observable.just(imageInfo);
                    }
                });
    }

    /**
     * Resolves the picked video to a file path and picks a compression level from its size. It
     * compresses the video into saveVideo and uploads that result; files of one MiB or less are
     * uploaded as they are.
     */
    @Override
    public void compressAndUploadVideo(Context context, String videoPath, final String saveVideo) {
        // Creates the public Downloads directory if it does not exist yet.
        final String DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath();
        File tempPath = new File(DIR);
        if (!tempPath.exists()) {
            tempPath.mkdirs();
        }
        // From Android 10 on, the path may arrive as a URI string. URLUtil.isValidUrl detects that
        // form, and UriUtil turns it into an absolute file path so File can read the size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (URLUtil.isValidUrl(videoPath)) {
                videoPath = UriUtil.getFileAbsolutePath(context, Uri.parse(videoPath));
            }
        }
        final File file = new File(videoPath);
        // File.length returns 0 for a path that does not exist, which falls into the direct-upload
        // branch below.
        final long videoSize = file.length();
        int quality;
        // Example: 819,200 bytes is at most 1,048,576, so the file is uploaded directly. 5,242,880
        // bytes (5 MiB) is under 10,485,760, so quality is 2. Exactly 10,485,760 bytes is not
        // under the limit, so quality is 3.
        if (videoSize <= mMbUnit) {
            // uploadVideo uploads its second argument, so passing the original path twice sends
            // the uncompressed file.
            uploadVideo(videoPath, videoPath);
            return;
        } else if (videoSize < mMbUnit * 10) {
            quality = 2;
        } else {
            quality = 3;
        }
        // The parameter was reassigned above, so a final copy is needed for the anonymous
        // listener.
        final String finalVideoPath = videoPath;
        // Start time of the compression, used for the duration in the success log.
        final long time = System.currentTimeMillis();
        VideoCompress.compressVideo(videoPath, saveVideo,
                quality, new VideoCompress.CompressListener() {
                    @Override
                    public void onStart() {
                        mView.showProgressDialog("视频压缩中");
                    }

                    // Replaces the compression dialog with the upload dialog, logs both file sizes
                    // and the compression time in whole seconds, then uploads the compressed file.
                    // Integer division turns 2,500 ms into 2 s.
                    @Override
                    public void onSuccess() {
                        mView.dismissProgressDialog();

                        mView.showProgressDialog("视频上传中");
                        long time0 = System.currentTimeMillis();
                        Logger.d("压缩前视频大小：" + FileUtils.getFileSize(finalVideoPath)
                                + "，压缩后视频大小：" + FileUtils.getFileSize(saveVideo)
                                + ", 压缩用时：" + (time0 - time) / 1000 + "s");

                        long length = new File(saveVideo).length();
                        uploadVideo(finalVideoPath, saveVideo);
                    }

                    @Override
                    public void onFail() {
                        // The dialog closes, a toast shows the failure text, and no upload follows.
                        mView.dismissProgressDialog();
                        ToastUtils.showShortToast(context, "视频压缩失败");
                    }

                    @Override
                    public void onProgress(float percent) {
                        // Called on each progress callback with new text; the percent is formatted
                        // to two decimals, so 37.5 becomes "37.50".
                        mView.showProgressDialog("视频压缩中：" + String.format("%.2f", percent) + "%");
                    }
                });
    }

    /**
     * Uploads the file at saveVideo as a product video and logs the upload time. The returned URL
     * goes to the view both wrapped in a Picture flagged as video (stored through setP) and as a
     * separate string. No dialog is opened here; the caller's dialog is dismissed on completion or
     * error.
     */
    public void uploadVideo(String filePath, final String saveVideo) {
        final long time1 = System.currentTimeMillis();
        addSubscribe(OSSHelper.getInstance().uploadFile(saveVideo, UploadFileType.PRODUCT_VIDEO)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String url) {
                        Picture picture = new Picture();
                        picture.setVideo(true);
                        picture.setP(url);
                        mView.uploadVideoSuccess(picture, url);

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

    /**
     * Sends id and status to the toinvisible method, then reports success through
     * showDeleteSuccess.
     */
    @Override
    public void deleteProduct(String productId, int status) {
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("id", productId);
        params.put("status", status);
        params = ParamsManager.composeParams("mtop.shop.prod.toinvisible", params);
        addSubscribe(mApiService.updateProductStatus(params)
                .compose(SchedulersCompat.<HttpResult<Object>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object response) {
                        mView.showDeleteSuccess();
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
     * Sends only the product id to the tounshelve method.
     */
    @Override
    public void soldOutProduct(String productId) {
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("id", productId);
        params = ParamsManager.composeParams("mtop.shop.prod.tounshelve", params);
        addSubscribe(mApiService.updateProductStatus(params)
                .compose(SchedulersCompat.<HttpResult<Object>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object response) {
                        mView.showSoldOutSuccess();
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
     * Sends only the product id to the topublic method; toPublic sends the same request.
     */
    @Override
    public void putAwayProduct(String productId) {
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("id", productId);
        params = ParamsManager.composeParams("mtop.shop.prod.topublic", params);
        addSubscribe(mApiService.updateProductStatus(params)
                .compose(SchedulersCompat.<HttpResult<Object>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object response) {
                        mView.showPutAwaySuccess();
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
     * Same method name and parameters as putAwayProduct; only the view callback differs.
     */
    @Override
    public void toPublic(String productId) {
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("id", productId);
        params = ParamsManager.composeParams("mtop.shop.prod.topublic", params);
        addSubscribe(mApiService.updateProductStatus(params)
                .compose(SchedulersCompat.<HttpResult<Object>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object response) {
                        mView.showToPublicSuccess();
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
     * Sends only the product id to the toprotected method.
     */
    @Override
    public void toPrivate(String productId) {
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("id", productId);
        params = ParamsManager.composeParams("mtop.shop.prod.toprotected", params);
        addSubscribe(mApiService.updateProductStatus(params)
                .compose(SchedulersCompat.<HttpResult<Object>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object response) {
                        mView.showToPrivateSuccess();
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
     * Reads the guide flag with false as its default. The flag is written as true before the view
     * is checked, so the guide appears at most once even if no view is attached on that first
     * call.
     */
    @Override
    public void checkNeedShowGuide(Context context) {
        boolean hasShow = PreferencesUtils.getBoolean(context, KEY_HAS_SHOW_ADD_PRODUCT_GUIDE, false);
        if (!hasShow) {
            PreferencesUtils.putBoolean(context, KEY_HAS_SHOW_ADD_PRODUCT_GUIDE, true);
            if (mView != null) {
                mView.showGuideView();
            }
        }
    }

    @Override
    public void addOrUpdateProductDraft(AddProductRequest request) {
        //添加或修改商品草稿
        mView.showProgressDialog();
        // Drafts use the upsertProdDraft method under version "5.0". Success is reported through
        // addProductSuccess, the same callback a published product uses, and failures pass no code
        // to the view.
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.prod.upsertProdDraft",
                request, "5.0");
        addSubscribe(mApiService.addOrUpdateProductDraft(params)
                .compose(SchedulersCompat.<HttpResult<Object>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object response) {
                        mView.addProductSuccess();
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
                }));
    }

    /**
     * Publishes a draft through shelveProductDraft under version "5.0". It reports success the
     * same way addProduct does, and on error only closes the dialog.
     */
    @Override
    public void shelveProductDraft(AddProductRequest request) {
        mView.showProgressDialog();
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.prod.shelveProductDraft",
                request, "5.0");
        addSubscribe(mApiService.shelveProductDraft(params)
                .compose(SchedulersCompat.<HttpResult<Object>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object response) {
                        mView.addProductSuccess();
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
                }));
    }
}
