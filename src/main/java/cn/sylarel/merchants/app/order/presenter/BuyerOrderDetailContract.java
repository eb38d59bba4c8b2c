/*
 * Declares the buyer order detail screen's contract: the presenter's methods each start one
 * request, and the view's methods are the callbacks that report each outcome back to the screen.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.ChatUser;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;

/**
 * Each presenter method below has a matching view callback, for example closeOrder ends in
 * closeOrderSuccess and getUserIM ends in gotoChat.
 */
public interface BuyerOrderDetailContract {

    interface View extends IView {

        void showOrderDetail(OrderDetail orderDetail);

        void getOrderDetailFailed();

        void gotoChat(ChatUser chatUser);

        void updateMemoSuccess();

        void noticeSellerSuccess();

        void onUrgeShipment();

        void closeOrderSuccess();

    }

    interface Presenter extends IPresenter<View> {

        void getOrderDetail(String orderId);

        void getUserIM(String id);

        void updateMemo(String orderId, String remark);

        void noticeSeller(String orderId);

        void closeOrder(String orderSN, String reason);
    }
}
