/*
 * Backs a refusal screen with two independent flows: refuseOperation submits a refund operation
 * for an order and refund, and uploadImages sends local image files through OSSHelper and returns
 * them to the view as Picture objects. Each flow shows a progress dialog when it starts and hides
 * it from onCompleted or onError. A successful operation posts no event and triggers no reload
 * here; it only calls refuseOperationSuccess, leaving any refresh to the view.
 */
package cn.sylarel.merchants.app.order.presenter;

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
import cn.sylarel.merchants.app.order.http.ApiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class RefuseOperationPresenter extends BasePresenter<RefuseOperationContract.View> implements RefuseOperationContract.Presenter {
    private ApiService mApiService;

    public RefuseOperationPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    public void refuseOperation(String bizOrderId, String refundId, String operationType) {
        // Contract entry point; reason, voucher and append default to empty strings.
        refuseOperation(bizOrderId, refundId, operationType, "", "", "");
    }

    /**
     * Same request shape as the buyer refund operation without addressId, sent under API version
     * "2.0".
     */
    public void refuseOperation(final String orderId, final String refundId, final String operationType, String refundReason, String voucher, String append) {
        mView.showProgressDialog();
        Map<String, Object> param = new HashMap<>();
        param.put("bizOrderId", orderId);
        param.put("operationType", operationType);
        param.put("reason", refundReason);
        param.put("voucher", voucher);
        param.put("append", append);
        param.put("refundId", refundId);
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.deal.common.refundOperation", param, "2.0");

        addSubscribe(mApiService.refundOperation(paramsMap)
                .flatMap(new HttpResultFunc<>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        mView.refuseOperationSuccess();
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
     * 上传照片
     *
     * @param stringList
     */
    public void uploadImages(List<String> stringList) {
        // Copied into an array sized to the list because uploadMultiFiles takes the paths as a
        // String array.
        String[] paths = stringList.toArray(new String[stringList.size()]);
        mView.showProgressDialog("图片上传中");
        addSubscribe(OSSHelper.getInstance().uploadMultiFiles(paths, UploadFileType.REFUND_REASON)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new Func1<List<ImageInfo>, Observable<List<ImageInfo>>>() {
                    @Override
                    public Observable<List<ImageInfo>> call(List<ImageInfo> imageInfos) {
                        // Passes the uploaded list through unchanged; this step adds no
                        // transformation.
                        return Observable.just(imageInfos);
                    }
                })
                .subscribe(new BaseSubscriber<List<ImageInfo>>() {

                    @Override
                    public void onNext(List<ImageInfo> data) {
                        List<Picture> images = new ArrayList<>();
                        // Each ImageInfo becomes one Picture carrying its url, width and height in
                        // list order, so the view gets one entry per returned image.
                        for (ImageInfo imageInfo : data) {
                            Picture picture = new Picture(imageInfo.getUrl(), imageInfo.getWidth(), imageInfo.getHeight());
                            images.add(picture);
                        }
                        mView.uploadImageSuccess(images);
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
