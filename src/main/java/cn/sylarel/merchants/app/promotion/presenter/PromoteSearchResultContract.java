package cn.sylarel.merchants.app.promotion.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

/**
 * Search results of the promotion square.
 */
public interface PromoteSearchResultContract {
    interface View extends IListView {
        void gotoChat(String accountIdentity, String name);

        void showNotOpenedChatDialog(String message);
    }

    interface Presenter extends IPresenter<View> {
        void getChatUserInfo(String shopId);

        /**
         * type 1 searches promoted products ("mtop.spread.product.more"), type 2 stock clearances
         * ("mtop.inventory.more"); isRefresh restarts at page 1.
         */
        void getPromoteList(int type, String keyword, boolean isRefresh);
    }
}
