/*
 * Declares the contract for a buyer's refund-detail screen. The presenter fetches refund info by
 * trade and refund ID, looks up a chat user for a seller and buyer pair, and performs a refund
 * operation with an apply value and a reason. The view shows refund info, opens a chat with a
 * ChatUser, and reports status changes, a cancel dialog or a success message.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.ChatUser;
import cn.sylarel.merchants.app.order.model.response.RefundInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public interface RefundDetailBuyerContract {

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface Presenter extends IPresenter<View> {

        void getRefundInfo(String tradeId, String refundId);

        void getUserIM(String sellerId, String buyerId);

        /**
         * All three arguments, including apply, are passed as strings.
         */
        void refundOperation(String refundId, String apply, String reason);
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface View extends IView {

        void showRefundInfo(RefundInfo refundInfo);

        void gotoChat(ChatUser user);

        void showStatusChanged();

        void showCancelRefundDialog(String content);

        void handlerSuccess(String content);

    }
}
