/*
 * Pairs a view that displays merchant relation data with a presenter interface, named in
 * lowercase, that AssociatedShopsPresenter implements to fetch it.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.response.AssociatedShopsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface AssociatedShopsContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void showMerchantRelation(AssociatedShopsResponse response);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface presenter extends IPresenter<View> {
        /**
         * Implementations deliver their result through View.showMerchantRelation.
         */
        void getMerchantRelation();
    }
}
