/*
 * Contract for a visitor detail screen. The presenter fetches the profile by bizId, opens chat,
 * removes or adds an online customer, checks an opportunity feature and sets an IM relation. The
 * view gets one callback per outcome.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.request.AddOnlineCustomerRequest;
import cn.sylarel.lib.base.model.response.ChatUser;
import cn.sylarel.merchants.app.store.model.response.OpporAuthCheckResponse;
import cn.sylarel.merchants.app.store.model.response.VisitorInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface VisitorInfoContract {

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {

        void showVisitor(VisitorInfo info);

        void getVisitorError();

        void gotoChat(ChatUser user);

        /**
         * Receives the server's message when the chat-info lookup fails with one specific error
         * code.
         */
        void showNotOpenedDialog(String hint);

        void deleteCustomerSuccess();

        void addCustomerSuccess();

        void showOpporAuthResult(OpporAuthCheckResponse response);

        /**
         * status echoes the value that was passed to setRelation.
         */
        void showRelationSuccess(String status);

        void showRelationFail();
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {

        void getVisitorInfo(String bizId);

        void getChatUserInfo(String bizId);

        void deleteCustomer(String uid);

        void addOnlineCustomer(AddOnlineCustomerRequest request);

        void checkOpportunity();

        void setRelation(String bizId, String status);
    }
}
