/*
 * Declares the contract for assigning a freight setting, and optionally a unit weight, to a batch
 * of products. Success hands the view the same response type that the product-name batch edit
 * uses.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.response.BatchEditProductNameResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface BatchEditFreightContract {

    interface View extends IView {
        void SuccessfullyModified(BatchEditProductNameResponse response);

        void showCancelDialog();
    }

    interface Presenter extends IPresenter<View> {

        void batchUpdateFreightId(String prdIds, String frightid, String unitWeight, boolean isDraft);
    }
}
