/*
 * Uploads one local image file to the AI upload endpoint and returns the hosted URL to its view.
 * It shows a progress dialog first, base64-encodes the file through the compressor (falling back
 * to plain JPEG encoding), sends it with a generated file name, and closes the dialog once the
 * request completes or fails. The Context given to the constructor is used only to get the
 * compressor.
 */
package cn.sylarel.ai.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.annotation.RequiresApi;

import cn.sylarel.ai.http.ApiService;
import cn.sylarel.ai.presenter.contract.AiCustomContract;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.ImageInfo;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.BitmapUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageCompress;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AiCustomPresenter extends BasePresenter<AiCustomContract.View>
        implements AiCustomContract.Presenter {

    /**
     * Resolved once, when the field is initialised, and reused for every upload this presenter
     * makes.
     */
    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    private Context mContext;

    public AiCustomPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * Callers must run on API level 26 or higher, as the annotation requires.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void uploadImages(String imgLoc) {
        mView.showProgressDialog();
        String base64 = "";
        try {
            File imgFile = new File(imgLoc);
            // Compression at gear 3 is tried first; any exception it throws, including a missing
            // or unreadable file, sends control to the uncompressed fallback below.
            base64 = ImageCompress.getInstance(mContext).load(imgFile)
                    .putGear(3).asBase64();
        } catch (Exception e) {
            // fall back to encoding the original file without compression
            base64 = BitmapUtils.getBase64ByPath(imgLoc, Bitmap.CompressFormat.JPEG);
        }
        Map<String, String> extParams = new HashMap<>();
        extParams.put("image", base64);
        // The name is the current millisecond time plus ".jpg". It is always labelled JPEG, even
        // though the compressor's output format is not chosen here.
        extParams.put("imageFormat", System.currentTimeMillis() + ".jpg");
        Map<String, Object> params = ParamsManager.composeParams("mtop.ai.aigc.uploadImageToAigc", extParams);
        addSubscribe(mApiService.uploadImageForAi(params)
                .flatMap(new HttpResultFunc<ImageInfo>())
                .compose(SchedulersCompat.<ImageInfo>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ImageInfo>() {
                    @Override
                    public void onNext(ImageInfo imageInfo) {
                        // A null response or an empty URL reports nothing to the view, but
                        // onCompleted still closes the dialog, so the user just sees the dialog
                        // disappear.
                        if (imageInfo != null && StringUtils.isNotEmpty(imageInfo.getUrl())) {
                            mView.uploadImageSuccess(imageInfo.getUrl());
                        }
                    }

                    // The dialog is closed on both completion and error, so it does not stay open
                    // whichever way the request ends.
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
}
