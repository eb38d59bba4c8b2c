/*
 * Declares the buyer order list contract: a paged list view with click callbacks for order
 * actions, and a presenter that loads pages and runs those actions.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.model.response.ChatUser;

public interface BuyerOrderListContract {

    interface View extends IListView {

        /**
         * The view's click handlers take the order number, and the view then calls the matching
         * presenter method, such as closeOrder or ensureOrder.
         */
        void onCloseOrderClick(String orderSN);

        void onEnsureOrderClick(String orderSN);

        void onEnsureCheckCode(String orderSN);

        void onEnsureGetCode(String orderSN);

        void closeOrderSuccess();

        void gotoChat(ChatUser chatUser);

        void onNoticeSeller(String orderId);
    }

    interface Presenter extends IPresenter<View> {

        /**
         * True reloads from the first page; false appends the next page.
         */
        void requestData(boolean isRefresh);

        void closeOrder(String orderSN, String reason);

        void ensureOrder(String orderId);

        void noticeSeller(String orderId);

        void getUserIM(String id);
    }
}
