/*
 * Contract for a trade bill list screen. The view shows order counts and a yes/no outcome. The
 * presenter's sendMessage starts a request, and TradeBillListPresenter reports its result through
 * showRespon.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.order.model.response.OrderCountResp;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public interface TradeBillListContract {

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface View extends IView {
        void showOrderCount(OrderCountResp orderCount);

        void showRespon(boolean isRespon);
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface Presenter extends IPresenter<View> {
        void sendMessage();
    }
}
