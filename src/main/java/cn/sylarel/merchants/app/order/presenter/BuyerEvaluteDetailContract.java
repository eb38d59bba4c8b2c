/*
 * Declares the view and presenter pair for the buyer evaluation detail screen, a list view whose
 * presenter is asked to load by order id.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

public interface BuyerEvaluteDetailContract {

    interface View extends IListView {
    }

    interface Presenter extends IPresenter<View> {
        void getBuyerEvaluteDetail(String orderId);
    }
}
