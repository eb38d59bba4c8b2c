/*
 * Uploads certification pictures, then fetches a signed viewing address for them and reports both
 * to the view. A separate call submits the certification along with a phone number. uploadImages
 * pushes the local files to object storage and passes the first returned URL to
 * getCerticationsUrl. That method asks the server for a signed URL and hands the raw and signed
 * pair to the view. uploadCertications does not depend on that chain and sends whatever picture
 * URL the view supplies; every request is passed to addSubscribe.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.OSSHelper;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.http.UploadFileType;
import cn.sylarel.lib.base.manager.YiqichaCertificationManager;
import cn.sylarel.lib.base.model.ImageInfo;
import cn.sylarel.merchants.app.yiqicha.http.ApiService;
import cn.sylarel.merchants.app.yiqicha.model.response.YqcCertificationPicResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class YiqichaCertiAddPicsPresenter extends BasePresenter<YiqichaCertiAddPicsContract.View>
        implements YiqichaCertiAddPicsContract.Presenter {

    /**
     * Service for the signing and certification requests, created once in the constructor from the
     * shared HTTP client instance.
     */
    private ApiService mApiService;

    public YiqichaCertiAddPicsPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void uploadImages(List<String> images) {
        // The array is sized exactly, so toArray fills it in place; an empty list yields an empty
        // array.
        String[] pathArray = new String[images.size()];
        pathArray = images.toArray(pathArray);
        // The dialog closes when the upload stream completes or fails, which can happen before the
        // signing request started from onNext has returned.
        mView.showProgressDialog("图片上传中");
        addSubscribe(OSSHelper.getInstance()
                .uploadMultiFiles(pathArray, UploadFileType.YIQICHA_CERTIFICATION)
                .compose(SchedulersCompat.<List<ImageInfo>>applyIoSchedulers())
                .flatMap(new Func1<List<ImageInfo>, Observable<List<ImageInfo>>>() {
                    @Override
                    public Observable<List<ImageInfo>> call(List<ImageInfo> imageInfos) {
                        return Observable.just(imageInfos);
                    }
                })
                .subscribe(new BaseSubscriber<List<ImageInfo>>() {
                    @Override
                    public void onNext(List<ImageInfo> imageInfoList) {
                        // Only the first uploaded image is carried forward; a null or empty result
                        // gives the view no image callback, though the dialog still closes on
                        // completion.
                        if (imageInfoList != null && imageInfoList.size() > 0) {
                            getCerticationsUrl(imageInfoList.get(0).getUrl());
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
                })
        );

    }

    /**
     * Sends the picture URL, country code and mobile number in one request. On success the view is
     * told and the shared certification status is refreshed; errors go only to the base
     * subscriber.
     */
    @Override
    public void uploadCertications(String certicationsUrl, String countryCode, String mobile) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("picUrl", certicationsUrl);
        dataMap.put("countryCode", countryCode);
        dataMap.put("mobile", mobile);
        Map<String, Object> params = ParamsManager.composeParams("mtop.yqc.user.uploadYqcAuth", dataMap);
        addSubscribe(mApiService.uploadCerticationsInfo(params)
                .flatMap(new HttpResultFunc())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mView.uploadCerticationsSuccess();
                        YiqichaCertificationManager.getInstance().refreshYiqichaCertiStatus();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));

    }

    /**
     * Requests a signed URL for an uploaded picture; the view receives the original URL together
     * with the signed one. A null response or an empty signed URL produces no callback.
     */
    @Override
    public void getCerticationsUrl(final String certicationUrl) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("url", certicationUrl);
        Map<String, Object> params = ParamsManager.composeParams("mtop.oss.getH5SignUrl", dataMap);
        addSubscribe(mApiService.getH5SignUrl(params)
                .flatMap(new HttpResultFunc())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<YqcCertificationPicResponse>() {
                    @Override
                    public void onNext(YqcCertificationPicResponse response) {
                        if (response != null && !TextUtils.isEmpty(response.getSignUrl())) {
                            mView.uploadImageSuccess(certicationUrl, response.getSignUrl());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));

    }
}
