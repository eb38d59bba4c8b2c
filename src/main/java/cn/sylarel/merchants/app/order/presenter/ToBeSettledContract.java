/*
 * Pairs a view that displays a SettledSumInfo with a presenter whose getSettledInfo loads it.
 * ToBeSettledPresenter implements the presenter and hands the loaded summary to showSettledInfo.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.order.model.response.SettledSumInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public interface ToBeSettledContract {

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface View extends IView {
        void showSettledInfo(SettledSumInfo settledSumInfo);
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface Presenter extends IPresenter<View> {
        void getSettledInfo();
    }
}
