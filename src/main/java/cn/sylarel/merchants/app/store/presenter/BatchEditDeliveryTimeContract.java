/*
 * Declares the contract for setting one delivery time on a batch of products, with a success
 * callback and a cancel dialog on the view side.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface BatchEditDeliveryTimeContract {

    interface View extends IView {
        void SuccessfullyModified();

        void showCancelDialog();
    }

    interface Presenter extends IPresenter<View> {
        void batchUpdateDeliveryTime(String prdIds, int deliveryTime, boolean isDraft);

    }
}
