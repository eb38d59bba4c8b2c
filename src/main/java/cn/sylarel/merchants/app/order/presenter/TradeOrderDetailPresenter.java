/*
 * Drives the order detail screen: it fetches one order, sends or closes it, confirms payment or
 * completion, submits settlement documents and uploads bill images. Each network call builds a
 * parameter map keyed by field name and wraps it with ParamsManager.composeParams and an operation
 * name. It sends the map through ApiService, unwraps the reply with HttpResultFunc and hands the
 * subscription to addSubscribe. Calls that change the order hand nothing back to the view; instead
 * they post a RefreshOrderInfoEvent on the default EventBus for its subscribers.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.enums.AccountType;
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
import cn.sylarel.merchants.app.order.activity.TradeOrderDetailActivity;
import cn.sylarel.merchants.app.order.http.ApiService;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoEvent;
import cn.sylarel.merchants.app.order.model.response.ConfirmOrderInfo;
import cn.sylarel.merchants.app.order.model.response.SaleOrderDetail;
import cn.sylarel.merchants.app.order.model.response.SendOrderBean;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class TradeOrderDetailPresenter extends BasePresenter<TradeOrderDetailContract.View> implements TradeOrderDetailContract.Presenter {

    /**
     * Only the fetch, send and close calls use this field. payConfirmOrder, submitOrder and
     * submitSettle each fetch their own instance from the same HttpClientManager singleton.
     */
    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getOrderDetail(String billNo) {
        // Only billNo is sent. No progress dialog is shown here, so failure is signalled through
        // getOrderDetailFailed instead of by dismissing anything.
        Map<String, Object> map = new HashMap<>();
        map.put("billNo", billNo);
        Map<String, Object> params = ParamsManager.composeParams("mtop.bill.foreign.order.detail", map);
        addSubscribe(mApiService.getSaleOrderDetail(params)
                .flatMap(new HttpResultFunc<SaleOrderDetail>())
                .compose(SchedulersCompat.<SaleOrderDetail>applyIoSchedulers())
                .subscribe(new BaseSubscriber<SaleOrderDetail>() {
                    @Override
                    public void onNext(SaleOrderDetail saleOrderDetail) {
                        mView.showOrderDetail(saleOrderDetail);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The base error handler runs first, then the view is told the load
                        // failed.
                        mView.getOrderDetailFailed();
                    }
                }));
    }

    @Override
    public void sendOrder(String saleOrderNo, String mobile) {
        mView.showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("saleOrderNo", saleOrderNo);
        map.put("mobile", mobile);
        // The third argument passes the version string "1.0" alongside the operation name.
        Map<String, Object> params = ParamsManager.composeParams("mtop.bill.foreign.seller.saleOrder.send", map,
                "1.0");
        addSubscribe(mApiService.sendOrder(params)
                .flatMap(new HttpResultFunc<SendOrderBean>())
                .compose(SchedulersCompat.<SendOrderBean>applyIoSchedulers())
                .subscribe(new BaseSubscriber<SendOrderBean>() {
                    @Override
                    public void onNext(SendOrderBean result) {
                        // Result code 1 means the order went to the account bound to the
                        // customer's phone. Any other value means that phone has no registered
                        // account, and the view gets a message saying so. Both branches use
                        // updateMemoSuccess with isSeller true.
                        if (result.result == 1) {
                            //1：已发送，否则该客户联系电话未注册
                            mView.updateMemoSuccess("已成功发送至客户联系电话绑定的义采宝账号，耐心等待客户确认", true);
                        } else {
                            mView.updateMemoSuccess("该客户联系电话未注册义采宝账号", true);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Under the Rx contract onCompleted comes after any onNext, so the dialog
                        // stays up until the view already has the result message.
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
     * 关闭订单
     */
    @Override
    public void closeOrder(String bizOrderId, String reason) {
        mView.showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        // roleType is the code of the currently signed-in account type, read at call time.
        map.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        map.put("bizOrderId", bizOrderId);
        map.put("reason", reason);
        Map<String, Object> params = ParamsManager.composeParams("mtop.deal.common.closeOrder", map);
        addSubscribe(mApiService.closeOrder(params)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The close reply carries nothing used here, so success is announced only
                        // through RefreshOrderInfoEvent and not through a view callback.
                        EventBus.getDefault().post(new RefreshOrderInfoEvent());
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
     * 退款并关闭订单
     */
    @Override
    public void refundAndCloseOrder(String bizOrderId, String reason) {
        mView.showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("bizOrderId", bizOrderId);
        map.put("reason", reason);
        // This uses its own operation name and sends no roleType. It still goes through the same
        // closeOrder service method, with the same success and error handling as closeOrder above.
        Map<String, Object> params = ParamsManager.composeParams("mtop.deal.seller.refundAndClose", map);
        addSubscribe(mApiService.closeOrder(params)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        EventBus.getDefault().post(new RefreshOrderInfoEvent());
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
     * 确认支付
     */
    @Override
    public void payConfirmOrder(String billNo) {
        mView.showProgressDialog();
        ApiService apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("billNo", billNo);

        // This is the same buyer confirm operation that submitOrder picks for accounts other than
        // SUPPLIER.
        Map<String, Object> params = ParamsManager.composeParams("mtop.bill.foreign.buyer.confirm", hashMap, "1.0");

        Subscription subscription = apiService.payConfirmOrder(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ConfirmOrderInfo>())
                .subscribe(new BaseSubscriber<ConfirmOrderInfo>() {
                    @Override
                    public void onNext(ConfirmOrderInfo confirmOrderInfo) {
                        // The ConfirmOrderInfo body is not read; only the refresh event is posted.
                        EventBus.getDefault().post(new RefreshOrderInfoEvent());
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
                });
        // addSubscribe keeps this subscription with the presenter's other subscriptions.
        addSubscribe(subscription);
    }

    @Override
    public void submitOrder(String billNo) {
        mView.showProgressDialog();
        ApiService apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("billNo", billNo);

        Map<String, Object> params;
        //供应商完成订单，否则买家确认
        if (AccountManager.getInstance().getCurrentAccountType() == AccountType.SUPPLIER) {
            params = ParamsManager.composeParams("mtop.bill.foreign.seller.finish", hashMap, "1.0");
        } else {
            params = ParamsManager.composeParams("mtop.bill.foreign.buyer.confirm", hashMap, "1.0");
        }

        // Both operations share the payConfirmOrder service method and the ConfirmOrderInfo reply
        // type.
        Subscription subscription = apiService.payConfirmOrder(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ConfirmOrderInfo>())
                .subscribe(new BaseSubscriber<ConfirmOrderInfo>() {
                    @Override
                    public void onNext(ConfirmOrderInfo confirmOrderInfo) {
                        EventBus.getDefault().post(new RefreshOrderInfoEvent());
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
                });
        addSubscribe(subscription);
    }

    @Override
    public void submitSettle(String billNo, TradeOrderDetailActivity.PiceInfo info, int type) {
        mView.showProgressDialog();
        ApiService apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("billNo", billNo);
        // type is sent as the int passed in. info is sent as a JSON string made by a new Gson, so
        // the PiceInfo fields travel nested inside one text value.
        hashMap.put("type", type);
        hashMap.put("info", new Gson().toJson(info));
        Map<String, Object> params = ParamsManager.composeParams("mtop.bill.foreign.upload.document", hashMap, "1.0");
        // The allocationStore service method carries this upload operation. The reply body is
        // discarded, and the refresh event is the only success signal.
        Subscription subscription = apiService.allocationStore(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        EventBus.getDefault().post(new RefreshOrderInfoEvent());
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
                });
        addSubscribe(subscription);
    }

    @Override
    public void uploadImages(final List<String> images, final int uploadType) {
        // The local paths become an array because uploadMultiFiles takes a String array, and an
        // empty list yields an empty array.
        String[] array = images.toArray(new String[images.size()]);
        // This overload shows the dialog with an uploading message while the files are sent.
        mView.showProgressDialog("图片上传中");
        // Files go to OSSHelper under UploadFileType.BILLS. There is no HttpResultFunc step
        // because the helper emits the ImageInfo list directly.
        Subscription subscription = OSSHelper.getInstance().uploadMultiFiles(array, UploadFileType.BILLS)
                .compose(SchedulersCompat.<List<ImageInfo>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<List<ImageInfo>>() {
                    @Override
                    public void onNext(List<ImageInfo> array) {
                        List<Picture> pictures = new ArrayList<>();
                        // Each ImageInfo becomes a Picture with its URL, width and height, in the
                        // order the helper emitted them. uploadType is returned to the view
                        // unchanged.
                        for (ImageInfo imageInfo : array) {
                            pictures.add(new Picture(imageInfo.getUrl(), imageInfo.getWidth(), imageInfo.getHeight()));
                        }
                        mView.uploadImagesSuccess(pictures, uploadType);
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
                });
        addSubscribe(subscription);
    }
}
