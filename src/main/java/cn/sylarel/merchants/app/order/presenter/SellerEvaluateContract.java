/*
 * Declares the roles for a seller's order evaluation screen. The presenter loads the starting data
 * and submits a star rating with a comment. The view shows that data, reports success, or shows a
 * notice that the order has changed.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.order.model.response.SellerEvaluateInit;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public interface SellerEvaluateContract {
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface View extends IView {
        void showInit(SellerEvaluateInit init);

        void evaluateSuccess();

        void showOrderChanged();
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface Presenter extends IPresenter<View> {
        void initEvaluate(String id);

        void submitEvaluate(String bizOrderId,int star, String comment);
    }
}
