/*
 * Sends the invoicing requests for one screen: checking whether billing is open, loading the
 * billing dialog info and creating an order. Each public method builds a parameter map, wraps it
 * with ParamsManager.composeParams under an API name, calls the shared ApiService, turns the
 * HttpResult into its data through HttpResultFunc and registers the subscription with
 * addSubscribe. Each method shows the progress dialog first and dismisses it in onCompleted or
 * onError, so mView must be set before any call and stay set until the request ends.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.BillOrder;
import cn.sylarel.merchants.app.store.model.response.BillStatus;
import cn.sylarel.merchants.app.store.model.response.BillTipsInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

/**
 * 开票Presenter
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BillsPresenter extends BasePresenter<BillsContract.View> implements BillsContract.Presenter {
    /**
     * Fetched once in the constructor and used by all three requests.
     */
    private ApiService mApiService;

    public BillsPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void checkBillStatus(final int source, final boolean isCheckExpired) {
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        // Maps source to the funcName the server gets: 1 gives newBill, 2 chart and 3 customer,
        // while any other value sends no funcName at all. For example, source 2 puts
        // funcName=chart into the map before it is composed.
        switch (source) {
            case 1:
                params.put("funcName", "newBill");
                break;
            case 2:
                params.put("funcName", "chart");
                break;
            case 3:
                params.put("funcName", "customer");
                break;
        }
        // The map that is sent is the one composeParams returns, so params is reassigned rather
        // than used as built.
        params = ParamsManager.composeParams("mtop.bill.getOpenBillStatusInfo", params);
        addSubscribe(mApiService.getOpenBillStatusInfo(params)
                .compose(SchedulersCompat.<HttpResult<BillStatus>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<BillStatus>())
                .subscribe(new BaseSubscriber<BillStatus>() {
                    @Override
                    public void onNext(BillStatus billStatus) {
                        // A null status goes to the same fail callback as a request error, and
                        // both paths pass source and isCheckExpired back unchanged so the view can
                        // tell which check answered.
                        if (billStatus != null) {
                            mView.checkBillStatusSuccess(billStatus, source, isCheckExpired);
                        } else {
                            mView.checkBillStatusFail(source, isCheckExpired);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first so BaseSubscriber's own error handling still
                        // happens, then the view hears of the failure before the dialog is
                        // dismissed.
                        super.onError(e);
                        mView.checkBillStatusFail(source, isCheckExpired);
                        mView.dismissProgressDialog();
                    }
                }));
    }

    @Override
    public void getOpenBillDialogInfo(final boolean isExpiredDialog) {
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        // funcType is fixed at 3 here, while createBillsOrder takes it from its caller.
        params.put("funcType", 3);
        params = ParamsManager.composeParams("mtop.buy.ssConfirmOrder", params);
        addSubscribe(mApiService.getOpenBillDialogInfo(params)
                .compose(SchedulersCompat.<HttpResult<BillTipsInfo>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<BillTipsInfo>())
                .subscribe(new BaseSubscriber<BillTipsInfo>() {
                    @Override
                    public void onNext(BillTipsInfo billTipsInfo) {
                        // A null result shows nothing, but the dialog is still dismissed in
                        // onCompleted; isExpiredDialog is handed back to the view unchanged with
                        // the info.
                        if (billTipsInfo != null) {
                            mView.showBillsDialogInfo(billTipsInfo, isExpiredDialog);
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
    public void createBillsOrder(long comboId, String outOrderId, int funcType) {
        // comboId, outOrderId and funcType go into the map as given; only a non-null BillOrder
        // reaches createBillsOrderSuccess, and an error just dismisses the dialog.
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("comboId", comboId);
        params.put("outOrderId", outOrderId);
        params.put("funcType", funcType);
        params = ParamsManager.composeParams("mtop.buy.ssCreateOrder", params);
        addSubscribe(mApiService.createBillOrder(params)
                .compose(SchedulersCompat.<HttpResult<BillOrder>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<BillOrder>())
                .subscribe(new BaseSubscriber<BillOrder>() {
                    @Override
                    public void onNext(BillOrder billOrder) {
                        if (billOrder != null) {
                            mView.createBillsOrderSuccess(billOrder);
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

}
