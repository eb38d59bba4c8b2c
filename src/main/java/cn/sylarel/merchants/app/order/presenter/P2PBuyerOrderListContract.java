/*
 * Declares the buyer order list pairing. The presenter pages orders for an accid and can close or
 * confirm a single order. The list view adds row callbacks for close, confirm and code steps, plus
 * a hook for a successful close.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public interface P2PBuyerOrderListContract {
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface Presenter extends IPresenter<View> {
        /**
         * isRefresh true reloads from the first page; false asks for the page after the last one
         * received.
         */
        void requestData(boolean isRefresh, String accid);

        void closeOrder(String orderId, String reason);

        void ensureOrder(String bizOrderId);
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface View extends IListView {
        void onCloseOrderClick(String bizOrderId);

        void onEnsureOrderClick(String bizOrderId);

        void onEnsureGetCode(String bizOrderId);

        void onEnsureCheckCode(String bizOrderId);

        void closeOrderSuccess();
    }
}
