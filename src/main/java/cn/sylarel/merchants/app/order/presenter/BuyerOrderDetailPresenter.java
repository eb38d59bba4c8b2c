/*
 * Drives the buyer order detail screen by sending each user action as a request through the order
 * ApiService and reporting the outcome back to the attached view. Every request follows the same
 * chain: ParamsManager.composeParams wraps a field map under an API name, and the service call is
 * flatMapped through HttpResultFunc to get typed data. It is moved onto the schedulers from
 * SchedulersCompat, and the subscription is passed to addSubscribe so BasePresenter holds it.
 * Where a progress dialog is shown, it is dismissed in both onCompleted and onError, so either
 * terminal event closes it. Closing an order chains into getOrderDetail, so the screen reloads
 * after a successful close.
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
import cn.sylarel.merchants.app.order.model.response.OrderDetail;

import java.util.HashMap;
import java.util.Map;

public class BuyerOrderDetailPresenter extends BasePresenter<BuyerOrderDetailContract.View> implements BuyerOrderDetailContract.Presenter{

    /**
     * Created once in the constructor and shared by every request in this class.
     */
    private ApiService mApiService;

    public BuyerOrderDetailPresenter(){
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getOrderDetail(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("bizOrderId", orderId);
        // The current account type's code tells the server which side of the order is asking, so
        // the same endpoint serves buyer and seller views.
        map.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        // Passes "4.0" as the third argument that the two-argument composeParams calls leave out.
        Map<String, Object> params = ParamsManager.composeParams("mtop.deal.common.getMyOrderInfo", map, "4.0");
        addSubscribe(mApiService.getOrderDetail(params)
                .flatMap(new HttpResultFunc<OrderDetail>())
                .compose(SchedulersCompat.<OrderDetail>applyIoSchedulers())
                .subscribe(new BaseSubscriber<OrderDetail>() {
                    @Override
                    public void onNext(OrderDetail dataResp) {
                        mView.showOrderDetail(dataResp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Runs after the base handling, so the view can replace its loading state
                        // with a failure state.
                        mView.getOrderDetailFailed();
                    }
                }));
    }

    @Override
    public void updateMemo(String orderId, String remark) {
        Map<String, Object> map = new HashMap<>();
        map.put("bizOrderId", orderId);
        map.put("remark", remark);
        Map<String, Object> params = ParamsManager.composeParams("mtop.deal.seller.updateOrderRemark", map);
        addSubscribe(mApiService.updateOrderRemark(params)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object obj) {
                        mView.updateMemoSuccess();
                    }
                }));
    }

    @Override
    public void closeOrder(final String orderSN, String reason) {
        // Shown before the request is built, and closed by onCompleted or onError below.
        mView.showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        map.put("bizOrderId", orderSN);
        map.put("reason", reason);
        Map<String, Object> params = ParamsManager.composeParams("mtop.deal.common.closeOrder", map);
        addSubscribe(mApiService.closeOrder(params)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object shipment) {
                        // Starts a separate detail request for the same order, so the screen
                        // redraws with the closed state; that reload can finish after
                        // closeOrderSuccess has already fired.
                        getOrderDetail(orderSN);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                        // Called from onCompleted rather than onNext. Under the Rx contract,
                        // onCompleted and onError exclude each other, so a failed close never
                        // reaches this line.
                        mView.closeOrderSuccess();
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
        // Fetches a service instance locally instead of using the field; the request goes to the
        // same ApiService interface.
        ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        // Sends type "4" together with the id to the IM lookup endpoint.
        paramsMap.put("type", "4");
        Map<String, Object> params = ParamsManager.composeParams("mtop.im.getChatUserIMInfo", paramsMap);
        // Here the scheduler transform comes before the HttpResultFunc unwrapping, the reverse of
        // the other requests in this class.
        addSubscribe(mApiService.getChatUserIM(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ChatUser>())
                .subscribe(new BaseSubscriber<ChatUser>() {
                    @Override
                    public void onNext(ChatUser chatUser) {
                        // The view gets the ChatUser and opens the conversation; the dialog is
                        // dismissed afterwards in onCompleted.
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

    @Override
    public void noticeSeller(String orderId) {
        // The dialog covers the reminder request and is closed in onCompleted or onError; onNext
        // reports success to the view.
        mView.showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("bizOrderId", orderId);
        Map<String, Object> params = ParamsManager.composeParams("mtop.deal.buyer.noticeSeller", map);
        addSubscribe(mApiService.noticeSeller(params)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object obj) {
                        mView.noticeSellerSuccess();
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
     * Sends the same noticeSeller request as noticeSeller but shows no progress dialog and reports
     * through the view's onUrgeShipment callback. It is not declared in the contract, so a caller
     * needs the concrete presenter type.
     */
    public void onUrgeShipment(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("bizOrderId", orderId);
        Map<String, Object> params = ParamsManager.composeParams("mtop.deal.buyer.noticeSeller", map);
        addSubscribe(mApiService.noticeSeller(params)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object obj) {
                        mView.onUrgeShipment();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
