/*
 * Wraps the Alibaba Cloud OSS client for uploading images and files. init must run first: it
 * builds the client with a credential provider that fetches STS tokens through ApiService, and
 * every upload method dereferences mOSS. Multi-image uploads optionally compress each image,
 * upload them one by one inside per-image observables, and zip the results into a list.
 * Single-file uploads report failure as an error.
 */
package cn.sylarel.merchants.lib.base.http;

import android.content.Context;
import android.text.TextUtils;

import cn.sylarel.android.utils.MD5Utils;
import cn.sylarel.merchants.lib.base.http.exception.UploadFailedException;
import cn.sylarel.merchants.lib.base.manager.AccountManager;
import cn.sylarel.merchants.lib.base.model.ImageInfo;
import cn.sylarel.merchants.lib.base.model.response.HttpResult;
import cn.sylarel.merchants.lib.base.model.response.STSToken;
import cn.sylarel.merchants.lib.base.utils.ImageCompress;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.wequick.small.Small;

import retrofit2.Call;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.FuncN;

public class OSSHelper {

    private static final String TAG = "OSSHelper";
    /**
     * Volatile so the double-checked locking in getInstance publishes the fully built instance to
     * other threads.
     */
    private static volatile OSSHelper INSTANCE = null;
    private OSS mOSS;
    private Context mContext;

