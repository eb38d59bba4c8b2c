/*
 * Fetches refund initialisation data for an order and one of its sub-orders, and passes it to the
 * choose-goods view. initRefundInfo shows a progress dialog, then builds the request through
 * ParamsManager with version "2.0". It subscribes through addSubscribe so the call is tracked by
 * BasePresenter. The dialog is dismissed on completion or on error, and an error also triggers
 * getRefundInitFailure.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.order.http.ApiService;
import cn.sylarel.merchants.app.order.model.response.RefundInit;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class RefundChooseGoodsPresenter extends BasePresenter<RefundChooseGoodsContract.View>
        implements RefundChooseGoodsContract.Presenter {
    private ApiService mApiService;

    public RefundChooseGoodsPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void initRefundInfo(String bizOrderId, String subBizOrderId) {
        mView.showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("bizOrderId", bizOrderId);
        map.put("subOrderId", subBizOrderId);//子订单号
        Map<String, Object> params = ParamsManager.composeParams("mtop.deal.buyer.refundInit", map, "2.0");
        // HttpResultFunc is applied before the scheduler compose here, the reverse of the order
        // used in PaySuccessPresenter.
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
                        // The superclass handling runs first, then the dialog shown at the start
                        // of initRefundInfo is closed.
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed before getRefundInitFailure, so it is already
                        // gone when the view handles the failure.
                        super.onError(e);
                        mView.dismissProgressDialog();
                        mView.getRefundInitFailure();
                    }
                }));
    }
}
