/*
 * Contract for the logistics detail screen: the presenter is asked for logistics information for a
 * logistics number, and the view displays it as RefundLogisticsInfo.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.order.model.response.RefundLogisticsInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public interface LogisticsDetailContract {
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface View extends IView {
        void showLogisticsInfo(RefundLogisticsInfo refundLogisticsInfo);
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface Presenter extends IPresenter<LogisticsDetailContract.View> {
        void getLogisticsInfo(String logisticsNo);
    }

}
