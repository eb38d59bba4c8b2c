/*
 * Pairs a customer-editing screen with its presenter: the presenter receives an AddCustomerRequest
 * to add or edit a customer, and the view learns of a finished save through addOrEditSuccess.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.request.AddCustomerRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface AddCustomerContract {

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView{
        void addOrEditSuccess();
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View>{
        void addOrEditCustomer(AddCustomerRequest request);
    }
}
