/*
 * Presents the product editing screen and sends its requests. Most methods show a progress dialog,
 * build a parameter map under a named operation with ParamsManager, and subscribe to an ApiService
 * or OSSHelper observable composed with SchedulersCompat.applyIoSchedulers. Each method then
 * reports the outcome to the view and closes the dialog in onCompleted or onError. Replies wrapped
 * in HttpResult pass through HttpResultFunc, so onNext sees only the payload. Image uploads can
 * chain one watermark request per image. Video uploads may first compress the file locally,
 * depending on its size.
 */
package cn.sylarel.merchants.app.store.activity.en;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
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
import cn.sylarel.lib.base.http.TranslateResult;
import cn.sylarel.merchants.app.store.model.request.AddProductRequest;
import cn.sylarel.merchants.app.store.model.response.AddProductInit;
import cn.sylarel.merchants.app.store.model.response.AddProductResponse;
import cn.sylarel.merchants.lib.videocompress.VideoCompress;

import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.FuncN;

/**
 * The presenter keeps no per-request state: each operation builds its own map and subscription and
 * passes it to addSubscribe from BasePresenter, and only the constructor-made service and the
 * constants are shared.
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class EnAddProductPresenter extends BasePresenter<EnAddProductContract.View> implements EnAddProductContract.Presenter {

    /**
     * Service proxy built once in the constructor from the HttpClientManager singleton; every
     * request here uses it, except the OSSHelper uploads in uploadImages and uploadVideo.
     */
    private ApiService mApiService;
    /**
     * Preference key for the add-product guide; checkNeedShowGuide reads it with a default of
     * false and sets it to true on the first visit.
     */
    private static final String KEY_HAS_SHOW_ADD_PRODUCT_GUIDE = "key_has_show_add_product_guide_flag";
    /**
     * One megabyte in bytes, 1024 * 1024 = 1,048,576. The L suffix makes it a long, so mMbUnit *
     * 10 in compressAndUploadVideo is computed in long arithmetic.
     */
    private long mMbUnit = 1024 * 1024L;

    public EnAddProductPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void initAddProduct() {
        // Fetches the data the new-product form needs and hands the unwrapped payload to
        // mView.initAddProduct.
        mView.showProgressDialog();
        // An empty map is passed, so the request carries only the operation name plus whatever
        // composeParams adds itself.
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.prod.init4new", new HashMap<String, Object>());
        addSubscribe(mApiService.getAddProductInit(params)
                .compose(SchedulersCompat.<HttpResult<AddProductInit>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<AddProductInit>())
                .subscribe(new BaseSubscriber<AddProductInit>() {

                    @Override
                    public void onNext(AddProductInit addProductInit) {
                        mView.initAddProduct(addProductInit);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog must be closed here too, because in Rx onCompleted is not
                        // called after onError; the null check covers mView being null when the
                        // error arrives.
                        super.onError(e);
                        if (mView != null) {
                            mView.dismissProgressDialog();
                        }
                    }
                })
        );
    }


    /**
     * Returns the MD5 digest of the string as 32 uppercase hex characters. Returns null for null
     * input, or when MD5 or UTF-8 is unavailable. Example: the 16-byte digest gives j = 16 and a
     * 32-character result.
     */
    public static String md5(String string) {
        if (string == null) {
            return null;
        }
        // Uppercase table, so letters in the result are A to F.
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            // Hashing UTF-8 bytes makes the result independent of the platform's default charset.
            byte[] btInput = string.getBytes("utf-8");
            /** 获得MD5摘要算法的 MessageDigest 对象 */
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            /** 使用指定的字节更新摘要 */
            mdInst.update(btInput);
            /** 获得密文 */
            byte[] md = mdInst.digest();
            /** 把密文转换成十六进制的字符串形式 */
            int j = md.length;
            char str[] = new char[j * 2];
            // k is the write index into str and advances by two for each digest byte.
            int k = 0;
            for (byte byte0 : md) {
                // Gives the high nibble. The shift runs before the mask, and the mask removes the
                // sign bits added when the byte widens to int. For byte -1 (0xFF), >>> 4 gives
                // 0x0FFFFFFF and & 0xf leaves 15, which maps to 'F'. For 0x3A this line gives '3'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];  //>>>:无符号右移
                // Gives the low nibble: 0x3A & 0xf = 10, which maps to 'A', so the byte 0x3A
                // becomes "3A".
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
        }
        // Reached only after getBytes or getInstance threw, so translate would then send a null
        // sign.
        return null;
    }

    @Override
    public void translate(String from, String to, final String q) {
        mView.showProgressDialog();
        // The current time in milliseconds serves as the salt. It goes both into the signed string
        // and into the salt field, so both must use this same value.
        String signStr = String.valueOf(System.currentTimeMillis());
        // The signed string joins the key constant, the text, the salt and the second constant
        // with no separators; any change of order produces a different MD5.
        String signSource = "YOUR_APP_KEY" + q + signStr + "YOUR_APP_SECRET";
        final String sign = md5(signSource);
        Map<String, String> map = new HashMap<>();
        map.put("q", q);
        map.put("from", from);
        map.put("to", to);
        map.put("sign", sign);
        map.put("salt", signStr);
        map.put("appKey", "YOUR_APP_KEY");
        Logger.d("开始翻译");
        // Uses a full URL and a TranslateResult reply with no HttpResult wrapper, so no
        // HttpResultFunc step comes before subscribe.
        addSubscribe(mApiService.translate("https://openapi.youdao.com/api", map)
                .compose(SchedulersCompat.<TranslateResult>applyIoSchedulers())
                .subscribe(new BaseSubscriber<TranslateResult>() {
                    @Override
                    public void onNext(TranslateResult tab) {
                        // Guards against a null reply and an empty translation list; in either
                        // case the view gets nothing, and onCompleted still closes the dialog.
                        if (tab != null && tab.getTranslation().size() > 0) {
                            Log.d("SpeechActivity", tab.getTranslation().get(0));
                            mView.showTranslate(q, tab.getTranslation().get(0));
                        }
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
                            // Only an ApiException carries a server Result with a code to show.
                            // Any other Throwable only closes the dialog.
                            if (e instanceof ApiException) {
                                Result r = ((ApiException) e).getResult();
                                if (r != null) {
                                    String errorCode = r.getCode();
                                    mView.addProductFailed(errorCode);
                                }
                            }
                        }
                    }
                }));
    }

    @Override
    public void addProduct(AddProductRequest addProductRequest) {
        mView.showProgressDialog();
        // The third argument selects operation version 2.0, which updateProduct also uses for the
        // same request type.
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.foreign.prod.newProd", addProductRequest, "2.0");
        addSubscribe(mApiService.addOrUpdateProduct(params)
                .compose(SchedulersCompat.<HttpResult<Object>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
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
                            if (e instanceof ApiException) {
                                Result r = ((ApiException) e).getResult();
                                if (r != null) {
                                    String errorCode = r.getCode();
                                    mView.addProductFailed(errorCode);
                                }
                            }
                        }
                    }
                }));
    }

    @Override
    public void getProduct(String productId, int statusSource) {
        mView.showProgressDialog();
        Map<String, Object> param = new HashMap<>();
        param.put("id", productId);
        param.put("status", statusSource);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.foreign.prod.prodInfo", param);
        mView.showProgressDialog();
        addSubscribe(mApiService.getProduct(params)
                .compose(SchedulersCompat.<HttpResult<AddProductRequest>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<AddProductRequest>())
                .subscribe(new BaseSubscriber<AddProductRequest>() {
                    @Override
                    public void onNext(AddProductRequest addProductRequest) {
                        mView.showProduct(addProductRequest);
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

    @Override
    public void updateProduct(AddProductRequest addProductRequest) {
        mView.showProgressDialog();
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.foreign.prod.modifyProd", addProductRequest, "2.0");
        addSubscribe(mApiService.addOrUpdateProduct(params)
                .compose(SchedulersCompat.<HttpResult<Object>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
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
                                Result r = ((ApiException) e).getResult();
                                if (r != null) {
                                    String errorCode = r.getCode();
                                    mView.updateProductFailed(errorCode);
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * 上传图片到OSS
     */
    @Override
    public void uploadImages(List<String> paths) {
        // OSSHelper takes an array, so the list is copied; an empty list becomes an empty array.
        String[] picPaths = paths.toArray(new String[paths.size()]);
        // This dialog stays open through both the upload and any watermark step; onCompleted or
        // onError at the end of the chain closes it.
        mView.showProgressDialog("图片上传中");
        addSubscribe(OSSHelper.getInstance().uploadMultiFiles(picPaths, UploadFileType.PRODUCT)
                .compose(SchedulersCompat.<List<ImageInfo>>applyIoSchedulers())
                .flatMap(new Func1<List<ImageInfo>, Observable<List<ImageInfo>>>() {
                    @Override
                    public Observable<List<ImageInfo>> call(List<ImageInfo> list) {
                        // The watermark switch is read when the upload result arrives, not when
                        // uploadImages is called. When it is off, the uploaded list passes through
                        // as it is.
                        if (!mView.getWaterMarkState()) {
                            return Observable.just(list);
                        } else {
                            // One watermark observable per uploaded image, sized to the list to
                            // avoid regrowth.
                            final List<Observable<ImageInfo>> observableList = new ArrayList<>(list.size());
                            for (ImageInfo imageInfo : list) {
                                observableList.add(uploadGetWaterMarkPic(imageInfo));
                            }
                            // zip waits until each watermark observable has emitted once and
                            // passes their results in the order of observableList, so the output
                            // keeps the input image order. An error in any of them fails the whole
                            // list, and onError closes the dialog.
                            Observable<List<ImageInfo>> completeList = Observable.zip(observableList, new FuncN<List<ImageInfo>>() {
                                @Override
                                public List<ImageInfo> call(Object... args) {
                                    List<ImageInfo> imageInfoList = new ArrayList<>();
                                    // zip delivers the results as Objects; the instanceof check
                                    // keeps only ImageInfo values.
                                    for (Object object : args) {
                                        if (object instanceof ImageInfo) {
                                            imageInfoList.add((ImageInfo) object);
                                        }
                                    }
                                    return imageInfoList;
                                }
                            });
                            return completeList;
                        }
                    }
                })
                .subscribe(new BaseSubscriber<List<ImageInfo>>() {
                    @Override
                    public void onNext(List<ImageInfo> picture) {
                        // Each ImageInfo becomes a Picture built from its URL, width and height.
                        // With watermarking on, the URL is the watermarked one set by
                        // uploadGetWaterMarkPic.
                        List<Picture> pictureList = new ArrayList<>();
                        for (ImageInfo info : picture) {
                            pictureList.add(new Picture(info.getUrl(), info.getWidth(), info.getHeight()));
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
     * Asks the server for a watermarked copy of an already uploaded image. Returns an observable
     * that emits the same ImageInfo with its URL replaced and its width and height kept. The
     * dialog call runs as soon as this method is called, while the request waits until the
     * returned observable is subscribed, here through zip in uploadImages.
     */
    public Observable<ImageInfo> uploadGetWaterMarkPic(final ImageInfo imageInfo) {
        mView.showProgressDialog();
        Map<String, Object> param = new HashMap<>();
        param.put("picUrl", imageInfo.getUrl());
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.prod.uploadGetWaterMarkPic", param);
        Observable<HttpResult<AddProductResponse>> observable = mApiService.uploadGetWaterMarkPic(params);
        return observable.compose(SchedulersCompat.<HttpResult<AddProductResponse>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<AddProductResponse>())
                .flatMap(new Func1<AddProductResponse, Observable<ImageInfo>>() {
                    @Override
                    public Observable<ImageInfo> call(AddProductResponse productResponse) {
                        // The HttpResult is unwrapped through HttpResultFunc before this step.
                        imageInfo.setUrl(productResponse.getWmPicUrl());
                        // imageInfo is changed in place, so the objects in the list from the
                        // upload step now hold the watermarked URLs too.
                        return Observable.just(imageInfo);
                    }
                });
    }

    @Override
    public void compressAndUploadVideo(Context context, String sourcePath, final String destPath) {
        String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        // On Android 10 and above, a sourcePath that URLUtil accepts as a URL, such as a content
        // URI string, is turned into a file path, because the File size check and the compressor
        // below work on paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && URLUtil.isValidUrl(sourcePath)) {
            //Android 10 视频路径真实路径转换
            sourcePath = UriUtil.getFileAbsolutePath(context, Uri.parse(sourcePath));
        }
        // 压缩级别：不小于10mb的文件用3，较小的文件用2
        int level = 3;
        // File.length returns 0 for a missing file, so such a path takes the 1 MB branch and goes
        // straight to uploadVideo.
        long videoSize = new File(sourcePath).length();
        //小于1mb的文件不进行压缩
        if (videoSize <= mMbUnit) {
            // Passing sourcePath as both arguments makes uploadVideo send the original file; the
            // return skips compression entirely.
            uploadVideo(sourcePath, sourcePath);
            return;
        } else if (videoSize < mMbUnit * 10) {
            // Example: a 5 MB file is 5,242,880 bytes, above 1,048,576 and below 10,485,760, so it
            // gets level 2; a 12 MB file keeps level 3.
            level = 2;
        }
        final long startTime = System.currentTimeMillis();
        // sourcePath may have been reassigned above, so the listener captures this final copy
        // instead.
        final String finalSourcePath = sourcePath;
        VideoCompress.compressVideo(sourcePath, destPath, level, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                mView.showProgressDialog("视频压缩中");
            }

            @Override
            public void onSuccess() {
                // The compression dialog is replaced by an upload dialog, which the callbacks in
                // uploadVideo close.
                mView.dismissProgressDialog();
                mView.showProgressDialog("视频上传中");
                long endTime = System.currentTimeMillis();
                // Durations are whole seconds from integer division; for example, 2,900 ms is
                // logged as 2s.
                Logger.d("压缩前视频大小：" + FileUtils.getFileSize(finalSourcePath) + "，压缩后视频大小：" + FileUtils.getFileSize(destPath) + ", 压缩用时：" + (endTime - startTime) / 1000 + "s");
                // uploadVideo sends only its second argument, so the compressed file at destPath
                // is the one uploaded.
                uploadVideo(finalSourcePath, destPath);
            }

            @Override
            public void onFail() {
                // The dialog closes and a toast shows the failure text. Nothing is uploaded after
                // a failed compression.
                mView.dismissProgressDialog();
                ToastUtils.showShortToast(context, "视频压缩失败");
            }

            @Override
            public void onProgress(float percent) {
                // Each progress update replaces the dialog text with the percentage to two
                // decimals; for example, 37.5 is shown as 37.50%.
                mView.showProgressDialog("视频压缩中：" + String.format("%.2f", percent) + "%");
            }
        });
    }

    /**
     * Uploads the file at destPath to OSS as a product video. It passes the view a Picture marked
     * as video and set from the returned string, along with that string itself.
     */
    public void uploadVideo(String sourcePath, String destPath) {
        // Timing starts when this method is called and ends in onNext, so the logged time covers
        // the whole upload round trip.
        final long startTime = System.currentTimeMillis();
        addSubscribe(OSSHelper.getInstance().uploadFile(destPath, UploadFileType.PRODUCT_VIDEO)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String picture) {
                        Picture p = new Picture();
                        p.setVideo(true);
                        p.setP(picture);
                        mView.uploadVideoSuccess(p, picture);
                        long endTime = System.currentTimeMillis();
                        Logger.d("上传用时：" + (endTime - startTime) / 1000 + "s");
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
    public void deleteProduct(String productId, int statusSource) {
        mView.showProgressDialog();
        Map<String, Object> param = new HashMap<>();
        param.put("id", productId);
        param.put("status", statusSource);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.prod.toinvisible", param);
        addSubscribe(mApiService.updateProductStatus(params)
                .compose(SchedulersCompat.<HttpResult<Object>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object bool) {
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

    @Override
    public void soldOutProduct(String productId) {
        mView.showProgressDialog();
        Map<String, Object> param = new HashMap<>();
        param.put("id", productId);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.prod.tounshelve", param);
        addSubscribe(mApiService.updateProductStatus(params)
                .compose(SchedulersCompat.<HttpResult<Object>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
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

    @Override
    public void putAwayProduct(String productId) {
        mView.showProgressDialog();
        Map<String, Object> param = new HashMap<>();
        param.put("id", productId);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.prod.topublic", param);
        addSubscribe(mApiService.updateProductStatus(params)
                .compose(SchedulersCompat.<HttpResult<Object>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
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

    @Override
    public void toPublic(String productId) {
        mView.showProgressDialog();
        Map<String, Object> param = new HashMap<>();
        param.put("id", productId);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.prod.topublic", param);
        addSubscribe(mApiService.updateProductStatus(params)
                .compose(SchedulersCompat.<HttpResult<Object>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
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

    @Override
    public void toPrivate(String productId) {
        mView.showProgressDialog();
        Map<String, Object> param = new HashMap<>();
        param.put("id", productId);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.prod.toprotected", param);
        addSubscribe(mApiService.updateProductStatus(params)
                .compose(SchedulersCompat.<HttpResult<Object>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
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

    @Override
    public void checkNeedShowGuide(Context context) {
        boolean hasShowGuide = PreferencesUtils.getBoolean(context, KEY_HAS_SHOW_ADD_PRODUCT_GUIDE, false);
        if (!hasShowGuide) {
            PreferencesUtils.putBoolean(context, KEY_HAS_SHOW_ADD_PRODUCT_GUIDE, true);
            if (mView != null) {
                mView.showGuideView();
            }
        }
    }

    @Override
    public void addOrUpdateProductDraft(AddProductRequest addProductRequest) {
        mView.showProgressDialog();
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.foreign.prod.modifyProd", addProductRequest);
        addSubscribe(mApiService.addOrUpdateProductDraft(params)
                .compose(SchedulersCompat.<HttpResult<Object>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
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

    @Override
    public void shelveProductDraft(AddProductRequest addProductRequest) {
        mView.showProgressDialog();
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.prod.shelveProductDraft", addProductRequest, "5.0");
        addSubscribe(mApiService.shelveProductDraft(params)
                .compose(SchedulersCompat.<HttpResult<Object>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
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
