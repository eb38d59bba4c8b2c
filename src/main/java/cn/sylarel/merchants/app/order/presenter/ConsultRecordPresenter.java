/*
 * Loads the operation records of a refund and carries out refund operations, reporting to a
 * ConsultRecordContract.View. getConsultRecord sends the current account type's code as the role
 * together with the refund id. The refundOperation overloads fill the arguments they lack with
 * empty strings and all end in the seven-argument form. After a successful operation the presenter
 * posts a RefreshOrderInfoEvent, tells the view which operation succeeded, and reloads the records
 * as a refresh.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.merchants.app.order.http.ApiService;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoEvent;
import cn.sylarel.merchants.app.order.model.response.RefundConsultRecord;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class ConsultRecordPresenter extends BasePresenter<ConsultRecordContract.View>
        implements ConsultRecordContract.Presenter {
    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getConsultRecord(String refundId, boolean isRefresh) {
        // Only a non-refresh load shows the progress dialog; a refresh is instead closed out with
        // refreshComplete.
        if (!isRefresh) {
            mView.showProgressDialog();
        }
        Map<String, Object> params = new HashMap<>();
        // The role is read from AccountManager when the request is built, so it follows whichever
        // account is current at that moment.
        params.put("role", AccountManager.getInstance().getCurrentAccountType().getCode());
        params.put("refundId", refundId);
        Map<String, Object> map = ParamsManager.composeParams("mtop.deal.refund.operationRecord.get", params, "1.0");
        addSubscribe(
                mApiService.getConsultRecord(map)
                        .flatMap(new HttpResultFunc<List<RefundConsultRecord>>())
                        .compose(SchedulersCompat.<List<RefundConsultRecord>>applyIoSchedulers())
                        .subscribe(new BaseSubscriber<List<RefundConsultRecord>>() {
                            @Override
                            public void onNext(List<RefundConsultRecord> list) {
                                // A null list is ignored, and the view is given nothing to show.
                                if (list != null) {
                                    mView.getConsultRecordSuccess(list);
                                }
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                // Completion and error close the same way, so however the stream
                                // ends, the dialog or the refresh state for this mode is ended.
                                if (!isRefresh) {
                                    mView.dismissProgressDialog();
                                } else {
                                    mView.refreshComplete();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (!isRefresh) {
                                    mView.dismissProgressDialog();
                                } else {
                                    mView.refreshComplete();
                                }
                            }
                        })); }

    @Override
    public void refundOperation(String bizOrderId, String refundId, String operationType) {
        // The contract's three-argument form sends an empty addressId.
        refundOperation(bizOrderId, refundId, operationType, "");
    }
    public void refundOperation(String bizOrderId, String refundId, String operationType, String addressId) {
        // Address form: reason, voucher and append are sent as empty strings.
        refundOperation(bizOrderId, refundId, operationType, "", "", "", addressId);
    }

    public void refundOperation(String bizOrderId, String refundId, String operationType, String reason, String voucher, String append) {
        // Reason form: the address is sent as an empty string.
        refundOperation(bizOrderId, refundId, operationType, reason, voucher, append, "");
    }

    public void refundOperation(String bizOrderId, final String refundId, final String operationType, String reason, String voucher, String append, String addressId) {
        // Every key is sent on each call, with empty strings for the values the chosen overload
        // does not supply.
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("bizOrderId", bizOrderId);
        params.put("operationType", operationType);
        params.put("reason", reason);
        params.put("voucher", voucher);
        params.put("append", append);
        params.put("refundId", refundId);
        params.put("addressId", addressId);
        Map<String, Object> map = ParamsManager.composeParams("mtop.deal.common.refundOperation", params, "2.0");
        addSubscribe(
                mApiService.refundOperation(map)
                        .flatMap(new HttpResultFunc<Object>())
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(new BaseSubscriber<Object>() {
                            @Override
                            public void onNext(Object o) {
                                // 刷新订单状态
                                EventBus.getDefault().post(new RefreshOrderInfoEvent());
                                mView.handlerSuccess(operationType);
                                // The reload passes isRefresh true, so it opens no second progress
                                // dialog and ends with refreshComplete. It starts from onNext,
                                // before this request's onCompleted closes the dialog.
                                getConsultRecord(refundId, true);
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
