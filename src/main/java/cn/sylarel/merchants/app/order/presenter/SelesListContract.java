/*
 * Declares the two roles for a paged order list screen. The view extends IListView and can also
 * show an empty state and a list footer. The presenter loads pages of the list and closes orders
 * or refunds and closes them.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public interface SelesListContract {
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface View extends IListView {
        void showEmptyDataw();
        void showRecyclerViewFoot();
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface Presenter extends IPresenter<View> {
        void requestData(boolean isRefresh);

        void closeOrder(String orderNo, String reason);

        void refundAndCloseOrder(String orderNo, String reason);
    }
}
