/*
 * Builds the request maps for creating, changing, preparing and reading a buyer refund and sends
 * them to the server. Each map is wrapped by ParamsManager.composeParams with an api name and
 * version and sent through the shared ApiService. The raw response is unwrapped by HttpResultFunc
 * and the result is handed to the matching callback on mView. Refund images go a separate way,
 * through OSSHelper, and come back to the view as Picture objects. Every public method starts by
 * calling mView, so a view must be attached before any of them runs.
 */
package cn.sylarel.merchants.app.order.presenter;

import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ApiException;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.OSSHelper;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.http.UploadFileType;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.model.ImageInfo;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.merchants.app.order.http.ApiService;
import cn.sylarel.merchants.app.order.model.request.RefundInfoRequest;
import cn.sylarel.merchants.app.order.model.response.RefundInfo;
import cn.sylarel.merchants.app.order.model.response.RefundInit;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Every request shows the progress dialog first. Both onCompleted and onError dismiss it, because
 * an Rx subscriber gets exactly one of these two ends.
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class RefundApplyPresenter extends BasePresenter<RefundApplyContract.View> implements RefundApplyContract.Presenter {
    /**
     * Built once in the constructor and shared by all four server calls; only uploadImages works
     * without it.
     */
    private ApiService mApiService;

    /**
     * Takes no arguments because the service comes from the HttpClientManager singleton; no view
     * is attached here, so that must happen before the first request.
     */
    public RefundApplyPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void submitRefundApply(RefundInfoRequest refundInfoRequest) {
        mView.showProgressDialog();
        // Keys are the server's field names and values are copied straight from the request
        // getters; HashMap accepts nulls, so a missing field is stored as a null entry rather than
        // left out.
        Map<String, Object> map = new HashMap<>();
        map.put("bizOrderId", refundInfoRequest.getBizOrderId());
        map.put("append", refundInfoRequest.getAppend());
        map.put("reason", refundInfoRequest.getReason());
        map.put("prodFee", refundInfoRequest.getProdFee());
        map.put("postFee", refundInfoRequest.getPostFee());
        map.put("voucher", refundInfoRequest.getVoucher());
        // The sub-order ids are sent under the plural key "subBizOrderIds".
        map.put("subBizOrderIds", refundInfoRequest.getSubBizOrderId());
        map.put("applyType", refundInfoRequest.getApplyType());
        // Creating a refund uses api version 2.0. Modifying one uses version 1.0.
        Map<String, Object> param = ParamsManager.composeParams("mtop.deal.buyer.addRefund", map, "2.0");
        // HttpResultFunc turns the raw response into its String payload, applyIoSchedulers sets
        // the threads, and addSubscribe keeps the subscription in the base presenter.
        addSubscribe(mApiService.addRefund(param)
                .flatMap(new HttpResultFunc<String>())
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String refundId) {
                        // The String payload is taken as the id of the refund that was just
                        // created.
                        mView.submitRefundSuccess(refundId);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs first, then the dialog closes, then the view is
                        // told of the failure; no error detail reaches the view.
                        super.onError(e);
                        mView.dismissProgressDialog();
                        mView.submitRefundFailure();
                    }
                }));

    }

    @Override
    public void modifyRefundApply(RefundInfoRequest refundInfoRequest) {
        // The dialog opened here is closed by onCompleted or onError below, as in
        // submitRefundApply.
        mView.showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        // Modifying names the refund by refundId instead of by the order and sub-order ids.
        map.put("refundId", refundInfoRequest.getRefundId());
        map.put("append", refundInfoRequest.getAppend());
        map.put("reason", refundInfoRequest.getReason());
        map.put("prodFee", refundInfoRequest.getProdFee());
        map.put("postFee", refundInfoRequest.getPostFee());
        map.put("voucher", refundInfoRequest.getVoucher());
        map.put("applyType", refundInfoRequest.getApplyType());
        Map<String, Object> param = ParamsManager.composeParams("mtop.deal.buyer.changeRefund", map, "1.0");
        // Uses the same service call as submit. Only the api name, version and fields in the
        // params differ.
        addSubscribe(mApiService.addRefund(param)
                .flatMap(new HttpResultFunc<String>())
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String refundId) {
                        // As with creating, the String payload is read as the refund id, so the
                        // view can go on with the same refund.
                        mView.modifyRefundSuccess(refundId);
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
                        // Unlike getRefundApply, every error here is treated alike: default
                        // handling, then a plain failure callback.
                        mView.modifyRefundFailure();
                    }
                }));
    }

    @Override
    public void initRefundInfo(String bizOrderId, String subBizOrderId) {
        // Only the order id and sub-order id are needed to ask the server for the data that starts
        // a refund form.
        mView.showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("bizOrderId", bizOrderId);
        // The sub-order id is sent under the key "subOrderId", not "subBizOrderId".
        map.put("subOrderId", subBizOrderId);//子订单号
        Map<String, Object> params = ParamsManager.composeParams("mtop.deal.buyer.refundInit", map, "2.0");
        // This uses its own service method, getOrderRefundInit, and its own result type,
        // RefundInit, unlike the two write calls, which share addRefund.
        addSubscribe(mApiService.getOrderRefundInit(params)
                .flatMap(new HttpResultFunc<RefundInit>())
                .compose(SchedulersCompat.<RefundInit>applyIoSchedulers())
                .subscribe(new BaseSubscriber<RefundInit>() {
                    @Override
                    public void onNext(RefundInit response) {
                        mView.showRefundInit(response);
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
                        // The view gets its own failure callback after the default error handling
                        // and after the dialog is closed.
                        mView.getRefundInitFailed();
                    }
                }));
    }

    @Override
    public void getRefundApply(String bizOrderId, String refundId) {
        // Reading a refund is the one call whose onError looks at the server's error code before
        // choosing what to tell the view.
        mView.showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        // The role of the current account is sent, so the server can answer as either buyer or
        // seller.
        map.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        map.put("bizOrderId", bizOrderId);
        map.put("refundId", refundId);
        Map<String, Object> param = ParamsManager.composeParams("mtop.deal.common.refundInfo", map, "2.0");
        // RefundInfo is the unwrapped payload; it goes to showRefundApply, and the dialog closes
        // in onCompleted.
        addSubscribe(mApiService.getOrderRefundInfo(param)
                .flatMap(new HttpResultFunc<RefundInfo>())
                .compose(SchedulersCompat.<RefundInfo>applyIoSchedulers())
                .subscribe(new BaseSubscriber<RefundInfo>() {
                    @Override
                    public void onNext(RefundInfo refundInfo) {
                        mView.showRefundApply(refundInfo);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is closed before the branch, so every error path closes it.
                        mView.dismissProgressDialog();
                        // Only an ApiException carries a server result code; any other error, such
                        // as a failure in the connection, takes the else branch and gets default
                        // handling.
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            String code = apiException.getResult().getCode();
                            // A null code would make the string switch throw, so an empty or
                            // missing code goes straight to default handling.
                            if (TextUtils.isEmpty(code)) {
                                super.onError(e);
                                mView.getRefundApplyFailure();
                                return;
                            }
                            // For example, code "order_status_had_changed" calls only
                            // showStatusChanged, and neither super.onError nor
                            // getRefundApplyFailure runs; any other code, say "x", gets both.
                            switch (code) {
                                // This code replaces the default error handling with a
                                // status-changed notice.
                                case "order_status_had_changed":
                                    mView.showStatusChanged();
                                    break;
                                default:
                                    super.onError(e);
                                    mView.getRefundApplyFailure();
                            }
                        } else {
                            // Matches the default case, so a non-server error and an unknown code
                            // look the same to the view.
                            super.onError(e);
                            mView.getRefundApplyFailure();
                        }
                    }
                }));
    }

    /**
     * 上传照片
     */
    public void uploadImages(List<String> list) {
        // The paths are uploaded in list order.
        String[] arr = list.toArray(new String[list.size()]);
        // This overload of showProgressDialog takes a message, so the user sees that images are
        // uploading rather than a plain wait.
        mView.showProgressDialog("图片上传中");

        // Every file in one call is stored under the REFUND_REASON upload type; the whole batch
        // comes back as one List<ImageInfo>.
        addSubscribe(OSSHelper.getInstance().uploadMultiFiles(arr, UploadFileType.REFUND_REASON)
                .compose(SchedulersCompat.<List<ImageInfo>>applyIoSchedulers())
                .flatMap(new Func1<List<ImageInfo>, Observable<List<ImageInfo>>>() {
                    @Override
                    public Observable<List<ImageInfo>> call(List<ImageInfo> imageInfoList) {
                        // Passes the uploaded list through unchanged.
                        return Observable.just(imageInfoList);
                    }
                })
                .subscribe(new BaseSubscriber<List<ImageInfo>>() {
                    @Override
                    public void onNext(List<ImageInfo> imageInfoList) {
                        // The Picture list keeps the order of imageInfoList, so index i still
                        // matches the i-th path passed in, provided the upload returns its results
                        // in input order.
                        List<Picture> pictureList = new ArrayList<>();
                        for (ImageInfo imageInfo : imageInfoList) {
                            // Only the url, width and height of each image are kept.
                            pictureList.add(new Picture(imageInfo.getUrl(), imageInfo.getWidth(), imageInfo.getHeight()));
                        }
                        // The view gets the whole list in one callback; nothing is sent to the
                        // view per image.
                        mView.uploadImageSuccess(pictureList);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the default handling and the dialog dismissal run; the
                        // view gets no upload failure callback, so any pictures it already holds
                        // stay as they were.
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                }));
    }
}
