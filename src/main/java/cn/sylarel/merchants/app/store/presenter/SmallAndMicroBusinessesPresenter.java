/*
 * Drives the small-and-micro-business subject authentication screen. It loads the current
 * authentication record, runs document recognition on an image that is already uploaded, uploads
 * local images and turns the first upload into a signed URL, and submits the application. Each
 * call builds a parameter map and wraps it with ParamsManager.composeParams under a service method
 * name. It then runs the request through HttpResultFunc and the IO schedulers and reports back
 * through mView from a BaseSubscriber registered with addSubscribe. Image upload is a two-step
 * chain: uploadImages hands the first uploaded image URL to getSubjectAuthenticationUrl, which
 * delivers the signed URL with the same requestCode.
 */
package cn.sylarel.merchants.app.store.presenter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.enums.OCRDocumentType;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.OSSHelper;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.http.UploadFileType;
import cn.sylarel.lib.base.model.ImageInfo;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.request.SubjectAuthenticationRequest;
import cn.sylarel.merchants.app.store.model.response.OCRResult;
import cn.sylarel.merchants.app.store.model.response.SubjectAuthenticationPicResponse;
import cn.sylarel.merchants.app.store.model.response.SubjectAuthenticationResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SmallAndMicroBusinessesPresenter extends BasePresenter<SmallAndMicroBusinessesContract.View> implements SmallAndMicroBusinessesContract.Presenter {

    /**
     * Service proxy obtained once in the constructor and shared by every request this presenter
     * sends.
     */
    private ApiService mApiService;

    public SmallAndMicroBusinessesPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * 获取主体认证信息
     */
    @Override
    public void getSubjectAuthenticationResult() {
        // The dialog opened here is closed in onCompleted on success and in onError on failure.
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        // Unlike the recognition request, this call passes an explicit "3.0" version to
        // composeParams alongside an empty parameter map.
        Map<String, Object> composeParams = ParamsManager.composeParams("mtop.shop.merchant.get", params, "3.0");
        addSubscribe(mApiService.getSubjectAuthenticationResult(composeParams)
                .flatMap(new HttpResultFunc<SubjectAuthenticationResponse>())
                .compose(SchedulersCompat.<SubjectAuthenticationResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<SubjectAuthenticationResponse>() {
                    @Override
                    public void onNext(SubjectAuthenticationResponse result) {
                        mView.showSubjectAuthenticationResult(result);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed fetch still reaches the view, as a null result, so
                        // showSubjectAuthenticationResult has to accept null.
                        mView.showSubjectAuthenticationResult(null);
                        mView.dismissProgressDialog();
                    }
                }));
    }

    /**
     * Ocr 证件识别
     * @param type 类型
     * @param url 地址
     * @param cardSide 证件面，仅身份证时传入
     *
     */
    @Override
    public void baiduOCR(OCRDocumentType type, String url, @Nullable String cardSide) {
        mView.showProgressDialog("正在识别证件信息...");
        Map<String, Object> params = new HashMap<>();
        // type must be non-null because getType() is called on it directly.
        params.put("type",type.getType());
        params.put("url",url);
        // cardSide is sent only for ID_CARD; for every other document type it is ignored even when
        // non-null.
        if (type == OCRDocumentType.ID_CARD) {
            params.put("cardSide",cardSide);
        }
        Map<String, Object> composeParams = ParamsManager.composeParams("mtop.shop.merchant.ocr",params);
        addSubscribe(mApiService.ocrPicture(composeParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<OCRResult>())
                .subscribe(new BaseSubscriber<OCRResult>() {
                    @Override
                    public void onNext(OCRResult result) {
                        // A null result and a request error both end in the same showOcrError
                        // message, so the view has a single failure path and the user is asked to
                        // fill in the fields by hand.
                        if (result != null) {
                            mView.showOcrResult(result);
                        } else {
                            mView.showOcrError("识别失败，请手动填写信息");
                        }
                    }

                    @Override
                    public void onCompleted() {
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissProgressDialog();
                        mView.showOcrError("识别失败，请手动填写信息");
                    }
                }));
    }

    /**
     * 上传图片
     * @param requestCode 请求码
     * @param path 图片路径
     */
    @Override
    public void uploadImages(final int requestCode,List<String> path) {
        // path must be non-null; an empty list becomes an empty array that is still handed to the
        // uploader.
        String[] filePathArray = path.toArray(new String[0]);
        mView.showProgressDialog("图片上传中");
        addSubscribe(OSSHelper.getInstance().uploadMultiFiles(filePathArray,
                UploadFileType.WX_APPLYMENTS)
                .compose(SchedulersCompat.<List<ImageInfo>>applyIoSchedulers())
                .flatMap(new Func1<List<ImageInfo>, Observable<List<ImageInfo>>>() {
                    @Override
                    public Observable<List<ImageInfo>> call(List<ImageInfo> imageInfos) {
                        return Observable.just(imageInfos);
                    }
                }).subscribe(new BaseSubscriber<List<ImageInfo>>() {
                    @Override
                    public void onNext(List<ImageInfo> imageInfos) {
                        // Only the first image is used. Uploading two paths yields two ImageInfo
                        // items, but only get(0).getUrl() is sent for signing. A null or empty
                        // list ends the chain with no view callback.
                        if (imageInfos != null && imageInfos.size() > 0) {
                            getSubjectAuthenticationUrl(requestCode,imageInfos.get(0).getUrl());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // This closes the dialog when the upload stream completes. The signing
                        // request started in onNext runs as its own subscription and closes the
                        // dialog again in its own callbacks.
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
     * 获取signUrl
     * @param requestCode 请求码
     * @param imageUrl 图片地址
     */
    private void getSubjectAuthenticationUrl(final int requestCode,String imageUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("url",imageUrl);
        Map<String, Object> composeParams = ParamsManager.composeParams("mtop.oss.getH5SignUrl",params);
        addSubscribe(mApiService.getH5SignUrl(composeParams)
                .flatMap(new HttpResultFunc<SubjectAuthenticationPicResponse>())
                .compose(SchedulersCompat.<SubjectAuthenticationPicResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<SubjectAuthenticationPicResponse>() {
                    @Override
                    public void onNext(SubjectAuthenticationPicResponse result) {
                        // A missing or empty signUrl ends silently: the dialog is dismissed but
                        // uploadImageSuccess is not called.
                        if (result != null && !TextUtils.isEmpty(result.getSignUrl())) {
                            // requestCode is the value given to uploadImages, carried through
                            // unchanged so the view can match the signed URL to the upload that
                            // asked for it.
                            mView.uploadImageSuccess(requestCode,result.getSignUrl());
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

    /**
     * 提交申请
     * @param request 申请内容
     */
    @Override
    public void getApplyMerchant(SubjectAuthenticationRequest request) {
        // The request object itself, not a hand-built map, is passed to composeParams with version
        // "3.0".
        Map<String, Object> composeParams = ParamsManager.composeParams("mtop.shop.apply.merchant", request, "3.0");
        addSubscribe(mApiService.getApplyMerchant(composeParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<SubjectAuthenticationResponse>())
                .subscribe(new BaseSubscriber<SubjectAuthenticationResponse>() {
                    @Override
                    public void onNext(SubjectAuthenticationResponse result) {
                        // The response body is not inspected; any emitted result counts as a
                        // successful application.
                        mView.showApplyMerchantSuccess();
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
}
