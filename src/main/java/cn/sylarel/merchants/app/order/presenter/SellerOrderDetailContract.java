/*
 * Declares the roles for a seller order detail screen. The presenter loads the order, updates its
 * memo, runs closeOrder, refundAndCloseOrder and refundManul, and fetches chat details for a user.
 * The view shows the detail, reports a failed load, confirms the memo update and opens a chat.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.ChatUser;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public interface SellerOrderDetailContract {
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface View extends IView {
        void showOrderDetail(OrderDetail orderDetail);

        /**
         * Called after default error handling when the detail cannot be loaded.
         */
        void getOrderDetailFailed();

        void updateMemoSuccess();

        /**
         * Receives the ChatUser returned for getUserIM.
         */
        void gotoChat(ChatUser chatUser);
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface Presenter extends IPresenter<View> {
        void getOrderDetail(String id);

        void updateMemo(String id, String memo);

        void closeOrder(String id, String reason);

        void refundAndCloseOrder(String id, String reason);

        void refundManul(String id, String reason);

        void getUserIM(String id);
    }

}
