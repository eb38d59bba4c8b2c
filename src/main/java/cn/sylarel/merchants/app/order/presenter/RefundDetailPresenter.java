/*
 * Runs refund detail requests for a screen that identifies the refund by order id alone, reporting
 * results through RefundDetailContract.View. refundOperation submits an operation with a reason;
 * on success it posts a RefreshOrderInfoEvent, notifies the view and, unless the operation type is
 * "R", reloads details through getRefundInfo. Both the operation and the load turn the server code
 * "order_status_had_changed" into showOrderChanged and leave other errors to BaseSubscriber.
 * getUserIM resolves chat user data for a user id and opens chat.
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

public class RefundDetailPresenter extends BasePresenter<RefundDetailContract.View> implements RefundDetailContract.Presenter {
    /**
     * Created in the constructor and used by both refund calls.
     */
    private ApiService mApiService;

    public RefundDetailPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void refundOperation(final String orderId, final String operationType, String refundReason) {
        mView.showProgressDialog();
        Map<String, Object> param = new HashMap<>();
        param.put("bizOrderId", orderId);
        param.put("operationType", operationType);
        param.put("reason", refundReason);
        // Built with the two-argument composeParams, so no "2.0" version is passed, and only order
        // id, type and reason are sent, with no refund id.
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.deal.common.refundOperation", param);

        addSubscribe(mApiService.refundOperation(paramsMap)
                .flatMap(new HttpResultFunc<>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        EventBus.getDefault().post(new RefreshOrderInfoEvent());
                        mView.handlerSuccess(operationType);
                        // Example: operationType "R" posts the event and calls handlerSuccess but
                        // skips the reload; any other type, including null, triggers
                        // getRefundInfo(orderId).
                        if (!TextUtils.equals(operationType, "R")) {
                            getRefundInfo(orderId);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The status-changed code replaces the default error handling rather than
                        // adding to it.
                        if (e instanceof ApiException) {
                            String code = ((ApiException) e).getResult().getCode();
                            if (TextUtils.equals(code, "order_status_had_changed")) {
                                mView.showOrderChanged();
                            } else {
                                super.onError(e);
                            }
                        } else {
                            super.onError(e);
                        }
                        // Dismissed after either branch so every failure closes the dialog.
                        mView.dismissProgressDialog();
                    }
                }));
    }

    @Override
    public void getRefundInfo(String orderId) {
        Map<String, Object> param = new HashMap<>();
        // roleType is read from the current account type at call time, so the request carries the
        // role of whichever account is active.
        param.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        param.put("bizOrderId", orderId);
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.deal.common.refundInfo", param);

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
                        if (e instanceof ApiException) {
                            String code = ((ApiException) e).getResult().getCode();
                            if (TextUtils.equals(code, "order_status_had_changed")) {
                                mView.showOrderChanged();
                            } else {
                                super.onError(e);
                            }
                        } else {
                            super.onError(e);
                        }
                        // Runs after every error, including the status-changed case, so the view
                        // can receive both showOrderChanged and this failure callback.
                        mView.getRefundInfoFailed();
                    }
                }));
    }

    @Override
    public void getUserIM(String userId) {
        mView.showProgressDialog();
        ApiService service = HttpClientManager.getInstance().getApiService(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("id", userId);
        // The type is fixed to "5" here, whereas RefundDetailBuyerPresenter takes it from the
        // caller.
        params.put("type", "5");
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
