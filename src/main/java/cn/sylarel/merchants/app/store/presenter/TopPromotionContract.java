/*
 * Pairs a presenter that loads top promotion info and creates a promotion order with a view that
 * shows either the info response or the created order.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.response.TopPromotionInfoResponse;
import cn.sylarel.merchants.app.store.model.response.TopPromotionOrder;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface TopPromotionContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void getTopPromotionInfo(String topType, String keyword);

        void createTopPromotionOrder(String item, int version, String buyType);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void showDataSuccess(TopPromotionInfoResponse model);

        /**
         * Receives the order produced by createTopPromotionOrder.
         */
        void showTopPromotionSuccess(TopPromotionOrder model);
    }
}
