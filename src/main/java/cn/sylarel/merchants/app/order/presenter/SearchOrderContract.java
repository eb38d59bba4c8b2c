/*
 * Declares the search-order contract: a list view with no extra callbacks, and a presenter that
 * searches with a pull-refresh flag, closes orders and requests refund-and-close.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

public interface SearchOrderContract {

    interface View extends IListView {
    }

    interface Presenter extends IPresenter<SearchOrderContract.View> {

        void searchOrder(String orderSource,String orderId, boolean isPullRefresh);

        void closeOrder(String orderId, String closeReason);

        void refundAndCloseOrder(String bizOrderId, String refundReason);
    }
}
