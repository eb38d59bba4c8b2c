/*
 * Uploads local files to OSS through one shared client. init builds that client with a credential
 * provider that fetches a temporary STS token from the app's own API, and the uploads then go
 * through it. uploadMultiFiles turns each ImageInfo into its own Observable via
 * createUploadRequest, optionally compressing the image first, and zips them into one list,
 * dropping files that produced null. uploadFile wraps a single put in an Observable. Both paths
 * name the stored object with signFilePath and return the public URL that the client presigns.
 * mOSS is assigned only in init and obtainTemporaryAuthorization, so one of them has to run before
 * an upload.
 */
package cn.sylarel.lib.base.http;

import android.content.Context;
import android.text.TextUtils;

import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.http.exception.UploadFailedException;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.model.ImageInfo;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.lib.base.model.response.STSToken;
import cn.sylarel.lib.base.model.response.SnapSTSToken;
import cn.sylarel.lib.base.utils.MD5Utils;
import cn.sylarel.lib.base.utils.bitmap.ImageCompress;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.FuncN;

/**
 * 阿里云oss文件上传帮助类
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class OSSHelper {

    private static final String TAG = OSSHelper.class.getSimpleName();
    /**
     * Shared client, null until init runs; isInit reports exactly this.
     */
    private OSS mOSS;

    /**
     * Application context, set in init and later handed to ImageCompress when compressing.
     */
    private Context mContext;

    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile OSSHelper INSTANCE = null;

    /**
     * Creates the single instance on first use; the second null check inside the lock stops two
     * threads that both passed the first check from each creating one.
     */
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
     * 显示是否已经初始化了
     *
     * @return true: 初始化了
     */
    public boolean isInit() {
        return mOSS != null;
    }

    /**
     * 初始化OSS
     */
    public synchronized void init(final String endPoint) {
        //get context
        mContext = BaseApplication.getContext();
        // The SDK asks this provider for credentials, and each call makes a blocking Retrofit
        // request to mtop.oss.getSts on the calling thread.
        final OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                try {
                    Map<String, Object> map = ParamsManager.composeParams("mtop.oss.getSts", new HashMap<String, Object>());
                    Response<HttpResult<STSToken>> response = HttpClientManager.getInstance().getApiService().getOssSTSToken(map).execute();

                    HttpResult<STSToken> result = response.body();
                    Logger.d("获取阿里云oss授权信息：" + GsonUtils.obj2String(result));
                    // A session token (mat) returned in meta is saved even when the STS request
                    // itself did not succeed.
                    if (result != null && result.getMeta() != null && !TextUtils.isEmpty(result.getMeta().getMat())) {
                        AccountManager.getInstance().saveToken(result.getMeta().getMat());
                    }
                    // A failed result, a null body or any exception all yield null instead of a
                    // token.
                    if (result != null && result.getResult().isSuccess()) {
                        STSToken stsToken = result.getResult().getData();
                        return new OSSFederationToken(stsToken.getAccessKeyId(),
                                stsToken.getAccessKeySecret(), stsToken.getSecurityToken(),
                                stsToken.getExpiration());
                    } else {
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        //init oss
        mOSS = new OSSClient(mContext, endPoint, credentialProvider, conf);
        // 在子线程中获取临时Token
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Requests a token once, right after the client is built, on its own thread,
                    // so init returns without waiting on the network; a failure here is only
                    // printed.
                    credentialProvider.getValidFederationToken();
                } catch (ClientException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 初始化OSS
     */
    @Deprecated
    private void obtainTemporaryAuthorization(final UploadFileType type) {
        //get context
        mContext = BaseApplication.getContext();
        // Alternative provider. It asks mtop.oss.getH5PolicySign for a signature scoped to the
        // type's bucket and dir, maps accessid, policy, signature and expire into the token's four
        // fields, and rebuilds mOSS with itself as provider on each successful fetch.
        final OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                try {
                    Map<String, Object> params = new HashMap<>();
                    params.put("bucket", type.getBucket());
                    params.put("dir", type.getPath());
                    params.put("type", 0);
                    Map<String, Object> map = ParamsManager.composeParams("mtop.oss.getH5PolicySign", params);
                    Response<HttpResult<SnapSTSToken>> response = HttpClientManager.getInstance().getApiService().getSnapOssSTSToken(map).execute();

                    HttpResult<SnapSTSToken> result = response.body();
                    Logger.d("获取阿里云oss临时授权信息：" + GsonUtils.obj2String(result));
                    if (result != null && result.getMeta() != null && !TextUtils.isEmpty(result.getMeta().getMat())) {
                        AccountManager.getInstance().saveToken(result.getMeta().getMat());
                    }
                    if (result != null && result.getResult().isSuccess()) {
                        SnapSTSToken stsToken = result.getResult().getData();
                        OSSFederationToken ossToken = new OSSFederationToken(stsToken.getAccessid(),
                                stsToken.getPolicy(), stsToken.getSignature(), stsToken.getExpire());
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(15 * 1000); // 连接超时
                        conf.setSocketTimeout(15 * 1000); // socket超时
                        conf.setMaxConcurrentRequest(5); // 最大并发请求数
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数
                        //init oss
                        mOSS = new OSSClient(mContext, "http://oss-cn-hangzhou.aliyuncs.com", this, conf);
                        return ossToken;
                    } else {
                        return null;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return null;
            }
        };

        // The client is created here before any token exists; a successful fetch in the provider
        // above then replaces it.
        final ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        //init oss
        mOSS = new OSSClient(mContext, "http://oss-cn-hangzhou.aliyuncs.com", credentialProvider, conf);
        // 在子线程中获取临时Token
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    credentialProvider.getValidFederationToken();
                } catch (ClientException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Same as the three-argument form, with compression turned on.
     */
    public Observable<List<ImageInfo>> uploadMultiFiles(List<ImageInfo> paths, UploadFileType type) {
        return uploadMultiFiles(paths, type, true);
    }

    /**
     * 批量上传文件，已有url的文件不再上传，上传失败的文件不计入结果
     *
     * @param paths    文件信息集合
     * @param type     上传类型
     * @param compress 是否先压缩图片
     * @return Observable<List < ImageInfo>>
     */
    public Observable<List<ImageInfo>> uploadMultiFiles(List<ImageInfo> paths, UploadFileType type, boolean compress) {
        // One Observable per input, in the same order as paths.
        List<Observable<ImageInfo>> uploadPercentages = new ArrayList<>(paths.size());
        for (ImageInfo info : paths) {
            //为每个文件创建上传请求
            uploadPercentages.add(createUploadRequest(info, type, compress));
        }
        //使用zip一次性返回所有的上传结果
        return Observable.zip(uploadPercentages, new FuncN<List<ImageInfo>>() {
            @Override
            public List<ImageInfo> call(Object... args) {
                List<ImageInfo> urlInfos = new ArrayList<>();
                // zip passes the values in input order, one per file. Entries that are null
                // because a file failed or was missing are skipped. For example, three inputs with
                // the second failing give a two-element list, so indexes no longer match paths.
                for (Object object : args) {
                    if (object != null && object instanceof ImageInfo) {
                        urlInfos.add((ImageInfo) object);
                    }
                }
                return urlInfos;
            }
        });
    }

    public Observable<List<ImageInfo>> uploadMultiFiles(String[] files, UploadFileType type) {
        return uploadMultiFiles(files, type, true);
    }

    /**
     * Wraps each path in a new ImageInfo and delegates to the list form.
     */
    public Observable<List<ImageInfo>> uploadMultiFiles(String[] files, UploadFileType type, boolean compress) {
        List<ImageInfo> imageInfos = new ArrayList<>(files.length);
        for (String file : files) {
            imageInfos.add(new ImageInfo(file));
        }
        return uploadMultiFiles(imageInfos, type, compress);
    }

    /**
     * 为每个文件创建Request
     *
     * @param imageInfo 根据文件信息创建每个文件
     * @return Observable<ImageInfo>
     */
    private Observable<ImageInfo> createUploadRequest(ImageInfo imageInfo, UploadFileType fileType) {
        return createUploadRequest(imageInfo, fileType, true);
    }

    private Observable<ImageInfo> createUploadRequest(final ImageInfo imageInfo, final UploadFileType fileType, boolean compress) {
        // A non-empty url marks the file as already uploaded; it passes through unchanged and is
        // neither compressed nor read.
        if (!TextUtils.isEmpty(imageInfo.getUrl())) {       //如果已经上传，则无需再次上传
            return Observable.just(imageInfo);
        } else {
            Observable<File> fileObservable;
            if (compress) {
                File file = new File(imageInfo.getFilePath());
                // ImageCompress emits the compressed copy at gear 3; the uncompressed branch
                // simply emits the original file.
                fileObservable = ImageCompress.getInstance(mContext).load(file).putGear(3).asObservable();
            } else {
                fileObservable = Observable.just(new File(imageInfo.getFilePath()));
            }
            return fileObservable
                    .flatMap(new Func1<File, Observable<ImageInfo>>() {
                        @Override
                        public Observable<ImageInfo> call(File file) {
                            final String imgUrl = file.getAbsolutePath();
                            // An empty or missing path emits null instead of an error, so one bad
                            // file does not fail the zip in uploadMultiFiles.
                            if (TextUtils.isEmpty(imgUrl)) {
                                return Observable.just(null);
                            }
                            File destFile = new File(imgUrl);
                            if (!destFile.exists()) {
                                return Observable.just(null);
                            }
                            // Thumb path, width and height describe the file actually uploaded,
                            // which is the compressed copy when compress is true.
                            imageInfo.setThumbPath(imgUrl);
                            int[] size = ImageCompress.getInstance(mContext).getImageSize(imgUrl);
                            imageInfo.setWidth(size[0]);
                            imageInfo.setHeight(size[1]);
                            // 构造上传请求
                            String fileObjectKey = signFilePath(imgUrl, fileType.getPath());
                            PutObjectRequest put = new PutObjectRequest(fileType.getBucket(), fileObjectKey, imgUrl);
                            try {
                                // getResult blocks until the put finishes, so the upload runs on
                                // whatever thread this Observable is subscribed on. The URL is
                                // presigned only after a successful put; any exception turns into
                                // a null emission.
                                mOSS.asyncPutObject(put, null).getResult();
                                String fileUrl = mOSS.presignPublicObjectURL(fileType.getBucket(), put.getObjectKey());
                                imageInfo.setUrl(fileUrl);
                                return Observable.just(imageInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return Observable.just(null);
                            }
                        }
                    });
        }
    }

    /**
     * 上传文件
     *
     * @param imgUrl 本地文件
     */
    public Observable<String> uploadFile(File imgUrl, UploadFileType fileType) {
        return uploadFile(imgUrl.getAbsolutePath(), fileType);
    }

    /**
     * 上传文件
     *
     * @param imgUrl 文件地址
     * @param type   文件保存目录
     * @return Observable<String>
     */
    public Observable<String> uploadFile(final String imgUrl, final UploadFileType type) {
        // Each subscription performs a new put under a freshly signed key, so subscribing twice
        // uploads the file twice.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // 构造上传请求
                String fileObjectKey = signFilePath(imgUrl, type.getPath());
                PutObjectRequest put = new PutObjectRequest(type.getBucket(), fileObjectKey, imgUrl);
                Logger.d("开始上传文件，文件路径：" + imgUrl + "  bucket:" + type.getBucket() + "  type:" + type.getPath() + "  保存文件路径：" + fileObjectKey);
                File file = new File(imgUrl);
                Logger.e("上传文件大小：" + file.length());
                try {
                    if (isInit()) {
                        // Blocks until the put completes. Any exception from the put or from
                        // presigning is reported to the subscriber as UploadFailedException.
                        PutObjectResult result = mOSS.asyncPutObject(put, null).getResult();
                        String fileUrl = mOSS.presignPublicObjectURL(type.getBucket(), put.getObjectKey());
                        Logger.d("文件上传成功：" + fileUrl + "  " + result.getETag() + "  code:" + result.getStatusCode());
                        subscriber.onNext(fileUrl);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(new UploadFailedException());
                }
            }
        });
    }

    /**
     * 为文件进行签名，避免文件名重复
     *
     * @param imgUrl   原文件路径
     * @param fileType 文件保存目录
     * @return 签名文件路径
     */
    private String signFilePath(String imgUrl, String fileType) {
        //基于当前时间戳的md5进行签名
        String fileSign = MD5Utils.md5(System.currentTimeMillis() + "");
        // The key is the type's dir prefix, then the MD5 of the current millis, then the
        // extension. For example, prefix 2/pro/ and /sd/a.png give 2/pro/<md5>.png. A path with no
        // dot at all gets .jpg.
        String suffix = ".jpg";
        if (imgUrl.lastIndexOf(".") != -1) {
            suffix = imgUrl.substring(imgUrl.lastIndexOf("."), imgUrl.length());
        }
        return fileType + fileSign + suffix;
    }
}
