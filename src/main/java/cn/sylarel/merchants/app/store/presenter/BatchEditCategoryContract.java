/*
 * Declares the contract for moving a batch of products into one category: the presenter sends the
 * update, and the view hears about success or shows a cancel dialog.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface BatchEditCategoryContract {

    interface View extends IView {
        void SuccessCategoryResults();

        void showCancelDialog();
    }

    interface Presenter extends IPresenter<View> {
        void batchUpdateProdCate(String prdIds, String sysCateId, boolean isDraft);

    }
}
