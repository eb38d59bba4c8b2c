/*
 * Declares the contract between the followed-shops list screen and its presenter: the presenter
 * loads paged list data and recommended shops by type, changes a shop's follow status and fetches
 * chat user info, and the view extends the list view with a callback for each result.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.merchants.app.purchaser.model.ChatUser;
import cn.sylarel.merchants.app.purchaser.model.response.FocusRecommendResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface FocusListContract {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IListView {

        void showRecommendShopList(FocusRecommendResponse response);

        void focusListSuccess(String shopId);

        void gotoChat(ChatUser chatUser);

        /**
         * Receives the server's message text when the chat lookup fails with the specific
         * not-opened error code.
         */
        void showNotOpenedDialog(String msg);

        void hideFocusTip();

        void showFocusTip(String content);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {
        void getListData(boolean isRefresh, int type);

        void getRecommendShopList(int type);

        void focusList(String shopId, String status);

        void getChatUserInfo(String shopId);
    }
}
