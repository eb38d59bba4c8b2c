/*
 * Declares the MVP contract for customer groups: the presenter lists groups and deletes one, and
 * the list view receives the position and id of each group deleted.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface MyCustomerGroupContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void getCustomerGroup();
        void deleteCustomerGroup(int position, Long groupId);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IListView {
        void deleteGroupSuccess(int position, Long groupId);
    }
}
