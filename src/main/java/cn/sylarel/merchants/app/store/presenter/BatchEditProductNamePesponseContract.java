/*
 * Declares an empty contract whose view is a list view; it adds no methods of its own.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface BatchEditProductNamePesponseContract {

    interface View extends IListView {

    }

    interface Presenter extends IPresenter<View> {

    }
}
