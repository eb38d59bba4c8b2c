/*
 * Pairs a Presenter and a View that add no methods of their own. IPresenter<View> ties the
 * Presenter to this View type.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public interface DeliveryInfoContract {

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface Presenter extends IPresenter<View> {
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface View extends IView {
    }
}
