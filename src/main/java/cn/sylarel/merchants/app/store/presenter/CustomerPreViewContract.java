/*
 * A presenter fetches one customer's details by id, and its view displays the resulting
 * CustomerDetail. CustomerPreviewPresenter implements the presenter side.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.response.CustomerDetail;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface CustomerPreViewContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        /**
         * The id is sent to the server as contactId.
         */
        void getCustomerInfo(String customerId);

    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void showCustomerDetail(CustomerDetail customerDetail);

    }
}
