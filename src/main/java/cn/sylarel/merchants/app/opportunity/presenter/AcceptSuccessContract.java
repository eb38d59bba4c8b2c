/*
 * Declares the view and presenter for a screen that opens a chat with a user, shows a
 * remaining-times dialog, and shows tips and ad lists, each list with its own empty-state
 * callback.
 */
package cn.sylarel.merchants.app.opportunity.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.model.response.RedirectResult;
import cn.sylarel.lib.base.model.response.ChatUser;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public interface AcceptSuccessContract {
    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    interface View extends IView {

        void gotoChat(ChatUser chatUser);

        void showAdv(List<AdvResponse.AdvItemEntity> entities);

        /**
         * Called instead of showAdv when the response, or its item list, is null or empty.
         */
        void showAdvNull();

        void showTips(List<AdvResponse.AdvItemEntity> entities);

        /**
         * Called instead of showTips under the same null-or-empty rule.
         */
        void showTipsNull();

        /**
         * Receives only a non-null redirect; no callback fires when the server sends none.
         */
        void showTimesLeftDialog(RedirectResult.Redirect redirect);
    }

    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    interface Presenter extends IPresenter<View> {

        void getChatUserInfo(String userId);

        void getTimesLeft();

        void getTips();

        void getAdv();
    }
}
