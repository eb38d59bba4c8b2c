/*
 * Declares a paged seller order list contract. Its view adds nothing to IListView, and its
 * presenter loads pages and closes or refund-closes orders by order number.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public interface SellerOrderListContract {
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface View extends IListView {
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface Presenter extends IPresenter<View> {
        void requestData(boolean isRefresh);

        void closeOrder(String orderNo, String reason);

        void refundAndCloseOrder(String orderNo, String reason);
    }
}
