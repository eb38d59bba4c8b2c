/*
 * Drives a buyer-side refund detail screen by sending requests through the order ApiService and
 * reporting results to the attached view. The shorter refundOperation overloads all funnel into
 * the seven-argument form and fill any missing reason, voucher, append or addressId with empty
 * strings. A successful operation posts a RefreshOrderInfoEvent, tells the view, then calls
 * getRefundInfo for the same order and refund so the screen reloads. getUserIM looks up chat user
 * data and hands it to the view, and every request is registered with addSubscribe and runs on
 * SchedulersCompat schedulers.
 */
package cn.sylarel.merchants.app.order.presenter;

import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ApiException;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.model.response.ChatUser;
import cn.sylarel.merchants.app.order.http.ApiService;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoEvent;
import cn.sylarel.merchants.app.order.model.response.RefundInfo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RefundDetailBuyerPresenter extends BasePresenter<RefundDetailBuyerContract.View> implements RefundDetailBuyerContract.Presenter {
    /**
     * Created once in the constructor and shared by refundOperation and getRefundInfo; getUserIM
     * fetches its own instance instead.
     */
    private ApiService mApiService;

    public RefundDetailBuyerPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void refundOperation(String bizOrderId, String refundId, String operationType) {
        // Only this three-argument form is a contract override; it delegates with an empty
        // addressId.
        refundOperation(bizOrderId, refundId, operationType, "");
    }

    public void refundOperation(String bizOrderId, String refundId, String operationType, String addressId) {
        // Example: refundOperation("B1", "R1", "T", "A9") reaches the full form with reason,
        // voucher and append all "" and addressId "A9".
        refundOperation(bizOrderId, refundId, operationType, "", "", "", addressId);
    }

    public void refundOperation(String bizOrderId, String refundId, String operationType, String reason, String voucher, String append) {
        // Used when a reason, voucher and append are supplied but no address, so addressId is sent
        // as an empty string.
        refundOperation(bizOrderId, refundId, operationType, reason, voucher, append, "");
    }

    public void refundOperation(final String bizOrderId, final String refundId, final String operationType, String reason, String voucher, String append, String addressId) {
        // Opened here and closed by onCompleted or onError of the subscriber below, not by the
        // chained getRefundInfo request.
        mView.showProgressDialog();
        // Every key is always sent, even when its value is an empty string supplied by an
        // overload.
        Map<String, Object> param = new HashMap<>();
        param.put("bizOrderId", bizOrderId);
        param.put("operationType", operationType);
        param.put("reason", reason);
        param.put("voucher", voucher);
        param.put("append", append);
        param.put("refundId", refundId);
        param.put("addressId", addressId);
        // Wrapped under the refundOperation API name with version "2.0", the same version
        // getRefundInfo uses.
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.deal.common.refundOperation", param, "2.0");

        // HttpResultFunc unwraps the response before the schedulers are applied; the payload is
        // never read, only its arrival matters.
        addSubscribe(mApiService.refundOperation(paramsMap)
                .flatMap(new HttpResultFunc<>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        // Posted before the view callback so other subscribers of the default
                        // EventBus can refresh order data.
                        EventBus.getDefault().post(new RefreshOrderInfoEvent());
                        mView.handlerSuccess(operationType);

                        // Reloads refund details using the ids captured as final parameters; this
                        // follow-up request opens no dialog of its own.
                        getRefundInfo(bizOrderId, refundId);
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
    public void getRefundInfo(String orderId, String refundId) {
        Map<String, Object> param = new HashMap<>();
        param.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        param.put("bizOrderId", orderId);
        param.put("refundId", refundId);
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.deal.common.refundInfo", param, "2.0");

        addSubscribe(mApiService.getOrderRefundInfo(paramsMap)
                .flatMap(new HttpResultFunc<>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<RefundInfo>() {

                    @Override
                    public void onNext(RefundInfo data) {
                        mView.showRefundInfo(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hidden before any branching so the dialog is closed on every failed
                        // load, whichever branch follows.
                        mView.dismissProgressDialog();
                        if (e instanceof ApiException) {
                            String code = ((ApiException) e).getResult().getCode();
                            // An ApiException without a code falls back to the default handling in
                            // BaseSubscriber.
                            if (TextUtils.isEmpty(code)) {
                                super.onError(e);
                                return;
                            }
                            switch (code) {
                                // Only this code becomes a dedicated view state; any other code
                                // gets the default error handling.
                                case "order_status_had_changed":
                                    mView.showStatusChanged();
                                    break;
                                default:
                                    super.onError(e);
                                    break;
                            }
                        } else {
                            super.onError(e);
                        }
                    }
                }));
    }

    @Override
    public void getUserIM(String id, String type) {
        mView.showProgressDialog();
        // A fresh service instance is fetched here rather than reusing mApiService.
        ApiService service = HttpClientManager.getInstance().getApiService(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type);
        // No version argument is passed, unlike the refund calls; the unwrapped ChatUser is handed
        // to gotoChat.
        addSubscribe(service.getChatUserIM(ParamsManager.composeParams("mtop.im.getChatUserIMInfo", params))
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<ChatUser>() {
                    @Override
                    public void onNext(ChatUser data) {
                        mView.gotoChat(data);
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
