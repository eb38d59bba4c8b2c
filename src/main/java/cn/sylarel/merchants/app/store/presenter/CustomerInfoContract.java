/*
 * Declares the view and presenter sides of a customer detail screen. Each presenter method takes
 * the customer's id, to delete the customer, load its detail or look up a chat user. The view has
 * matching callbacks, plus a dialog call that carries a message string.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.ChatUser;
import cn.sylarel.merchants.app.store.model.response.CustomerInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface CustomerInfoContract {

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void deleteCustomerSuccess();
        void showCustomerDetail(CustomerInfo customerInfo);
        void gotoChat(ChatUser chatUser);
        /**
         * Carries the message to display in place of opening a chat; when it is called is up to
         * the implementing presenter.
         */
        void showNotOpenedDialog(String msg);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {

        void deleteCustomer(String id);
        void getCustomerInfo(String id);
        void getChatUserInfo(String id);

    }
}
