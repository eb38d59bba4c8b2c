/*
 * Declares the roles for a seller order screen that shows order counts. The presenter refreshes
 * the counts and hands an OrderCountResp to the view. It also turns a type value into a position.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.order.model.response.OrderCountResp;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public interface SellerOrderContract {
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface View extends IView {
        void showOrderCount(OrderCountResp orderCountResp);
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface Presenter extends IPresenter<View> {
        void refreshOrderCount();
        int getPosition(int type);
    }
}
