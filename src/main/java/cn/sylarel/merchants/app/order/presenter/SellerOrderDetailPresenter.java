/*
 * Drives a seller's order detail screen: loading the order, saving its memo, three order actions
 * and opening a chat. Every call packs its parameters with ParamsManager.composeParams, runs on
 * the IO schedulers, unwraps the response with HttpResultFunc and registers with addSubscribe.
 * Each of the three order actions shows a progress dialog and posts RefreshOrderInfoEvent on
 * success. Each dismisses the dialog on completion or error, and none of them updates the view's
 * data directly.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.model.response.ChatUser;
import cn.sylarel.merchants.app.order.http.ApiService;
import cn.sylarel.merchants.app.order.model.event.GotoSellerOrderDetail;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoEvent;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class SellerOrderDetailPresenter extends BasePresenter<SellerOrderDetailContract.View> implements
        SellerOrderDetailContract.Presenter {
    /**
     * Shared by every call except getUserIM, which fetches its own instance.
     */
    private ApiService mApiService;

    public SellerOrderDetailPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getOrderDetail(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("bizOrderId", id);
        // Sends the current account's role code. closeOrder does the same, while the refund calls
        // send only the order id and reason.
        params.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        Map<String, Object> packetParams = ParamsManager.composeParams("mtop.deal.common.getMyOrderInfo", params, "4.0");
        addSubscribe(mApiService.getOrderDetail(packetParams).flatMap(new HttpResultFunc<OrderDetail>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<OrderDetail>() {
                    @Override
                    public void onNext(OrderDetail orderDetail) {
                        mView.showOrderDetail(orderDetail);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Default error handling runs first, then the view is told the load
                        // failed.
                        super.onError(e);
                        mView.getOrderDetailFailed();
                    }
                }));
    }

    @Override
    public void updateMemo(String id, final String memo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bizOrderId", id);
        params.put("remark", memo);
        Map<String, Object> packetParams = ParamsManager.composeParams("mtop.deal.seller.updateOrderRemark", params);
        addSubscribe(mApiService.updateOrderRemark(packetParams).flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {

                    @Override
                    public void onNext(Object o) {
                        mView.updateMemoSuccess();
                    }
                }));
    }

    @Override
    public void closeOrder(String id, String reason) {
        // Unlike the list presenter's closeOrder, this goes to the common close API with roleType,
        // bizOrderId and reason.
        mView.showProgressDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        params.put("bizOrderId", id);
        params.put("reason", reason);
        Map<String, Object> packetParams = ParamsManager.composeParams("mtop.deal.common.closeOrder", params);
        addSubscribe(mApiService.closeOrder(packetParams).flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.applyIoSchedulers())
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

    @Override
    public void refundAndCloseOrder(String id, String reason) {
        mView.showProgressDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("bizOrderId", id);
        params.put("reason", reason);
        // Packed without an explicit version and sent through the closeOrder method of ApiService,
        // under the refund-and-close API name.
        Map<String, Object> packetParams = ParamsManager.composeParams("mtop.deal.seller.refundAndClose", params);
        addSubscribe(mApiService.closeOrder(packetParams).flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.applyIoSchedulers())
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

    @Override
    public void refundManul(String id, String reason) {
        mView.showProgressDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("bizOrderId", id);
        params.put("reason", reason);
        Map<String, Object> packetParams = ParamsManager.composeParams("mtop.deal.seller.refundManul", params);
        addSubscribe(mApiService.refundManul(packetParams).flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {

                    @Override
                    public void onNext(Object o) {
                        // Posts RefreshOrderInfoEvent and then GotoSellerOrderDetail, in that
                        // order.
                        EventBus.getDefault().post(new RefreshOrderInfoEvent());
                        EventBus.getDefault().post(new GotoSellerOrderDetail());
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
    public void getUserIM(String id) {
        mView.showProgressDialog();
        // Fetches a fresh ApiService here instead of using mApiService.
        ApiService apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        // Sends the id with a fixed type value of "5".
        param.put("type", "5");
        Map<String, Object> packetParams = ParamsManager.composeParams("mtop.im.getChatUserIMInfo", param);
        addSubscribe(apiService.getChatUserIM(packetParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ChatUser>())
                .subscribe(new BaseSubscriber<ChatUser>() {
                    @Override
                    public void onNext(ChatUser chatUser) {
                        // The chat opens from onNext, and the progress dialog is dismissed only
                        // afterwards, in onCompleted.
                        mView.gotoChat(chatUser);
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
