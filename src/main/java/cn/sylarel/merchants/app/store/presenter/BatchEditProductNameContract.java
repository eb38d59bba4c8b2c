/*
 * Declares the contract for adding a prefix or suffix to the names of a batch of products. The
 * presenter takes the words, an opt value and a draft flag. Success hands the view a
 * BatchEditProductNameResponse.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.response.BatchEditProductNameResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface BatchEditProductNameContract {

    interface View extends IView {
        void SuccessfullyModified(BatchEditProductNameResponse response);

        void showCancelDialog();
    }

    interface Presenter extends IPresenter<View> {
        void batchEditPrefixOrSuffix(String prdIds, String preWords, String suffWords, int opt, boolean isDraft);
    }
}
