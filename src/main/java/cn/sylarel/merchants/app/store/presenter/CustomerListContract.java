/*
 * Declares the contract for a customer list screen whose view adds nothing to the shared list view
 * and whose presenter loads the list data.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface CustomerListContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IListView {

    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        /**
         * The boolean lets callers mark loads caused by a screen change; what it changes is up to
         * the implementing presenter.
         */
        void getListData(boolean isScreenChange);
    }
}
