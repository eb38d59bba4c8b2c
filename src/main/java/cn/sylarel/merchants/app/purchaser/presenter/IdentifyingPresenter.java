/*
 * Drives an image-recognition screen through two independent requests. picDetectionDiscern sends
 * one image URL to the picDetectionDiscern endpoint and reports the result or the failure to the
 * attached view, wrapping the call in a progress dialog. uploadImages uploads local files through
 * OSSHelper and turns the returned image records into Picture objects for the view. Each request's
 * subscription is handed to addSubscribe from BasePresenter, which also supplies the view field
 * mView.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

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
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.IdentifyingResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class IdentifyingPresenter extends BasePresenter<IdentifyingContract.View> implements IdentifyingContract.Presenter {

    private int mPageNo = 1;
    /**
     * Service client obtained once in the constructor from the shared HttpClientManager.
     */
    private ApiService mApiService;

    public IdentifyingPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void picDetectionDiscern(String imageUrl) {
        // The dialog opens only when a view is attached, but the request is still sent without
        // one.
        if (mView != null) {
            mView.showProgressDialog();
        }
        Map<String, Object> apiParams = new HashMap<>();
        apiParams.put("imageUrl", imageUrl);
        // ParamsManager combines the endpoint name and the single imageUrl parameter into the map
        // passed to the service call.
        Map<String, Object> paramsCom = ParamsManager.composeParams("mtop.search.app.prod.picDetectionDiscern", apiParams);
        Subscription subscription = HttpClientManager.getInstance().getApiService(ApiService.class)
                .picDetectionDiscern(paramsCom)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<IdentifyingResponse>())
                .subscribe(new BaseSubscriber<IdentifyingResponse>() {
                    @Override
                    public void onNext(IdentifyingResponse response) {
                        if (mView == null) {
                            return;
                        }
                        // A null response produces no view callback, so the view gets neither
                        // success nor error for it.
                        if (response != null) {
                            mView.identifyingSuccess(response.getResult());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView == null) {
                            return;
                        }
                        mView.identifyingError();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (mView == null) {
                            return;
                        }
                        // RxJava delivers either onCompleted or onError, never both, so this
                        // dismissal runs only when the request finishes without error.
                        mView.dismissProgressDialog();
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void uploadImages(List<String> paths) {
        Subscription subscription;
        // The list is copied to an array before the view check, so paths must be non-null even
        // when no view is attached.
        String[] stringArr = paths.toArray(new String[paths.size()]);
        // Without a view, nothing is uploaded and no subscription is created.
        if (mView == null) {
            return;
        }
        subscription = OSSHelper.getInstance().uploadMultiFiles(stringArr, UploadFileType.PRODUCT)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new Func1<List<ImageInfo>, Observable<List<ImageInfo>>>() {
                    // Re-emits the uploaded list unchanged.
                    @Override
                    public Observable<List<ImageInfo>> call(List<ImageInfo> imageInfos) {
                        return Observable.just(imageInfos);
                    }
                })
                .subscribe(new BaseSubscriber<List<ImageInfo>>() {

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(List<ImageInfo> imageInfoList) {
                        // Builds one Picture per ImageInfo in the same order, copying URL, width
                        // and height, so two uploaded images yield a two-element list.
                        List<Picture> pictures = new ArrayList<>();
                        for (ImageInfo info : imageInfoList) {
                            pictures.add(new Picture(info.getUrl(), info.getWidth(), info.getHeight()));
                        }
                        mView.uploadImageSuccess(pictures);
                    }
                });
        addSubscribe(subscription);
    }
}