    public static OSSHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (OSSHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new OSSHelper();
                }
            }
        }
        return INSTANCE;
    }

    private OSSHelper() {

    }

    /**
     * Lets callers check whether init has run before they upload.
     */
    public boolean isInit() {
        return mOSS != null;
    }

    public synchronized void init(String endPoint) {
        mContext = Small.getContext();

        // Fetches an STS token with a blocking execute call. Any exception thrown while fetching
        // or reading the reply is logged and yields null. A session token in meta is saved even
        // when the request did not succeed.
        final OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                try {
                    Map<String, Object> params = new HashMap<>();
                    params = ParamsManager.composeParams("mtop.oss.getSts", params);
                    Call<HttpResult<STSToken>> call = HttpClientManager.getInstance()
                            .getApiService().getOssSTSToken(params);
                    HttpResult<STSToken> result = call.execute().body();
                    if (result != null && result.getMeta() != null && !TextUtils.isEmpty(result.getMeta().getMat())) {
                        AccountManager.getInstance().saveToken(result.getMeta().getMat());
                    }
                    if (result != null && result.getResult().isSuccess()) {
                        STSToken sts = result.getResult().getData();
                        return new OSSFederationToken(sts.getAccessKeyId(), sts.getAccessKeySecret(), sts.getSecurityToken(), sts.getExpiration());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };

        // Connection and socket timeouts are 15000 ms each, with at most 5 concurrent requests and
        // 2 retries after an error.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);

        mOSS = new OSSClient(mContext, endPoint, credentialProvider, conf);

        // Calls the provider once on a separate thread so the blocking token fetch happens before
        // the first upload and off the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                credentialProvider.getValidFederationToken();
            }
        }).start();
    }

    public Observable<List<ImageInfo>> uploadMultiFiles(List<ImageInfo> imageInfos, UploadFileType type) {
        return uploadMultiFiles(imageInfos, type, true);
    }

    /**
     * Zip waits until every per-image observable has emitted, then collects the results. Entries
     * that came back null are dropped. For example, 3 images with one missing file produce a list
     * of 2, so the output size can be smaller than the input.
     */
    public Observable<List<ImageInfo>> uploadMultiFiles(List<ImageInfo> imageInfos, UploadFileType type, boolean compress) {
        List<Observable<ImageInfo>> observables = new ArrayList<>(imageInfos.size());
        for (ImageInfo imageInfo : imageInfos) {
            observables.add(createUploadRequest(imageInfo, type, compress));
        }
        return Observable.zip(observables, new FuncN<List<ImageInfo>>() {
            @Override
            public List<ImageInfo> call(Object... args) {
                List<ImageInfo> images = new ArrayList<>();
                for (Object arg : args) {
                    if (arg != null && arg instanceof ImageInfo) {
                        images.add((ImageInfo) arg);
                    }
                }
                return images;
            }
        });
    }

    public Observable<List<ImageInfo>> uploadMultiFiles(String[] files, UploadFileType type) {
        return uploadMultiFiles(files, type, true);
    }

    /**
     * Wraps each raw path in an ImageInfo, then delegates to the list-based upload.
     */
    public Observable<List<ImageInfo>> uploadMultiFiles(String[] files, UploadFileType type, boolean compress) {
        List<ImageInfo> list = new ArrayList<>(files.length);
        for (String file : files) {
            ImageInfo temp = new ImageInfo(file);
            list.add(temp);
        }
        return uploadMultiFiles(list, type, compress);
    }

    private Observable<ImageInfo> createUploadRequest(final ImageInfo imageInfo, final UploadFileType type) {
        return createUploadRequest(imageInfo, type, true);
    }

    /**
     * Mutates the given ImageInfo, setting its thumb path, size and url, and emits that same
     * object. A failure emits null rather than an error, so other images in the zip still
     * complete.
     */
    private Observable<ImageInfo> createUploadRequest(final ImageInfo imageInfo, final UploadFileType type, boolean compress) {
        Observable<ImageInfo> filterObservable;
        // An ImageInfo that already has a url is passed through unchanged without uploading again.
        if (!TextUtils.isEmpty(imageInfo.getUrl())) {//之前已经上传成功的照片无需再次上传
            filterObservable = Observable.just(imageInfo);
        } else {
            Observable<File> observable;
            if (compress) {
                File file = new File(imageInfo.getFilePath());
                // Compression goes through ImageCompress at gear 3, and the compressed file, not
                // the original, is the one uploaded.
                observable = ImageCompress.getInstance(mContext).load(file).putGear(3).asObservable();
            } else {
                observable = Observable.just(new File(imageInfo.getFilePath()));
            }
            filterObservable = observable.flatMap(new Func1<File, Observable<ImageInfo>>() {
                @Override
                public Observable<ImageInfo> call(File file) {
                    String thumbPath = file.getAbsolutePath();
                    if (TextUtils.isEmpty(thumbPath)) {
                        return Observable.just(null);
                    }
                    if (!file.exists()) {
                        return Observable.just(null);
                    } else {
                        imageInfo.setThumbPath(thumbPath);
                        int[] size = ImageCompress.getInstance(mContext).getImageSize(thumbPath);
                        imageInfo.setWidth(size[0]);
                        imageInfo.setHeight(size[1]);
                        String saveImageName = signFilePath(thumbPath, type.getPath());
                        PutObjectRequest request = new PutObjectRequest(type.getBucket(), saveImageName, thumbPath);
                        try {
                            // getResult blocks until the put finishes, so the upload runs on
                            // whatever thread subscribes to this observable.
                            mOSS.asyncPutObject(request, null).getResult();
                            // Builds the public URL for the stored object key, which becomes the
                            // image's url.
                            String url = mOSS.presignPublicObjectURL(type.getBucket(), request.getObjectKey());
                            imageInfo.setUrl(url);
                            return Observable.just(imageInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return Observable.just(null);
                }
            });
        }
        return filterObservable;
    }

    public Observable<String> uploadFile(File file, final UploadFileType type) {
        return uploadFile(file.getAbsolutePath(), type);
    }

    /**
     * The upload runs when subscribed, on the subscribing thread. Unlike the multi-image path, a
     * failure reaches onError as UploadFailedException, and the file is never compressed.
     */
    public Observable<String> uploadFile(final String filePath, final UploadFileType type) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String saveImageName = signFilePath(filePath, type.getPath());
                PutObjectRequest request = new PutObjectRequest(type.getBucket(), saveImageName, filePath);

                Logger.d("开始上传文件，文件路径：" + filePath + "  bucket:" + type.getBucket()
                        + "  type:" + type.getPath() + "  保存文件路径：" + saveImageName);

                Logger.e("上传文件大小：" + new File(filePath).length());
                try {
                    PutObjectResult result = mOSS.asyncPutObject(request, null).getResult();
                    String url = mOSS.presignPublicObjectURL(type.getBucket(), request.getObjectKey());
                    Logger.d("文件上传成功：" + url + "  " + result.getETag() + "  code:" + result.getStatusCode());
                    subscriber.onNext(url);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(new UploadFailedException());
                }
            }
        });

    }

    /**
     * The object key is the type's path prefix, then the MD5 of the current millisecond time, then
     * the suffix from the last dot onward, with .jpg when there is no dot. For example, a.png
     * under prefix img/ becomes img/ plus the hash plus .png.
     */
    private String signFilePath(String filePath, String path) {
        String fileType = ".jpg";
        if (filePath.lastIndexOf(".") != -1) {
            fileType = filePath.substring(filePath.lastIndexOf("."), filePath.length());
        }
        String token = "";
        StringBuffer buffer = new StringBuffer();
        buffer.append(path);
        buffer.append(MD5Utils.md5(System.currentTimeMillis() + token));
        buffer.append(fileType);
        return buffer.toString();
    }


}
