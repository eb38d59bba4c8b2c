/*
 * Declares the refund detail contract: view callbacks for showing refund data, a status change,
 * success, chat and load failure, and a presenter that operates on or loads a refund by order id
 * and opens chat by user id.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.ChatUser;
import cn.sylarel.merchants.app.order.model.response.RefundInfo;

public interface RefundDetailContract {

    interface View extends IView {

        void showRefundInfo(RefundInfo refundInfo);

        void showOrderChanged();

        void handlerSuccess(String operationType);

        void gotoChat(ChatUser im);

        void getRefundInfoFailed();

        void showAgreeRefundDialog(String message);
    }

    interface Presenter extends IPresenter<RefundDetailContract.View> {

        void refundOperation(String orderId, String operationType, String refundReason);

        void getRefundInfo(String orderId);

        void getUserIM(String userId);
    }
}
