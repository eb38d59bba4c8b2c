/*
 * Pairs a view that shows per-status order counts with a presenter that reloads those counts on
 * request.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.order.model.response.OrderCountResp;

public interface BuyerOrderContract {

    interface View extends IView {

        void showOrderCount(OrderCountResp orderCountResp);
    }

    interface Presenter extends IPresenter<View> {
        void refreshOrderCount();
    }
}
