/*
 * Declares the remark-editing screen's contract: the presenter can fetch a customer's online info
 * by buyer id or update it, and the view receives the fetched info or an edit-success signal.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.request.AddOnlineCustomerRequest;
import cn.sylarel.merchants.app.store.model.response.CustomerInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface EditRemarkContract {

    interface View extends IView {

        void editCustomerSuccess();

        void showOnlineCustomerInfo(CustomerInfo data);
    }

    interface Presenter extends IPresenter<View> {

        /**
         * Takes the same request type used for adding a customer, and here it drives an update
         * call.
         */
        void editOnlineCustomer(AddOnlineCustomerRequest info);

        void getCustomerOnlineInfo(String buyerBizId);
    }

}
