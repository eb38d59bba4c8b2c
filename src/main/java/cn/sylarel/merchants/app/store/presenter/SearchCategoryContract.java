/*
 * Declares the view and presenter sides of a category search screen with paged results, a blank
 * state and a way to report that no fitting category was found for a word.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.response.CategoryResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface SearchCategoryContract {

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView{
        /**
         * isRefresh is passed through from the request that produced the list, so the view can
         * tell a first page from a later one.
         */
        void showCategoryResults(boolean isRefresh, List<CategoryResponse> list);

        void showBlankView();

        void setHasMoreItems(boolean hasMoreItems);

        void refreshComplete();

        /**
         * Called by the presenter only after the unmatched-category report succeeds.
         */
        void markUnsuitableSuccess();
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View>{
        void searchSysCategory(boolean accurate, String shopId,  String word);

        void autoSearchSysCategory(boolean isRefresh, String shopId,  String word);

        void markCategoryUnsuitable(String shopId, String word);
    }

}
