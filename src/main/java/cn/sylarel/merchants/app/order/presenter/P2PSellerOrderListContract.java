/*
 * Declares the seller order list pairing. The presenter pages orders for an accid and offers plain
 * close and refund-and-close on a single order. The view adds nothing beyond IListView.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public interface P2PSellerOrderListContract {
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface Presenter extends IPresenter<View> {
        void requestData(boolean isRefresh, String accid);

        void closeOrder(String orderId, String reason);

        void refundAndCloseOrder(String orderId, String reason);
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface View extends IListView {
    }
}
