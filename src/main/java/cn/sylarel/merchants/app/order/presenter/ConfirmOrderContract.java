/*
 * Declares how the confirm-order screen and its presenter talk. The presenter fetches an order's
 * detail, confirms it with a ConfirmOrderRequest, checks SKU prices and computes price totals. The
 * View declares callbacks for a loaded detail, a failed load, a successful confirmation and an
 * update dialog.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.order.model.NewOrderPrice;
import cn.sylarel.merchants.app.order.model.request.ConfirmOrderRequest;
import cn.sylarel.merchants.app.order.model.response.ConfirmOrderResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public interface ConfirmOrderContract {
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface View extends IView {
        void getOrderDetailFailed();

        void showUpdateDialog();

        void showOrderDetail(ConfirmOrderResponse data);

        void showConfirmSuccess();
    }
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface Presenter extends IPresenter<View> {
        void getOrderDetail(String bizOrderId);

        void confirmOrder(ConfirmOrderRequest request);

        /**
         * Both helpers take the product list from a ConfirmOrderResponse and need no network call.
         */
        boolean checkProductPrice(List<ConfirmOrderResponse.ConfirmOrderProductBean> list);

        NewOrderPrice calcPrice(double discount, double deliverFee, List<ConfirmOrderResponse.ConfirmOrderProductBean> products);
    }
}
