/*
 * Contract for a screen that creates or edits a customer group. The presenter loads customers for
 * a group id, saves a new group or updates one keyed by a Long id, and checks whether a guide
 * should show. The view answers with the customer list, a save confirmation, the guide, or empty
 * and error states.
 */
package cn.sylarel.merchants.app.store.presenter;

import android.content.Context;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.MyCustomerBean;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface AddOrEditCustomerGroupContract {

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {

        void showCustomer(List<MyCustomerBean> customers);

        void addOrUpdateGroupSuccess();

        void showGuideView();

        void showEmpty();

        void showError();
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {

        void getAllCustomer(String groupId);

        void addMyCustomerGroup(String groupName, String groupIds);

        void updateMyCustomerGroup(Long groupId, String groupName, String groupIds);

        void checkNeedShowGuide(Context context);
    }

}
