/*
 * MVP contract between the category search screen and its presenter. On the presenter side,
 * refresh=true asks for page 1 and false asks for the next page of the same word. The view
 * receives result pages, the has-more flag, the end-of-request signal, the blank state and a
 * feedback confirmation.
 */
package cn.sylarel.merchants.app.store.activity.en;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.store.model.response.CategoryResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface EnSearchCategoryContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void showCategoryResults(boolean refresh, List<CategoryResponse> datas);
        void setHasMoreItems(boolean hasMoreItems);
        void refreshComplete();
        void showBlankView();
        void markUnsuitableSuccess();
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<EnSearchCategoryContract.View> {
        void searchSysCategory(boolean refresh,String shopId, String word);
        void autoSearchSysCategory(boolean refresh,String shopId,String word);
        void markCategoryUnsuitable(String shopId,String word);
    }
}
