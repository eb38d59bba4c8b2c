/*
 * Declares the contract for the opportunity detail screen: the presenter's five request methods
 * and the view callbacks that report their outcomes. The view separates loading, error and empty
 * states from a successful detail. It also offers dialog and tip callbacks that take a message
 * string, plus a chat-navigation callback that takes a ChatUser.
 */
package cn.sylarel.merchants.app.opportunity.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.model.response.ChatUser;
import cn.sylarel.merchants.app.opportunity.model.response.OpportunityDetail;
import cn.sylarel.merchants.app.opportunity.model.response.Transform;
import cn.sylarel.merchants.app.opportunity.model.response.ValidateResult;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public interface OpportunityDetailContract {
    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    interface View extends IView {
        void showLoading();

        void showDetailError();

        /**
         * Kept separate from showDetailError so a reply with no content can be shown differently
         * from a failed request.
         */
        void showDetailEmpty();

        void showDetail(OpportunityDetail detail);

        void showShareDialog(ShareInfoResult shareInfo);

        void showTransform(Transform transform);

        void getTransformFailed();

        void validateSuccess(ValidateResult result);

        void showMakeShopDialog();

        void showQuotedError();

        void showLimitedDialog(String message);

        void showUploadProductDialog(String message);

        void showAuthDialog(String message);

        void showCompleteTips();

        void gotoChat(ChatUser user);
    }

    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    interface Presenter extends IPresenter<View> {
        void requestDetail(String id);

        void getShareInfo();

        /**
         * Takes several sources in a single call; its result comes back through showTransform or
         * getTransformFailed.
         */
        void getTransform(String[] sources);

        void validateOpportunity(String sid);

        /**
         * Its result is meant for gotoChat, which opens a chat with the ChatUser found for
         * contactId.
         */
        void getChatUserInfo(String contactId);
    }
}
