/*
 * Contract for choosing a customer group: getCustomerGroup loads the groups with no arguments, and
 * the view, besides its IListView callbacks, receives them as MyCustomerGroupInfo.Group items
 * through showCustomerGroup.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.model.response.MyCustomerGroupInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 客户分组
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface ChooseMyCustomerGroupContract {


    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IListView {
        void showCustomerGroup(List<MyCustomerGroupInfo.Group> groups);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {

        void getCustomerGroup();


    }
}
