/*
 * Runs the edit screen for promoting one product in the foreign-trade flow. It loads the promotion
 * setting and the spread info for a product, uploads a video or images, and publishes the
 * promotion, reporting each result to the attached view. Every request builds its parameters with
 * ParamsManager.composeParams, runs on IO schedulers, and is registered with addSubscribe. Videos
 * go through compressAndUploadVideo, which uploads directly or compresses first and then calls
 * uploadVideo. Both upload paths turn their results into Picture objects, marked with v "1" for
 * video and "0" for images. All callbacks report through mView, so a view is expected to be
 * attached before any call.
 */
package cn.sylarel.merchants.app.store.presenter;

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
import cn.sylarel.lib.base.model.response.PromotionSetting;
import cn.sylarel.lib.base.model.response.RedirectResult;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.FileUtils;
import cn.sylarel.lib.base.utils.UriUtil;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.request.ForeignPromotionRequest;
import cn.sylarel.merchants.app.store.model.response.PromotionInfoResponse;
import cn.sylarel.merchants.lib.videocompress.VideoCompress;

import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 外贸通单个商品推广的编辑页
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ForeignPromoteSendPresenter extends BasePresenter<ForeignPromoteSendContract.View> implements ForeignPromoteSendContract.Presenter {
    /**
     * API name sent by publishProduct together with the ForeignPromotionRequest body.
     */
    private static final String MTOP_API_PUBLISH_PRODUCT = "mtop.inventory.i18n.add";
    // 获取推广price和times的接口
    private static final String MTOP_API_GET_SPREAD = "mtop.shop.i18n.getSpread";

    /**
     * API name sent by initPromotionByType, which passes an empty parameter map.
     */
    private static final String MTOP_API_INIT_PROMOTION = "mtop.inventory.i18n.init";

    /**
     * Created once in the constructor and shared by the three non-upload requests; uploads go
     * through OSSHelper instead.
     */
    private ApiService mApiService;
	/**
	 * Bytes in one megabyte (1,048,576); compressAndUploadVideo compares file sizes against
	 * multiples of it.
	 */
	private long mMbUnit = 1024 * 1024;

    public ForeignPromoteSendPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void initPromotionByType() {
        Map<String, Object> params = ParamsManager.composeParams(MTOP_API_INIT_PROMOTION, new HashMap<>());
        // HttpResultFunc is applied before the schedulers, and the subscriber receives the
        // unwrapped PromotionSetting.
        addSubscribe(mApiService.initPromotionByType(params)
                .flatMap(new HttpResultFunc<>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<PromotionSetting>() {
                    @Override
                    public void onNext(PromotionSetting o) {
                        mView.initPromotionSetting(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the default BaseSubscriber handling runs, so the view gets no
                        // callback when the setting fails to load.
                        super.onError(e);
                    }
                }));

    }

	/**
	 * Picks upload or compression by file size. For example, an 800 KB file is at most 1,048,576
	 * bytes, so it is uploaded unchanged and its path is passed as both arguments. A 5 MB file is
	 * compressed at level 2. A file of exactly 10 MB (10,485,760 bytes) fails the strict less-than
	 * test and is compressed at level 3, like any larger file.
	 */
	@Override
	public void compressAndUploadVideo(Context context, String videoPathString, String compressPath, int[] wh) {
		// 创建文件夹可以多次调用创建一次并不会重复创建
		String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
		File file = new File(filePath);
		if (!file.exists()) {
			file.mkdirs();
		}
		// On Android Q and later, a path string that URLUtil accepts as a URL is resolved to an
		// absolute file path, so that File below can measure it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			if (URLUtil.isValidUrl(videoPathString)) {
				videoPathString = UriUtil.getFileAbsolutePath(context, Uri.parse(videoPathString));
			}
		}
		// File.length returns 0 for a file that does not exist, so an unresolved path takes the
		// direct-upload branch.
		long size = new File(videoPathString).length();
		if (size <= mMbUnit) {
			uploadVideo(videoPathString, videoPathString, wh);
			return;
		}
		// Level 3 is the default for files of 10 MB and over; files between 1 MB and 10 MB drop to
		// level 2.
		int compressLevel = 3;
		if (size < 10 * mMbUnit) {
			compressLevel = 2;
		}
		long startCompressTime = System.currentTimeMillis();
		// The anonymous listener can capture only effectively final locals, and videoPathString
		// may have been reassigned above, so a final copy is taken.
		String finalVideoPathString = videoPathString;
		VideoCompress.compressVideo(videoPathString, compressPath, compressLevel, new VideoCompress.CompressListener() {
			@Override
			public void onStart() {
				mView.showProgressDialog("视频压缩中");
			}

			@Override
			public void onSuccess() {
				// Replaces the compression dialog with the upload dialog; uploadVideo's
				// onCompleted or onError later dismisses it.
				mView.dismissProgressDialog();
				mView.showProgressDialog("视频上传中");
				long endCompressTime = System.currentTimeMillis();
				// Elapsed time uses integer division, so 2,900 ms is logged as 2s.
				Logger.d("压缩前视频大小：" + FileUtils.getFileSize(finalVideoPathString) + "，压缩后视频大小：" + FileUtils.getFileSize(compressPath) + ", 压缩用时：" + (endCompressTime - startCompressTime) / 1000 + "s");
				uploadVideo(finalVideoPathString, compressPath, wh);
			}

			@Override
			public void onFail() {
				// On failure the dialog is closed and a toast is shown; nothing is uploaded.
				mView.dismissProgressDialog();
				ToastUtils.showShortToast(context, "视频压缩失败");
			}

			@Override
			public void onProgress(float percent) {
				// Reuses the same dialog with the percent shown to two decimals, e.g. 42.5 becomes
				// "42.50%".
				mView.showProgressDialog("视频压缩中：" + String.format("%.2f", percent) + "%");
			}
		});
	}

	/**
	 * Only compressPath is uploaded. wh must hold at least two entries, read as width then height.
	 * This method shows no dialog itself, so on the direct path for small files only the dismiss
	 * calls run.
	 */
	public void uploadVideo(String videoPathString, String compressPath, int[] wh) {
        addSubscribe(OSSHelper.getInstance().uploadFile(compressPath, UploadFileType.PRODUCT_VIDEO)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        Picture picture = new Picture();
                        picture.setVideo(true);
                        // Marks the Picture as a video with v "1" and stores the string the upload
                        // emitted in p.
                        picture.setV("1");
                        picture.setW(wh[0]);
                        picture.setH(wh[1]);
                        picture.setP(s);
                        mView.uploadVideoSuccess(picture, s);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The dialog is closed on both completion and error, so it closes however
                        // the upload ends.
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
    public void uploadImages(List<String> localPath) {
        String[] paths = new String[localPath.size()];
        // toArray fills the presized array and returns it, giving uploadMultiFiles the same paths
        // in list order.
        paths = localPath.toArray(paths);
        mView.showProgressDialog("图片上传中");
        // Images use the PROMOTION_STOCK upload type, while videos use PRODUCT_VIDEO.
        addSubscribe(OSSHelper.getInstance().uploadMultiFiles(paths, UploadFileType.PROMOTION_STOCK)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<List<ImageInfo>>() {
                    @Override
                    public void onNext(List<ImageInfo> s) {
                        List<Picture> mImageUrls = new ArrayList<>();
                        int lenght = s.size();
                        // Each ImageInfo becomes a Picture with its url, width and height and v
                        // "0", in order. An empty result passes an empty list to the view.
                        for (int i = 0; i < lenght; i++) {
                            Picture ImageInfo = new Picture(s.get(i).getUrl(), s.get(i).getWidth(),
                                    s.get(i).getHeight());
                            ImageInfo.setV("0");
                            mImageUrls.add(ImageInfo);
                        }
                        mView.uploadImagesSuccess(mImageUrls);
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
    public void publishProduct(ForeignPromotionRequest product) {
        // Shown here, before the request is built; onCompleted and onError both dismiss it.
        mView.showProgressDialog("发布中");
        Map<String, Object> params = ParamsManager.composeParams(MTOP_API_PUBLISH_PRODUCT, product);
        addSubscribe(mApiService.publishProduct(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<ShareInfoResult>() {
                    @Override
                    public void onNext(ShareInfoResult id) {
                        // A redirect that carries a message sends the result to authCheck instead
                        // of publishSuccess, so each emitted result reaches exactly one of the
                        // two.
                        if (id.getRedirect() != null && id.getRedirect().getMsg() != null) {
                            mView.authCheck(id.getRedirect());
                        } else {
                            mView.publishSuccess(id);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The codes api_not_exist, api_config_error and spread_times_use_out skip
                        // the default error handling. Any other ApiException, and any non-API
                        // error, falls through to super.onError.
                        if (e instanceof ApiException) {
                            Result result = ((ApiException) e).getResult();
                            String code = result.getCode();
                            if (TextUtils.equals(code, "api_not_exist") || TextUtils.equals(code, "api_config_error")) {
                                // 这两类错误不提示
                            } else if (TextUtils.equals(code, "spread_times_use_out")) {
                                RedirectResult data = (RedirectResult) result.getData();
                            } else {
                                super.onError(e);
                            }
                        } else {
                            super.onError(e);
                        }
                        // Rx does not call onCompleted after onError, so the dialog is dismissed
                        // here as well. publishFail runs for every error code.
                        mView.dismissProgressDialog();
                        mView.publishFail();
                    }
                }));
    }

    @Override
    public void getPromoteInfo(String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", productId);

        // The product id is sent as "id" to the spread API; the response goes to showPromoteInfo.
        Map<String, Object> paramsFromServer = ParamsManager.composeParams(MTOP_API_GET_SPREAD, params);
        addSubscribe(mApiService.getSpread(paramsFromServer)
                .flatMap(new HttpResultFunc<>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<PromotionInfoResponse>() {
                    @Override
                    public void onNext(PromotionInfoResponse o) {
                        mView.showPromoteInfo(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Default handling only; showPromoteInfo is not called on failure.
                        super.onError(e);
                    }
                }));
    }
}
