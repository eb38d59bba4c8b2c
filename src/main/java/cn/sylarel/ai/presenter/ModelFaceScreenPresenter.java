/*
 * Uploads one local image and fetches reference images of a given type. uploadImages encodes the
 * file at a path as Base64, trying ImageCompress first and falling back to a JPEG encoding through
 * BitmapUtils if that throws. It then sends the string through mtop.ai.aigc.uploadImageToAigc and
 * gives the returned URL to the view. getModelFaceOrScreen fetches the list from
 * mtop.ai.aigc.getAllAigcReference for the type it is given. The Context passed to the constructor
 * is used only by the compressor.
 */
package cn.sylarel.ai.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.annotation.RequiresApi;

import cn.sylarel.ai.http.ApiService;
import cn.sylarel.ai.model.AiReference;
import cn.sylarel.ai.presenter.contract.ModelFaceScreenContract;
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

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传图片、获取模特脸/场景参考图
 */
@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class ModelFaceScreenPresenter extends BasePresenter<ModelFaceScreenContract.View> implements ModelFaceScreenContract.Presenter {

    /**
     * Set once by the constructor and used only to get the ImageCompress instance.
     */
    private Context mContext;
    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    public ModelFaceScreenPresenter(Context context) {
        mContext = context;
    }

    /**
     * Callers must check that the device runs Android O or later before calling this method.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void uploadImages(String path) {
        // The dialog is shown before encoding starts, and only the request's onCompleted or
        // onError closes it.
        mView.showProgressDialog();
        String base64;
        try {
            File compressFile = new File(path);
            // Any exception thrown anywhere in this compress chain sends the path to the fallback
            // below.
            base64 = ImageCompress.getInstance(mContext).load(compressFile).putGear(3).asBase64();
        } catch (Exception e) {
            // The fallback reads the same path and encodes the image as JPEG without going through
            // the compressor.
            base64 = BitmapUtils.getBase64ByPath(path, Bitmap.CompressFormat.JPEG);
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("image", base64);
        // The name is the current time in milliseconds followed by a .jpg suffix; the suffix is
        // always .jpg, whatever the source file's format.
        paramsMap.put("imageFormat", System.currentTimeMillis() + ".jpg");
        Map<String, Object> params = ParamsManager.composeParams("mtop.ai.aigc.uploadImageToAigc", paramsMap);
        addSubscribe(mApiService.uploadImageForAi(params).flatMap(new HttpResultFunc<ImageInfo>())
                .compose(SchedulersCompat.<ImageInfo>applyIoSchedulers()).subscribe(new BaseSubscriber<ImageInfo>() {
                    @Override
                    public void onNext(ImageInfo imageInfo) {
                        // Only a response with a non-empty URL reaches the view. Otherwise the
                        // dialog just closes in onCompleted, with no success callback.
                        if (imageInfo != null && StringUtils.isNotEmpty(imageInfo.getUrl())) {
                            mView.uploadImageSuccess(imageInfo.getUrl());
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
                        mView.dismissProgressDialog();
                    }
                }));
    }

    @Override
    public void getModelFaceOrScreen(int type) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", type);
        Map<String, Object> params = ParamsManager.composeParams("mtop.ai.aigc.getAllAigcReference", paramsMap);
        addSubscribe(mApiService.getAiReferenceScreen(params).flatMap(new HttpResultFunc<List<AiReference>>())
                .compose(SchedulersCompat.<List<AiReference>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<List<AiReference>>() {
                    @Override
                    public void onNext(List<AiReference> aiReferences) {
                        // A null list is dropped, but an empty list is still shown. There is no
                        // onError override, so failures go only to BaseSubscriber.
                        if (aiReferences != null) {
                            mView.showReferences(aiReferences);
                        }
                    }
                }));
    }

}
