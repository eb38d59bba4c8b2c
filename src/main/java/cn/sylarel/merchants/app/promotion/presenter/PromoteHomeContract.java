/*
 * Pairs a list view with a presenter for the promotion home screen. Paging calls such as
 * replaceData, addData and setHasMoreItems come to the view through IListView, while this contract
 * adds chat navigation, the not-opened-chat dialog and the category list.
 */
package cn.sylarel.merchants.app.promotion.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.model.response.Category;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("209ca45505d502413fd5d55077686256-classes")
public interface PromoteHomeContract {

    @ModuleAnnotation("209ca45505d502413fd5d55077686256-classes")
    interface View extends IListView {

        void gotoChat(String toAccid, String shopId);

        void showNotOpenedChatDialog(String message);

        void showAllCategory(List<Category> categories);
    }

    @ModuleAnnotation("209ca45505d502413fd5d55077686256-classes")
    interface Presenter extends IPresenter<PromoteHomeContract.View> {

        void getChatUserInfo(String shopId);

        void getAllCategory();

        /**
         * PromoteHomePresenter uses type to pick the product list API and treats a sysCateId of -2
         * as no category filter.
         */
        void getPromoteList(int type, int sysCateId, boolean isRefresh);
    }
}
